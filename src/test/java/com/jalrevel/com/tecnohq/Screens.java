package com.jalrevel.com.tecnohq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: waits for the app's background work and reads what a screen shows. */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the condition holds; the network and AsyncTasks run meanwhile. */
    static void await(BooleanSupplier condition) {
        // Waits at most 20 s. Each pass idles the main looper, then sleeps 50 ms so the server and
        // background threads, which run in real time, can progress.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            sleep(50);
        }
    }

    private static final List<Runnable> held = new ArrayList<>();

    /** Holds the background part of the AsyncTasks started from now on, until runHeld. */
    static void holdBackground() {
        // Each AsyncTask's background runnable is queued in held instead of run, so its
        // onPostExecute cannot happen yet.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
    }

    static boolean holding() {
        return !held.isEmpty();
    }

    /** Runs the held background parts to their end on a thread of their own; later ones run as before. */
    static void runHeld() throws InterruptedException {
        // Resetting first lets tasks started by the held ones run normally instead of being held
        // again.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held parts run on a separate thread that is joined, so their results are posted to
        // the main looper but arrive only when it is idled.
        Thread worker = new Thread(() -> held.forEach(Runnable::run));
        worker.start();
        worker.join();
        // Clearing makes holding() false again, so nothing runs twice.
        held.clear();
    }

    /** Runs the main looper until the texts of the view stop changing. */
    static List<String> settle(View view) {
        List<String> last = null;
        int same = 0;
        long end = System.currentTimeMillis() + 20000;
        // Stops after 10 identical reads 100 ms apart, about one second without change, or at 20
        // s. A timeout returns the last read without failing.
        while (same < 10 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> now = texts(view);
            same = now.equals(last) ? same + 1 : 0;
            last = now;
            sleep(100);
        }
        return last;
    }

    /** The texts of the shown TextViews below view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The row of the list that shows text, laid out. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** The next activity that activity started with this action, passing over the others. */
    static Intent started(Activity activity, String action) {
        Intent intent;
        // Each call takes intents off the started queue; intents with other actions are dropped
        // and cannot be found later.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("nothing started with " + action);
    }

    /** The activity class that the manifest resolves the intent to. */
    static String resolve(Intent intent) {
        ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Returns null when no manifest entry matches the intent.
        return info == null ? null : info.activityInfo.name;
    }

    /** A phone of the shop stand-in's data, as the server sends it. */
    static String phoneJson(String name) throws IOException {
        // The path is relative to the working directory, and the first phone whose name matches
        // exactly is returned.
        for (JsonElement phone : JsonParser.parseString(Files.readString(Paths.get("stubs/shop.json")))
                .getAsJsonObject().getAsJsonArray("phones")) {
            if (phone.getAsJsonObject().get("name").getAsString().equals(name)) {
                return phone.toString();
            }
        }
        throw new AssertionError(name);
    }

    /** Saves a customer as InfoCollector does. */
    static void saveUser(String name, String phone, String region) {
        TalveTor.UserInfoDatabase db = new TalveTor.UserInfoDatabase(org.robolectric.RuntimeEnvironment.getApplication(), "TecnoHqdatabase.sqlite", null, 1);
        db.queryData(TalveTor.UserInfoDatabase.CREATE_USER_TABLE);
        ModelPackage.User user = new ModelPackage.User();
        user.setName(name);
        user.setPhone(phone);
        // Only spaces become dots: a name "A B" gives "a.b" before the domain.
        user.setEmail(name.toLowerCase().replace(' ', '.') + "@example.com");
        user.setAddress("12 Broad Street");
        user.setRegion(region);
        db.addUser(user);
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree, and empty texts are skipped too, so
        // indexes count only the non-empty shown texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
