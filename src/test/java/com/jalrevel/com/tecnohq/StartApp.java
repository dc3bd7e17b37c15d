/*
 * Launches the app's launcher activity under Robolectric on a tall 411x2400dp screen and prints
 * its class name and title, the pager's current page position, page count and page title, and the
 * texts that Screens.settle yields for that page's view. The shop server is started before the
 * activity is built, so requests made during setup find it listening.
 */
package com.jalrevel.com.tecnohq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopstub.ShopServer;

/**
 * The start command (see README): starts the app as a phone's launcher would, against the shop
 * stand-in, and prints the texts of the page it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Calls after the first in this JVM return at once.
        ShopServer.start();
        // setPackage restricts resolution to this app's own launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        // The class comes from the resolved name, so the launcher activity isn't hard-coded.
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher)
                .setup().get();
        System.out.println("== " + info.activityInfo.name + ": " + activity.getTitle());
        ViewPager pager = activity.findViewById(R.id.pager);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
        // is how the current page's fragment is found here.
        Fragment page = ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
        System.out.println("== page " + pager.getCurrentItem() + " of " + pager.getAdapter().getCount() + ": "
                + pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        for (String text : Screens.settle(page.getView())) {
            System.out.println(text);
        }
    }
}
