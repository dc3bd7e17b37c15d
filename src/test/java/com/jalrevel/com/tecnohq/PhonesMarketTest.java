/*
 * Checks PhonesMarket when it is opened with a brand in the TAG extra: its title, header and logo,
 * and that its list holds only that brand's phones. It also checks the Accessories label for
 * Oraimo and the toast when requests fail. Finally, rows of a market brought back in front must
 * open that market's own phones.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h800dp")
public class PhonesMarketTest {

    @Before
    public void server() {
        ShopServer.start();
        ShopServer.reset();
    }

    /**
     * Builds PhonesMarket and runs it through setup with the given brand as its TAG extra, the way
     * Home's brand cells start it.
     */
    private static ActivityController<PhonesMarket> open(String brand) {
        Intent intent = new Intent("android.intent.action.PhonesMarket").putExtra("TAG", brand);
        return Robolectric.buildActivity(PhonesMarket.class, intent).setup();
    }

    @Test
    public void showsTheBrandAndOnlyItsPhones() throws Exception {
        Screens.holdBackground();
        PhonesMarket market = open("Samsung").get();
        RecyclerView list = market.findViewById(R.id.tag_recyclerView);
        Screens.await(Screens::holding);
        // the phones parsed in the background reach the list on the main thread only
        Screens.runHeld();
        // The background part has run, but its result reaches the adapter only when the main
        // looper runs, so the list is still empty.
        assertEquals(0, list.getAdapter().getItemCount());
        // Three Samsung phones, each laid out as a row.
        Screens.await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("Samsung", market.getSupportActionBar().getTitle());
        // The header text ends in a space, which the assertion keeps.
        assertEquals("Samsung MarketPlace ", ((TextView) market.findViewById(R.id.tag_name)).getText().toString());
        // The logo is compared by the drawable resource it was created from.
        assertEquals(R.drawable.samsung_logo, shadowOf(((ImageView) market.findViewById(R.id.tag_logo)).getDrawable()).getCreatedFromResId());
        assertTrue(Screens.texts(list).containsAll(java.util.Arrays.asList("Samsung Galaxy A12", "Samsung Galaxy S21", "Samsung Galaxy M31")));

        Screens.row(list, "Samsung Galaxy S21").performClick();
        Intent details = Screens.started(market, "android.intent.action.PhoneDetails");
        assertTrue(details.getStringExtra("JSON").contains("\"name\":\"Samsung Galaxy S21\""));
    }

    @Test
    public void accessoriesForOraimoAndConnectionErrorOnFailure() {
        ShopServer.setDown(true);
        PhonesMarket market = open("Oraimo").get();
        // Oraimo's category label reads Accessories, shown even though the request fails.
        assertEquals("Accessories", ((TextView) market.findViewById(R.id.tag_cat)).getText().toString());
        Screens.await(() -> "Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed load leaves the list empty.
        assertEquals(0, ((RecyclerView) market.findViewById(R.id.tag_recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theMarketBackInFrontTakesTheTaps() {
        // Tecno is stopped under Samsung, then the back order follows: Samsung pauses, Tecno
        // restarts and resumes, and Samsung stops and is destroyed.
        ActivityController<PhonesMarket> tecno = open("Tecno");
        tecno.pause().stop();
        ActivityController<PhonesMarket> samsung = open("Samsung");
        samsung.pause();
        tecno.restart().resume();
        samsung.stop().destroy();
        RecyclerView list = tecno.get().findViewById(R.id.tag_recyclerView);
        // Tecno's list shows four phones.
        Screens.await(() -> list.getChildCount() == 4);
        // Rows of the Tecno screen must open Tecno phones even after the Samsung screen loaded its
        // own.
        Screens.row(list, "Tecno Pova 2").performClick();
        Intent details = Screens.started(tecno.get(), "android.intent.action.PhoneDetails");
        assertTrue(details.getStringExtra("JSON").contains("\"name\":\"Tecno Pova 2\""));
    }
}
