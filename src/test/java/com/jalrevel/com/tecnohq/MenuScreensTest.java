/*
 * Drives the Home link and the options menu items that open the Jara Saturday list and the
 * complaint form. It also checks that every screen reports failed requests to ShopServer with the
 * same toast. A click records a started intent, which the test reads with Screens.started. The
 * test then builds the target activity from that same intent, so the extras the app passes are the
 * ones the next screen gets.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import shopstub.ShopServer;

/**
 * The tall screen lets every row of these lists be laid out as a child, which the getChildCount
 * checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class MenuScreensTest {

    @Before
    public void server() {
        ShopServer.start();
        ShopServer.reset();
    }

    @Test
    public void jaraSaturdayListsTheMarkedPhonesAndOpensDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
        // The third Home card's link opens JaraSarturday.
        home.findViewById(R.id.third_learn_more).performClick();
        Intent open = Screens.started(main, "android.intent.action.JaraSarturday");
        assertEquals(JaraSarturday.class.getName(), Screens.resolve(open));

        JaraSarturday jara = Robolectric.buildActivity(JaraSarturday.class, open).setup().get();
        RecyclerView list = jara.findViewById(R.id.recyclerView);
        // await keeps idling the main looper until the server's answer has filled the list with
        // seven rows, one per brand.
        Screens.await(() -> list.getChildCount() == 7);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first text of each row is the phone name, so names follows the list's order.
            names.add(Screens.texts(list.getChildAt(i)).get(0));
        }
        assertEquals(Arrays.asList("Tecno Spark 7", "Samsung Galaxy S21", "Itel Vision 2", "Gionee P15", "Nokia C20",
                "Infinix Note 10 Pro", "Oraimo Power Bank 20000mAh"), names);
        // row finds the laid-out row showing that name; its click passes the phone as JSON to
        // PhoneDetails.
        Screens.row(list, "Nokia C20").performClick();
        Intent details = Screens.started(jara, "android.intent.action.PhoneDetails");
        assertTrue(details.getStringExtra("JSON").contains("\"name\":\"Nokia C20\""));
    }

    @Test
    public void complaintsNeedAUserAndReachTheShop() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no saved user, the complain item sends the customer to InfoCollector first.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.complain));
        Screens.started(main, "android.intent.action.InfoCollector");

        // Once a user is saved, the same menu item opens Complains instead.
        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.complain));
        Intent open = Screens.started(main, "android.intent.action.Complains");
        assertEquals(Complains.class.getName(), Screens.resolve(open));

        Complains complains = Robolectric.buildActivity(Complains.class, open).setup().get();
        // An empty complaint is refused with a toast and the screen stays open.
        complains.findViewById(R.id.complain_send).performClick();
        assertEquals("Please type your complaint", ShadowToast.getTextOfLatestToast());
        assertFalse(complains.isFinishing());
        ((EditText) complains.findViewById(R.id.complain_text)).setText("My charger came late");
        complains.findViewById(R.id.complain_send).performClick();
        // A successful send finishes the screen only after the server has answered.
        Screens.await(complains::isFinishing);
        assertEquals("Complaint 1 received", ShadowToast.getTextOfLatestToast());
        // The stored complaint carries the saved user's name and phone, the email saveUser built
        // from that name, and the typed text.
        Map<String, String> sent = ShopServer.complaints.get(0);
        assertEquals("Ada Obi", sent.get("name"));
        assertEquals("08030000001", sent.get("phone"));
        assertEquals("ada.obi@example.com", sent.get("email"));
        assertEquals("My charger came late", sent.get("complaint"));
    }

    @Test
    public void failedRequestsShowConnectionError() {
        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        // From here on every request fails, and each of the three screens below must report it.
        ShopServer.setDown(true);
        Robolectric.buildActivity(JaraSarturday.class, new Intent("android.intent.action.JaraSarturday")).setup();
        Screens.await(() -> "Connection Error".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the toasts makes the next await see only a toast raised by the next screen, not
        // the one left over from JaraSarturday.
        ShadowToast.reset();
        Complains complains = Robolectric.buildActivity(Complains.class, new Intent("android.intent.action.Complains")).setup().get();
        ((EditText) complains.findViewById(R.id.complain_text)).setText("My charger came late");
        complains.findViewById(R.id.complain_send).performClick();
        Screens.await(() -> "Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(complains.isFinishing());

        ShadowToast.reset();
        // A payment intent carries the pay option, the order details, the cash paid, the delivery
        // time and the shipping fee.
        Intent payment = new Intent("android.intent.action.TECNOPayClass").putExtra("OPTION", "TecnoHQ Pay")
                .putExtra("DETAILS", "1 Itel A48.  \n").putExtra("CASH_PAID", 31500)
                .putExtra("DELIVERY_DATE", "2 working days").putExtra("SHIPPING_FEE", 1500);
        TECNOPayClass pay = Robolectric.buildActivity(TECNOPayClass.class, payment).setup().get();
        pay.findViewById(R.id.pay_now).performClick();
        Screens.await(() -> "Connection Error".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the screen open with Pay now enabled again, and ShopServer
        // records no order.
        assertFalse(pay.isFinishing());
        assertTrue(pay.findViewById(R.id.pay_now).isEnabled());
        assertTrue(ShopServer.orders.isEmpty());
    }
}
