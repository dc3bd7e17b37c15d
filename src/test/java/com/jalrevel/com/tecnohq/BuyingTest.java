/*
 * Robolectric tests of buying. They cover the Buy button on the details screen, and the cart page
 * of MainActivity's pager with its quantity limits and delete dialog. They also cover ordering
 * into ProceedCheckout with the state's shipping fee, and logout. Tests seed the cart straight
 * into the app's SQLite file through ShoppingCart and read users through UserInfoDatabase, so the
 * app and the test see the same rows. ShopServer.setDown makes the stub fail so network errors can
 * be checked. Most checks wait with Screens.await, because loading and totals arrive after the
 * click.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import ModelPackage.Phones;
import TalveTor.ShoppingCart;
import TalveTor.UserInfoDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class BuyingTest {

    private ShoppingCart cart;

    @Before
    public void server() {
        ShopServer.start();
        ShopServer.reset();
        // Opens the same database file the app uses and creates the phones table, so putInCart can
        // insert rows before any screen has created it.
        cart = new ShoppingCart(RuntimeEnvironment.getApplication(), "TecnoHqdatabase.sqlite", null, 1);
        cart.queryData(ShoppingCart.CREATE_PHONES_TABLE);
    }

    private static View page(MainActivity main, int i) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>;
        // position 2 is the cart page, whose title reads Cart (n).
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
    }

    private void putInCart(String name, int quantity) throws Exception {
        // Seeds a cart row without the UI. The phone comes from the stub JSON, gets an id built as
        // id- plus its name, and carries the image bytes read from stubs/images.
        Phones phone = new Gson().fromJson(Screens.phoneJson(name), Phones.class);
        phone.setPhoneId("id-" + name);
        phone.setQuantity(quantity);
        phone.setPhoneImage(Files.readAllBytes(Paths.get("stubs/images/" + phone.getImage1())));
        cart.addPhones(phone);
    }

    private static void click(View dialogView) {
        dialogView.performClick();
        // Idling the main looper runs whatever the click posted, such as closing the dialog,
        // before the test checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void buyPutsThePhoneInTheCartOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent("android.intent.action.PhoneDetails").putExtra("JSON", Screens.phoneJson("Itel A48"));
        PhoneDetails2 details = Robolectric.buildActivity(PhoneDetails2.class, intent).setup().get();
        // With no saved user, Buy sends the buyer to InfoCollector instead of adding anything.
        details.findViewById(R.id.details_buy).performClick();
        Screens.started(details, "android.intent.action.InfoCollector");

        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        // a picture that can't be fetched adds nothing, and the buyer is told
        ShopServer.setDown(true);
        details.findViewById(R.id.details_buy).performClick();
        Screens.await(() -> "No network,try again".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cart.getPhonesCount());
        ShopServer.setDown(false);
        details.findViewById(R.id.details_buy).performClick();
        // Waiting for the details screen to finish is the signal that the add has completed.
        Screens.await(details::isFinishing);
        List<Phones> rows = cart.getAllPhones();
        assertEquals(1, rows.size());
        assertEquals("Itel A48", rows.get(0).getName());
        assertEquals(1, rows.get(0).getQuantity());
        // The image is fetched from the stub and stored with the row, which is why the failed
        // fetch above left no row.
        assertTrue(rows.get(0).getPhoneImage().length > 0);
        assertEquals("Cart (1)", main.getViewPager().getAdapter().getPageTitle(2));
        Screens.await(() -> Screens.texts(page(main, 2)).contains("Itel A48"));

        // A fresh details screen for the same phone is refused with a toast, and the row count
        // stays at one.
        PhoneDetails2 again = Robolectric.buildActivity(PhoneDetails2.class, intent).setup().get();
        again.findViewById(R.id.details_buy).performClick();
        assertEquals("You already have this item in your cart,so just increase the item quantity", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart.getPhonesCount());
    }

    @Test
    public void cartKeepsQuantitiesWithinOneToFiveAndDeletesAfterAsking() throws Exception {
        putInCart("Tecno Camon 17", 4);
        putInCart("Oraimo FreePods 3", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = page(main, 2).findViewById(R.id.recyclerView);
        // 82,000 * 4 + 14,500 * 1
        Screens.await(() -> Screens.texts(list).contains("342,500"));
        assertEquals("Cart (2)", main.getViewPager().getAdapter().getPageTitle(2));

        // a reload while one runs still gives one row a phone and one total
        Screens.row(list, "Tecno Camon 17").findViewById(R.id.cart_increase).performClick();
        // refresh2 starts a second reload while the increase's reload may still run. The total
        // 424,500 is 82,000 × 5 + 14,500, and the 3 items are the two phones plus the total row.
        PhoneDetails2.onRefreshCartListener.refresh2();
        Screens.await(() -> Screens.texts(list).contains("424,500"));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(5, cart.getPhoneQuantity("Tecno Camon 17"));
        // Quantities stay within 1 to 5: a sixth Camon and a zero FreePods are both refused with a
        // toast and no change.
        Screens.row(list, "Tecno Camon 17").findViewById(R.id.cart_increase).performClick();
        assertEquals("Quantity limit exceeded", ShadowToast.getTextOfLatestToast());
        Screens.row(list, "Oraimo FreePods 3").findViewById(R.id.cart_decrease).performClick();
        assertEquals("Quantity minimum reached", ShadowToast.getTextOfLatestToast());
        Screens.row(list, "Tecno Camon 17").findViewById(R.id.cart_decrease).performClick();
        // Back to 4 Camons, the total returns to 342,500.
        Screens.await(() -> Screens.texts(list).contains("342,500"));
        assertEquals(4, cart.getPhoneQuantity("Tecno Camon 17"));

        Screens.row(list, "Oraimo FreePods 3").findViewById(R.id.cart_delete).performClick();
        // Delete first asks through a dialog naming the phone; only the dialog's delete button
        // removes the row.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to remove Oraimo FreePods 3 from your cart?",
                ((TextView) ask.findViewById(R.id.first_text)).getText().toString());
        click(ask.findViewById(R.id.delete));
        // Without the FreePods the total is 82,000 × 4 = 328,000, and the title drops to Cart (1).
        Screens.await(() -> Screens.texts(list).contains("328,000"));
        assertFalse(Screens.texts(list).contains("Oraimo FreePods 3"));
        assertEquals("Cart (1)", main.getViewPager().getAdapter().getPageTitle(2));

        // the last one deleted, the empty cart shows
        Screens.row(list, "Tecno Camon 17").findViewById(R.id.cart_delete).performClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        assertEquals(View.VISIBLE, page(main, 2).findViewById(R.id.signInView).getVisibility());
        assertEquals(View.GONE, page(main, 2).findViewById(R.id.ordering).getVisibility());
    }

    @Test
    public void orderAsksForDetailsThenOpensCheckout() throws Exception {
        // Two Camons give 2 × 82,000 = 164,000, the total waited for below.
        putInCart("Tecno Camon 17", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cartPage = page(main, 2);
        Screens.await(() -> Screens.texts(cartPage).contains("164,000"));
        // Ordering with no saved user opens InfoCollector first.
        cartPage.findViewById(R.id.ordering).performClick();
        Screens.started(main, "android.intent.action.InfoCollector");

        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        cartPage.findViewById(R.id.ordering).performClick();
        // With a user saved, ordering shows a dialog whose payNow button starts checkout.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.payNow));
        Intent checkout = Screens.started(main, "android.intent.action.ProceedCheckout");
        assertEquals(ProceedCheckout.class.getName(), Screens.resolve(checkout));
        // CASH is the goods total without shipping. ITEMS counts cart rows, not units, so two
        // Camons in one row give 1. DETAILS gives the row as its quantity, name, a full stop, two
        // spaces and a newline.
        assertEquals(164000, checkout.getIntExtra("CASH", 0));
        assertEquals(1, checkout.getIntExtra("ITEMS", 0));
        assertEquals("2 Tecno Camon 17.  \n", checkout.getStringExtra("DETAILS"));
        assertEquals("TecnoHQ Pay", checkout.getStringExtra("PaymentOption"));
    }

    @Test
    public void emptyCartsAddGoesHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.getViewPager();
        pager.setCurrentItem(2);
        View cartPage = page(main, 2);
        assertEquals(View.VISIBLE, cartPage.findViewById(R.id.signInView).getVisibility());
        assertEquals(View.GONE, cartPage.findViewById(R.id.ordering).getVisibility());
        // On the empty cart, the add button switches the pager to the home page at position 1.
        cartPage.findViewById(R.id.cart_add).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void checkoutShowsTheStatesFeeAndRetriesAfterAFailure() {
        // Kano is a saved region whose fee the stub lists. The stub starts down, so the first fee
        // request fails and the retry dialog appears.
        Screens.saveUser("Ada Obi", "08030000001", "Kano, Fagge");
        ShopServer.setDown(true);
        Intent intent = new Intent("android.intent.action.ProceedCheckout").putExtra("PaymentOption", "TecnoHQ Pay")
                .putExtra("CASH", 164000).putExtra("ITEMS", 1).putExtra("DETAILS", "2 Tecno Camon 17.  \n");
        ProceedCheckout checkout = Robolectric.buildActivity(ProceedCheckout.class, intent).setup().get();
        Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.try_again) != null);
        ShopServer.setDown(false);
        // With the stub back up, try_again fetches the fee again, and the pay button shows once
        // the fee arrives.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.try_again));
        View pay = checkout.findViewById(R.id.cart_checkout);
        Screens.await(() -> pay.getVisibility() == View.VISIBLE);
        // Kano's fee in stubs/shop.json is 2,000
        assertEquals("N2,000", ((TextView) checkout.findViewById(R.id.cart_shipping_price)).getText().toString());
        // The total is 164,000 + 2,000 shipping = 166,000.
        assertEquals("N166,000", ((TextView) checkout.findViewById(R.id.cart_total)).getText().toString());
        assertEquals("Ada Obi", ((TextView) checkout.findViewById(R.id.cart_name)).getText().toString());
        // The address line shows the saved region, then a newline, then the stored street address.
        assertEquals("Kano, Fagge\n12 Broad Street", ((TextView) checkout.findViewById(R.id.cart_address)).getText().toString());

        checkout.findViewById(R.id.cart_edit).performClick();
        Screens.started(checkout, "android.intent.action.InfoCollector");
        // Paying starts TECNOPayClass and finishes checkout. The fee travels as SHIPPING_FEE
        // beside CASH_PAID, which stays the goods total.
        pay.performClick();
        Intent next = Screens.started(checkout, "android.intent.action.TECNOPayClass");
        assertEquals(TECNOPayClass.class.getName(), Screens.resolve(next));
        assertEquals("TecnoHQ Pay", next.getStringExtra("OPTION"));
        assertEquals(164000, next.getIntExtra("CASH_PAID", 0));
        assertEquals(2000, next.getIntExtra("SHIPPING_FEE", 0));
        assertEquals("5 working days", next.getStringExtra("DELIVERY_DATE"));
        assertTrue(checkout.isFinishing());

        // With the stub down again, the dialog's back button closes checkout instead of retrying.
        ShopServer.setDown(true);
        ProceedCheckout back = Robolectric.buildActivity(ProceedCheckout.class, intent).setup().get();
        Screens.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.back) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.back));
        assertTrue(back.isFinishing());

        // a state that the shop has no fee for offers the retry dialog too
        Screens.saveUser("Ada Obi", "08030000001", "Ikeja, Allen");
        ShopServer.setDown(false);
        // Kept so that the wait below is met only by a dialog the new checkout shows, not by the
        // earlier one.
        Dialog shown = ShadowDialog.getLatestDialog();
        ProceedCheckout noFee = Robolectric.buildActivity(ProceedCheckout.class, intent).setup().get();
        Screens.await(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().findViewById(R.id.try_again) != null);
        // Without a fee, the pay button stays hidden.
        assertEquals(View.GONE, noFee.findViewById(R.id.cart_checkout).getVisibility());
    }

    @Test
    public void logoutDropsTheUserOnlyWhenConfirmed() throws Exception {
        putInCart("Tecno Camon 17", 1);
        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserInfoDatabase users = new UserInfoDatabase(main, "TecnoHqdatabase.sqlite", null, 1);
        // Logout asks first: logout_back keeps the user row and logout_yes deletes it.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_back));
        assertEquals(1, users.getUserCount());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_yes));
        assertEquals(0, users.getUserCount());

        View cartPage = page(main, 2);
        Screens.await(() -> Screens.texts(cartPage).contains("Order now"));
        // Drains every queued started activity, so the check after the click sees only the one
        // that click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the Orders page asked for details at the start
        }
        // With the user gone, ordering must ask for details again.
        cartPage.findViewById(R.id.ordering).performClick();
        Screens.started(main, "android.intent.action.InfoCollector");
    }
}
