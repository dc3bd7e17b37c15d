/*
 * Checks the launch screen under Robolectric. The launcher intent must resolve to MainActivity,
 * and its ViewPager must open on Home between Orders and Cart. Each brand cell on Home must start
 * PhonesMarket with that brand as the TAG extra. Pages are looked up by the tag a
 * FragmentPagerAdapter gives its fragments, "android:switcher:" + pager id + ":" + position, so
 * position 0 is Orders, 1 is Home and 2 is Cart. Before each test, server() calls ShopServer.start
 * and then reset.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import FragmentPackage.Cart;
import FragmentPackage.Home;
import FragmentPackage.Orders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void server() {
        ShopServer.start();
        ShopServer.reset();
    }

    @Test
    public void launcherOpensHomeAmongOrdersAndCart() {
        // An intent like the one a home screen launcher sends, limited to this app's package so
        // resolve matches among its activities only.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), Screens.resolve(launcher));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ViewPager pager = main.getViewPager();
        // Index 1 is the page the pager starts on, so Home sits in the middle with Orders to its
        // left.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Home", pager.getAdapter().getPageTitle(1));
        // The cart tab title carries the count of cart entries in brackets; with nothing in the
        // cart it reads Cart (0).
        assertEquals("Cart (0)", pager.getAdapter().getPageTitle(2));
        Fragment[] pages = new Fragment[3];
        for (int i = 0; i < 3; i++) {
            pages[i] = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
        }
        assertTrue(pages[0] instanceof Orders);
        assertTrue(pages[1] instanceof Home);
        assertTrue(pages[2] instanceof Cart);
        // texts collects only visible, non-empty TextViews, so this checks the brand names
        // actually shown on Home.
        List<String> home = Screens.texts(pages[1].getView());
        assertTrue(home.toString(), home.containsAll(Arrays.asList("Tecno", "Samsung", "Itel", "Gionee", "Nokia", "Infinix", "Oraimo")));
    }

    @Test
    public void eachBrandOpensItsMarket() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        // cells and tags are paired by index: clicking cells[i] must send tags[i] as the TAG
        // extra.
        int[] cells = {R.id.first_tecno, R.id.first_samsung, R.id.first_itel, R.id.first_gionee,
                R.id.first_nokia, R.id.first_infinix, R.id.first_oraimo};
        String[] tags = {"Tecno", "Samsung", "Itel", "Gionee", "Nokia", "Infinix", "Oraimo"};
        for (int i = 0; i < cells.length; i++) {
            home.findViewById(cells[i]).performClick();
            // started skips any other intents the click queued and fails if none has this action.
            Intent market = Screens.started(main, "android.intent.action.PhonesMarket");
            assertEquals(tags[i], market.getStringExtra("TAG"));
            assertEquals(PhonesMarket.class.getName(), Screens.resolve(market));
        }
    }
}
