/*
 * Follows an order from the cart through payment to the Orders page. Setup stores one Nokia C20
 * entry of quantity 2 in the cart table. pay() opens TECNOPayClass for that entry, taps Pay now
 * and builds the TransactionComplete screen it starts. Without ShopServer.setPaid the screen shows
 * failure, the cart is kept and no order is stored. With setPaid the cart empties and the order
 * appears on pager page 0.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import FragmentPackage.Orders;
import ModelPackage.Phones;
import TalveTor.ShoppingCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class PaymentAndOrdersTest {

    /**
     * Opened on the same database file name the app uses, so the entry added here is what the
     * app's Cart page and tab title count.
     */
    private ShoppingCart cart;

    @Before
    public void server() throws Exception {
        ShopServer.start();
        ShopServer.reset();
        cart = new ShoppingCart(RuntimeEnvironment.getApplication(), "TecnoHqdatabase.sqlite", null, 1);
        cart.queryData(ShoppingCart.CREATE_PHONES_TABLE);
        // The phone is built from the shop data's JSON, then given an id, a quantity of 2 and
        // image bytes read from disk before it is stored.
        Phones phone = new Gson().fromJson(Screens.phoneJson("Nokia C20"), Phones.class);
        phone.setPhoneId("id-1");
        phone.setQuantity(2);
        phone.setPhoneImage(Files.readAllBytes(Paths.get("stubs/images/nokia_c20.png")));
        cart.addPhones(phone);
    }

    /**
     * Returns the view of pager page i, found by the FragmentPagerAdapter tag for that position.
     */
    private static View page(MainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    /** Pays through TECNOPayClass and opens the TransactionComplete that it starts. */
    private static TransactionComplete pay() {
        Intent intent = new Intent("android.intent.action.TECNOPayClass").putExtra("OPTION", "TecnoHQ Pay")
                .putExtra("DETAILS", "2 Nokia C20.  \n").putExtra("CASH_PAID", 89000)
                .putExtra("DELIVERY_DATE", "3 working days").putExtra("SHIPPING_FEE", 2500);
        TECNOPayClass payScreen = Robolectric.buildActivity(TECNOPayClass.class, intent).setup().get();
        // The shown total adds the shipping fee to the cash paid: 89,000 + 2,500 gives N91,500.
        assertTrue(Screens.texts(payScreen.findViewById(android.R.id.content)).contains("N91,500"));
        payScreen.findViewById(R.id.pay_now).performClick();
        // TECNOPayClass finishes only after the server answers, and it starts TransactionComplete
        // on the way out.
        Screens.await(payScreen::isFinishing);
        Intent complete = Screens.started(payScreen, "android.intent.action.TransactionComplete");
        assertEquals(TransactionComplete.class.getName(), Screens.resolve(complete));
        return Robolectric.buildActivity(TransactionComplete.class, complete).setup().get();
    }

    @Test
    public void unpaidShowsFailureAndKeepsTheCart() {
        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TransactionComplete done = pay();
        assertEquals(View.VISIBLE, done.findViewById(R.id.fail_lay).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.success_lay).getVisibility());
        done.findViewById(R.id.trans_back).performClick();
        assertTrue(done.isFinishing());
        // The cart still holds one entry: it counts rows, so the single Nokia C20 of quantity 2
        // gives 1.
        assertEquals(1, cart.getPhonesCount());
        assertTrue(ShopServer.orders.isEmpty());
        // The already open MainActivity's cart tab reflects that kept entry.
        assertEquals("Cart (1)", main.getViewPager().getAdapter().getPageTitle(2));
    }

    @Test
    public void paidOrderEmptiesTheCartAndShowsInOrders() {
        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // no orders yet: the dialog's "start buying" goes to the Cart page
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // startBuying switches the pager to item 2, the Cart page.
        ShadowDialog.getLatestDialog().findViewById(R.id.startBuying).performClick();
        assertEquals(2, main.getViewPager().getCurrentItem());
        // Waits until the cart row stored in server() shows on the Cart page.
        Screens.await(() -> Screens.texts(page(main, 2)).contains("Nokia C20"));

        ShopServer.setPaid(true);
        TransactionComplete done = pay();
        assertEquals(View.VISIBLE, done.findViewById(R.id.success_lay).getVisibility());
        done.findViewById(R.id.trans_proceed).performClick();
        assertTrue(done.isFinishing());
        // Proceed sends the pager to item 0, the Orders page.
        assertEquals(0, main.getViewPager().getCurrentItem());
        assertEquals("Cart (0)", main.getViewPager().getAdapter().getPageTitle(2));
        assertEquals(View.VISIBLE, page(main, 2).findViewById(R.id.signInView).getVisibility());
        RecyclerView orders = page(main, 0).findViewById(R.id.recyclerView);
        Screens.await(() -> orders.getChildCount() == 1);
        // settle idles the looper until the row's texts stop changing, so the texts read next are
        // final.
        Screens.settle(orders);
        assertEquals(1, orders.getAdapter().getItemCount());
        // The first six texts are the order row's fixed fields in layout order, with TQ1001 as the
        // order id that ShopServer gave the order.
        assertEquals(Arrays.asList("Order ID: TQ1001", "Orderee Name: Ada Obi", "Orderee contact: 08030000001",
                "Details: 2 Nokia C20.  \n", "Delivery date: 3 working days", "Payment type: TecnoHQ Pay"),
                Screens.texts(orders.getChildAt(0)).subList(0, 6));
        // The seventh text is the order date, checked only by its prefix because it depends on the
        // clock.
        assertTrue(Screens.texts(orders.getChildAt(0)).get(6).startsWith("Date of Order: 20"));
    }

    @Test
    public void ordersAskForDetailsRetryAfterFailureAndReloadOnSwipe() throws Exception {
        // With no saved user, MainActivity starts InfoCollector on its own.
        MainActivity noUser = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(InfoCollector.class.getName(), Screens.resolve(Screens.started(noUser, "android.intent.action.InfoCollector")));

        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        ShopServer.setPaid(true);
        pay();
        // The next MainActivity loads its orders while requests fail, so the Orders page shows
        // try_again.
        ShopServer.setDown(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View ordersPage = page(main, 0);
        View retry = ordersPage.findViewById(R.id.try_again);
        Screens.await(() -> retry.getVisibility() == View.VISIBLE);
        ShopServer.setDown(false);
        // Holding from here keeps the parsing task of the retried request from running until
        // runHeld.
        Screens.holdBackground();
        retry.performClick();
        RecyclerView orders = ordersPage.findViewById(R.id.recyclerView);
        // The progress bar goes away once the request ends, while its parsing is still held.
        Screens.await(() -> ordersPage.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // the orders parsed in the background reach the list on the main thread only
        Screens.runHeld();
        // runHeld ran only the background part; the adapter gets the orders when the main looper
        // next runs, so it is still empty here.
        assertEquals(0, orders.getAdapter().getItemCount());
        Screens.await(() -> orders.getAdapter().getItemCount() == 1);

        ShopServer.setPaid(true);
        pay();
        SwipeRefreshLayout swiper = ordersPage.findViewById(R.id.swiper);
        swiper.setRefreshing(true);
        // what the layout does at the end of a swipe
        ((Orders) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling runs the refresh's main-thread work, which turns the refresh indicator off.
        assertTrue(!swiper.isRefreshing());
        // The second paid order makes the reloaded list two items long.
        Screens.await(() -> orders.getAdapter().getItemCount() == 2);
    }
}
