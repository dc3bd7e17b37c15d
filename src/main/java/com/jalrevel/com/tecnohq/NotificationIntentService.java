/*
 * Fetches a list of promoted phones from a web endpoint and shows them as a custom notification,
 * with the work running on the IntentService worker thread. onHandleIntent makes sure the USER
 * table exists. For a start action with a connected network, it calls processStartNotification,
 * which builds a Volley queue and passes it to fetchData. The queued GET answers on the main
 * thread, where processJsonNotification parses the JSON array into Phones objects and starts one
 * AsyncTaskLoadImage per item. Each task downloads the item's first image in the background, then
 * posts a notification whose title depends on whether a user is stored.
 */
package com.jalrevel.com.tecnohq;

import TalveTor.UserInfoDatabase;

import ModelPackage.Phones;
import ModelPackage.User;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationIntentService extends IntentService {

    /**
     * ACTION_START is the only action onHandleIntent acts on; any other action just releases the
     * wake lock.
     */
    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_DELETE = "ACTION_DELETE";
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    /**
     * The random product id is appended directly after id=.
     */
    private static final String ADDRESS = "https://www.shop-feed.example/TecnoHQ/notification.php?id=";
    /**
     * After processJsonNotification's loop these hold the last stored user's values, and name
     * supplies the greeting.
     */
    private String phone, name, email, address;
    UserInfoDatabase userDB;

    public NotificationIntentService() {
        super(NotificationIntentService.class.getSimpleName());
    }

    public static Intent createIntentStartNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_START);
        return intent;
    }


    public static Intent createIntentDeleteNotification(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_DELETE);
        return intent;
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // Network state is read once per intent, before any work, and decides whether a fetch
        // happens at all.
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();

        userDB = new UserInfoDatabase(this, "TecnoHqdatabase.sqlite", null, 1);
        // IF NOT EXISTS turns this into a no-op when the table is already there, so it can run on
        // every intent before getUserCount or getUser read it.
        userDB.queryData("CREATE TABLE IF NOT EXISTS USER (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL,phone TEXT NOT NULL,email TEXT NOT NULL,address TEXT NOT NULL,region TEXT NOT NULL)");
        Log.d(getClass().getSimpleName(), "onHandleIntent, started handling a notification event");
        try {
            String action = intent.getAction();
            if (ACTION_START.equals(action)) {
                try{
                    // getActiveNetworkInfo returns null when no network is active, so the null
                    // check comes first. Any exception from setting up the fetch is printed rather
                    // than thrown out of the worker thread.
                    if(networkInfo != null && networkInfo.isConnected()){
                        processStartNotification();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        } finally {
            // Releases the wake lock of the WakefulBroadcastReceiver that started this intent. It
            // runs as soon as the request is queued, not when the request is answered.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }

    }

    private void processStartNotification() {

        // API 16 through 19 get a HurlStack built on TLSSocketFactory; every other level uses
        // Volley's default stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack;
            try {
                // If the socket factory cannot be built, either exception falls back to a plain
                // HurlStack so the fetch still goes out.
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                hurlStack = new HurlStack();
            }
            RequestQueue requestQueue = Volley.newRequestQueue(this, hurlStack);
            requestQueue.start();
            fetchData(requestQueue);
        } else {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.start();
            fetchData(requestQueue);
        }

    }


    private void fetchData(final RequestQueue requestQueue){

        // Picks an id from 10 to 159 by taking Math.random() in [0,1), multiplying by 150, adding
        // 10 and truncating. For 0.5 that gives 85, so the URL ends in id=85.
        int random = (int)((Math.random() * (160 - 10)) + 10);
        String url = ADDRESS+random;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The queue serves this one request, so its threads end with the answer.
                requestQueue.stop();
                // A body of the literal text null means there is nothing to show, so no parsing or
                // notification happens.
                if(!response.equals("null")){
                    processJsonNotification(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the queue is stopped and no notification is shown.
                requestQueue.stop();
            }
        });
        requestQueue.add(stringRequest);
    }

    private void processJsonNotification(String response){

        // With no stored user the notification title is the app name; otherwise it greets the
        // stored user by name.
        if(userDB.getUserCount() == 0){

            try {
                JSONArray jsonArray = new JSONArray(response);
                // Each element starts its own image download task. A JSON error ends the loop at
                // that element, while tasks already started keep running.
                for(int h = 0; h < jsonArray.length(); h++){
                    JSONObject object = jsonArray.getJSONObject(h);
                    Gson gson = new Gson();
                    Phones phones = gson.fromJson(object.toString(), Phones.class);
                    new AsyncTaskLoadImage(phones, "TecnoHQ").execute("http://images-one.example/TecnoHQ/phones/" + phones.getImage1());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else{
            // When several users are stored the loop keeps overwriting the fields, so the last row
            // returned by getUser wins.
            for(User user: userDB.getUser()){
                phone = user.getPhone();
                address = user.getAddress();
                name = user.getName();
                email = user.getEmail();
            }

            try {
                JSONArray jsonArray = new JSONArray(response);
                for(int h = 0; h < jsonArray.length(); h++){
                    JSONObject object = jsonArray.getJSONObject(h);
                    Gson gson = new Gson();
                    Phones phones = gson.fromJson(object.toString(), Phones.class);
                    // Parses the same way as the empty-table branch, but the title greets the user
                    // and the image comes from the second image host.
                    new AsyncTaskLoadImage(phones, "Hi, " + name).execute("https://images-two.example/TecnoHQ/phones/" + phones.getImage1());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void processDeleteNotification(Intent intent) {
    }

    /**
     * Downloads one product image and posts the notification for it; the Phones item and title
     * text are fixed at construction.
     */
    public class AsyncTaskLoadImage extends AsyncTask<String, String, Bitmap> {
        Phones phones;
        String text;
        public AsyncTaskLoadImage(Phones phones, String text){
            this.phones = phones;
            this.text = text;
        }
        @Override
        protected Bitmap doInBackground(String... args) {
            Bitmap bitmap = null;
            try {
                // The result of getContent is cast to InputStream, and try-with-resources closes
                // it after decoding. An image that cannot be decoded makes decodeStream return
                // null.
                try (InputStream stream = (InputStream)new URL(args[0]).getContent()) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            } catch (IOException e) {
                // On a read failure the bitmap stays null, and onPostExecute still builds the
                // notification, passing null to both image views.
                Log.e("", e.toString());
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Every notification from this service uses this fixed id, so each one replaces the
            // previous. With several items, only the task that finishes last stays shown.
            int notificationId = 100;
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_phones_notification);

            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Formats the current time as hours and minutes in the device's default time zone, for
            // example 14:05.
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String currentDateTime = df.format(Calendar.getInstance().getTime());

            contentView.setTextViewText(R.id.notify_headline, "Checkout the latest " + phones.getCategory() + ". Buy cheap now!!!");
            contentView.setTextViewText(R.id.notify_time2, currentDateTime);
            contentView.setTextViewText(R.id.notify_price, phones.getMain_price() + "");
            contentView.setTextViewText(R.id.notify_discount, phones.getMain_discount() + "");
            contentView.setTextViewText(R.id.notify_title, text);
            contentView.setTextViewText(R.id.notify_category, phones.getName());
            // Both amounts are floored before the ratio. With price 200 and discount 150,
            // 150/200*100 = 75, so percentOff is 25 and the label reads -25%. A price of 199.9
            // becomes 199 first.
            double price = Math.floor(phones.getMain_price());
            double discount = Math.floor(phones.getMain_discount());
            double percentOff = 100 - ((discount / price) * 100);
            // The pattern #.# keeps at most one decimal, so 33.333 shows as 33.3 and 25.0 as 25.
            DecimalFormat decimalFormat = new DecimalFormat("#.#");
            contentView.setTextViewText(R.id.notify_percentOff, "-" + decimalFormat.format(percentOff) + "%");
            contentView.setImageViewBitmap(R.id.headline_image, bitmap);
            contentView.setImageViewBitmap(R.id.notify_imager, bitmap);

            // Targets the activity registered for this action and carries the whole item as Gson
            // JSON under the JSON extra.
            Intent intent = new Intent("android.intent.action.PhoneDetails2");
            Gson gson = new Gson();
            String data = gson.toJson(phones);
            intent.putExtra("JSON", data);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri notifyTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext());
            // The custom layout is set only as the expanded view, so the collapsed view shows the
            // title and text. Auto cancel removes the notification when it is tapped.
            mBuilder.setCustomBigContentView(contentView).setContentIntent(pendingIntent).setSmallIcon(R.drawable.notify_logo).
                    setWhen(System.currentTimeMillis()).setContentTitle("Tecno HQ").setContentText(text).setSound(notifyTone).setAutoCancel(true);

            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    }
}
