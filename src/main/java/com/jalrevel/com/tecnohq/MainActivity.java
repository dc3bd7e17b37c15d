/*
 * Launcher activity. onCreate opens the shared database through ShoppingCart and UserInfoDatabase,
 * issues their table queries and registers itself as the static listener of Cart, PhoneDetails2
 * and TransactionComplete. It then builds the three pages and arms both repeating alarms. Every
 * callback calls notifyDataSetChanged on the pager, and that makes the pager read getPageTitle
 * again, which is how the cart count stays current. The options menu opens search, opens the
 * complaint or details form depending on whether a user row exists, or asks to log out.
 */
package com.jalrevel.com.tecnohq;

import FragmentPackage.Cart;
import FragmentPackage.Home;
import FragmentPackage.Orders;

import TalveTor.ShoppingCart;
import TalveTor.UserInfoDatabase;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The launcher screen: a ViewPager with the pages Orders (0), Home (1) and Cart (2), opening on
 * Home. The Cart page's title counts the CART rows and follows every change of the cart.
 */
public class MainActivity extends AppCompatActivity implements Cart.CartChangedListener,
        PhoneDetails2.CartChangedListener2, PhoneDetails2.ItemAdded2, TransactionComplete.CompleteListener {

    ViewPager viewPager;
    ShoppingCart shoppingCart;
    UserInfoDatabase userDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both helpers open the same file; the table queries run before any page is created, so
        // the pages find their tables.
        shoppingCart = new ShoppingCart(this, "TecnoHqdatabase.sqlite", null, 1);
        userDB = new UserInfoDatabase(this, "TecnoHqdatabase.sqlite", null, 1);
        userDB.queryData(UserInfoDatabase.CREATE_USER_TABLE);
        shoppingCart.queryData(ShoppingCart.CREATE_PHONES_TABLE);
        // The listeners are static setters, so each must be set before the pages or screens that
        // call them can act; the last MainActivity created wins.
        Cart.setCartChangedListener(this);
        PhoneDetails2.setCartChangedListener(this);
        PhoneDetails2.setItemAdded(this);
        TransactionComplete.setCompleteListener(this);
        viewPager = findViewById(R.id.pager);
        // all three pages stay alive, so a page's view and its loading run once
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new Pages(getSupportFragmentManager()));
        viewPager.setCurrentItem(1);
        // The alarms are armed on every launch. Each uses a fixed request code with
        // FLAG_UPDATE_CURRENT, so setRepeating replaces the earlier alarm instead of adding a
        // second one, and the first run starts at once.
        NotificationEventReceiver.setupAlarm(this);
        NotificationEventReceiverUsers.setupAlarm(this);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    // the pager reads the titles again, so the Cart title shows the new count
    private void refreshCartCount() {
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void chaged() {
        refreshCartCount();
    }

    @Override
    public void changer2() {
        refreshCartCount();
    }

    @Override
    public void added2() {
        refreshCartCount();
    }

    @Override
    public void transCompletedListener() {
        refreshCartCount();
        // After a finished payment, the view moves to page 0, where the Orders page is.
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.search) {
            startActivity(new Intent("android.intent.action.SearchClass"));
            return true;
        } else if (i == R.id.complain) {
            // With no user row, the complaint screen would post null details, so the form is
            // opened first.
            if (userDB.getUserCount() == 0) {
                startActivity(new Intent("android.intent.action.InfoCollector"));
            } else {
                startActivity(new Intent("android.intent.action.Complains"));
            }
            return true;
        } else if (i == R.id.logout) {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.setTitle("Logout");
            dialog.setContentView(R.layout.custom_logout);
            TextView yes = dialog.findViewById(R.id.logout_yes);
            TextView back = dialog.findViewById(R.id.logout_back);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout removes the saved details by dropping the user table; the cart table
                    // is left as it is.
                    userDB.dropTable();
                    dialog.dismiss();
                }
            });
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class Pages extends FragmentPagerAdapter {

        Pages(FragmentManager fm) {
            // With this behaviour only the page on screen reaches RESUMED; the other pages stay
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new Orders();
                case 1:
                    return new Home();
                // Every position other than 0 and 1 gives Cart; getCount keeps positions at 0 to
                // 2.
                default:
                    return new Cart();
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Orders";
                case 1:
                    return "Home";
                default:
                    // The count is read from the database each time the titles are asked for, not
                    // cached.
                    return "Cart (" + shoppingCart.getPhonesCount() + ")";
            }
        }
    }
}
