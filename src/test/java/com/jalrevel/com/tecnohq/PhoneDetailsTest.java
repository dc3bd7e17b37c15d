/*
 * Checks PhoneDetails2. It shows the phone passed as JSON first, followed by the phones of the
 * same category that ShopServer sends, in reverse order. A row click opens the related phone in a
 * second PhoneDetails2. After a back navigation, the first screen's rows must still open its own
 * phones.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class PhoneDetailsTest {

    @Before
    public void server() {
        ShopServer.start();
        ShopServer.reset();
    }

    @Test
    public void showsThePhoneThenItsCategoryInReverseServerOrder() throws Exception {
        Intent intent = new Intent("android.intent.action.PhoneDetails").putExtra("JSON", Screens.phoneJson("Tecno Spark 7"));
        // Holding the background work lets the test see the list before the related phones are
        // delivered.
        Screens.holdBackground();
        ActivityController<PhoneDetails2> first = Robolectric.buildActivity(PhoneDetails2.class, intent).setup();
        PhoneDetails2 details = first.get();
        RecyclerView list = details.findViewById(R.id.recyclerView);
        Screens.await(Screens::holding);
        // the related phones parsed in the background reach the list on the main thread only
        Screens.runHeld();
        // Until the related phones arrive on the main thread, the list holds only the phone
        // itself.
        assertEquals(1, list.getAdapter().getItemCount());
        // One row for the phone itself plus three related phones gives four.
        Screens.await(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("Tecno Spark 7", details.getSupportActionBar().getTitle());
        // The phone's own row shows name, brand, price, old price and discount, in that order.
        assertEquals(Arrays.asList("Tecno Spark 7", "Tecno", "N45,500", "N52,000", "-12%"), Screens.texts(list.getChildAt(0)).subList(0, 5));
        // the server sends Camon 17, Pova 2, Phantom X
        assertEquals("Tecno Phantom X", Screens.texts(list.getChildAt(1)).get(0));
        assertEquals("Tecno Pova 2", Screens.texts(list.getChildAt(2)).get(0));
        assertEquals("Tecno Camon 17", Screens.texts(list.getChildAt(3)).get(0));

        // Child 2 is Tecno Pova 2, as checked above.
        list.getChildAt(2).performClick();
        Intent next = Screens.started(details, "android.intent.action.PhoneDetails");
        assertEquals(PhoneDetails2.class.getName(), Screens.resolve(next));
        // The first screen is paused and stopped as it would be under a newly started activity.
        first.pause().stop();
        ActivityController<PhoneDetails2> related = Robolectric.buildActivity(PhoneDetails2.class, next).setup();
        assertEquals("Tecno Pova 2", related.get().getSupportActionBar().getTitle());

        // back on the first screen, its rows open its phones
        related.pause();
        // This is Android's back order: the top screen pauses, the first restarts and resumes,
        // then the top screen stops and is destroyed.
        first.restart().resume();
        related.stop().destroy();
        // Child 2 of the first list must still open Tecno Pova 2, whatever the second screen
        // loaded.
        list.getChildAt(2).performClick();
        assertTrue(Screens.started(details, "android.intent.action.PhoneDetails").getStringExtra("JSON").contains("\"name\":\"Tecno Pova 2\""));
    }
}
