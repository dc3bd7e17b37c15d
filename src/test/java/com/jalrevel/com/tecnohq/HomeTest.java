/*
 * Robolectric tests of MainActivity's home page at pager position 1. They cover its slides and
 * popular phones from the stub, and opening a phone's details. They also cover the retry offered
 * with no network or a failing stub, and restoring the list from saved state.
 * Screens.holdBackground and runHeld check that background loading alone does not change the
 * list's adapter. ShopServer.setDown or a null active network produce the failures.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import ModelPackage.Phones;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class HomeTest {

    /**
     * Names of all the stubbed popular phones; the home page has loaded once every one of them is
     * among its texts.
     */
    private static final List<String> POPULAR = Arrays.asList("Tecno Camon 17", "Samsung Galaxy A12", "Itel A48",
            "Gionee M12", "Nokia 5.4", "Infinix Hot 10", "Oraimo FreePods 3");

    @Before
    public void server() {
        ShopServer.start();
        ShopServer.reset();
    }

    private static View home(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
    }

    private static void awaitPhones(MainActivity main) {
        Screens.await(() -> Screens.texts(home(main)).containsAll(POPULAR));
    }

    @Test
    public void showsSlidesAndPopularPhonesAndOpensDetails() throws Exception {
        Screens.holdBackground();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home(main).findViewById(R.id.recyclerView);
        // Waits until background work has been caught by the hold, then notes the item count
        // before releasing it.
        Screens.await(Screens::holding);
        // the phones parsed in the background reach the list on the main thread only
        int shown = list.getAdapter().getItemCount();
        Screens.runHeld();
        // An equal count right after runHeld shows that the held work did not touch the adapter
        // itself.
        assertEquals(shown, list.getAdapter().getItemCount());
        awaitPhones(main);
        ViewPager slides = home(main).findViewById(R.id.viewpager);
        assertEquals(3, slides.getAdapter().getCount());

        Screens.row(list, "Nokia 5.4").performClick();
        Intent details = Screens.started(main, "android.intent.action.PhoneDetails");
        assertEquals(PhoneDetails2.class.getName(), Screens.resolve(details));
        Phones phone = new Gson().fromJson(details.getStringExtra("JSON"), Phones.class);
        assertEquals("Nokia 5.4", phone.getName());
        // The details intent carries the phone as JSON, here with a main_discount of 84000.
        assertEquals(84000, phone.getMain_discount());
    }

    @Test
    public void withoutNetworkOffersRetryThatLoadsAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle(home(main));
        assertEquals("You have a bad network connection", ShadowToast.getTextOfLatestToast());
        // The retry button lives inside the list view, in place of the phones.
        View retry = home(main).findViewById(R.id.recyclerView).findViewById(R.id.try_again);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertFalse(Screens.texts(home(main)).contains("Tecno Camon 17"));

        shadowOf(cm).setActiveNetworkInfo(network);
        retry.performClick();
        awaitPhones(main);
    }

    @Test
    public void savedStateIsRebuiltWithoutTheNetwork() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitPhones(controller.get());
        // With the stub down and background work held, the recreated page can get its phones only
        // from saved state.
        ShopServer.setDown(true);
        Screens.holdBackground();
        controller.recreate();
        RecyclerView list = home(controller.get()).findViewById(R.id.recyclerView);
        int shown = list.getAdapter().getItemCount();
        Screens.runHeld();
        assertEquals(shown, list.getAdapter().getItemCount());
        awaitPhones(controller.get());
        // The slide text comes back from saved state as well.
        assertTrue(Screens.texts(home(controller.get())).contains("Jara Saturday deals: learn more"));
    }

    @Test
    public void aFailureThatComesAfterARotationLeavesTheNewPageAlone() {
        ShopServer.setDown(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A failed load toasts error, unlike the no-network message.
        Screens.await(() -> "error".equals(ShadowToast.getTextOfLatestToast()));
        // retry, and turn the phone before the answer comes
        home(controller.get()).findViewById(R.id.recyclerView).findViewById(R.id.try_again).performClick();
        controller.recreate();
        // Waits until the stub has seen exactly two popular.php requests, then settles so any
        // answer still due is handled.
        Screens.await(() -> ShopServer.requests.stream().filter("popular.php"::equals).count() == 2);
        Screens.settle(home(controller.get()));
        // The new page still shows its own retry button after the late failure.
        assertEquals(View.VISIBLE, home(controller.get()).findViewById(R.id.recyclerView).findViewById(R.id.try_again).getVisibility());
    }
}
