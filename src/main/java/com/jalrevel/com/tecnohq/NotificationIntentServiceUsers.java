/*
 * Uploads the stored user's name, phone, email and address to a web endpoint as a form POST,
 * working on the IntentService worker thread. onHandleIntent makes sure the USER table exists. For
 * a start action with a connected network and at least one stored user, it creates a latch and
 * calls insertUsers. insertUsers copies the user fields, builds a Volley queue and hands it to
 * insert. The POST answers on the main thread, where either callback stops the queue and counts
 * the latch down, letting the waiting handler finish and release the wake lock.
 */
package com.jalrevel.com.tecnohq;

import TalveTor.UserInfoDatabase;

import ModelPackage.User;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NotificationIntentServiceUsers extends IntentService{

    /**
     * Only ACTION_START leads to an upload.
     */
    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_DELETE = "ACTION_DELETE";
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private static final String ADDRESS = "https://www.shop-feed.example/TecnoHQ/insert_customers.php";
    UserInfoDatabase userDB;
    /**
     * Written by insertUsers and read later by getParams when Volley builds the POST body.
     */
    private String phone, name, email, address;
    // Counted down when the upload has its answer, which the handler waits for.
    private CountDownLatch uploaded;

    public NotificationIntentServiceUsers() {
        super(NotificationIntentServiceUsers.class.getSimpleName());
    }

    public static Intent createIntentStartNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationIntentServiceUsers.class);
        intent.setAction(ACTION_START);
        return intent;
    }

    public static Intent createIntentDeleteNotification(Context context) {
        Intent intent = new Intent(context, NotificationIntentServiceUsers.class);
        intent.setAction(ACTION_DELETE);
        return intent;
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();

        // Uses the same database file and table definition as NotificationIntentService, so both
        // services read the same USER rows.
        userDB = new UserInfoDatabase(this, "TecnoHqdatabase.sqlite", null, 1);
        userDB.queryData("CREATE TABLE IF NOT EXISTS USER (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL,phone TEXT NOT NULL,email TEXT NOT NULL,address TEXT NOT NULL,region TEXT NOT NULL)");
        Log.d(getClass().getSimpleName(), "onHandleIntent, started handling a notification event");
        try {
            String action = intent.getAction();
            if (ACTION_START.equals(action)) {
                try{
                    // An upload needs a stored user, so an empty table skips it and the intent
                    // ends at once.
                    if(networkInfo != null && networkInfo.isConnected() && userDB.getUserCount() != 0){
                        Log.d(getClass().getSimpleName(),"We are in ");
                        // A fresh latch per intent has to exist before insertUsers queues the
                        // request, because both callbacks count it down.
                        uploaded = new CountDownLatch(1);
                        insertUsers();
                        // The answer comes on the main thread; until then the service and the wake
                        // lock stay, so the upload is not lost when the device would sleep.
                        uploaded.await(1, TimeUnit.MINUTES);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        } finally {
            // Releases the wake lock taken by the starting WakefulBroadcastReceiver once the
            // upload has its answer, or did not run.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void insertUsers(){
        // With several rows the fields end up holding the last user returned by getUser, and only
        // that user is sent.
        for(User user: userDB.getUser()){
            phone = user.getPhone();
            address = user.getAddress();
            name = user.getName();
            email = user.getEmail();
        }

        // API 16 through 19 use a HurlStack on TLSSocketFactory and fall back to a plain HurlStack
        // if either exception is thrown; other levels use Volley's default stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack;
            try {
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
            insert(requestQueue);
        } else {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.start();
            insert(requestQueue);
        }

    }

    private void insert(final RequestQueue requestQueue){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ADDRESS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(getClass().getSimpleName(), "Response "  + response);
                // The queue serves this one upload, so its threads end with the answer.
                requestQueue.stop();
                uploaded.countDown();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // Counting down on errors as well lets the handler return at once instead of
                // waiting out the full minute.
                uploaded.countDown();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("address", address);
                map.put("phone", phone);
                map.put("name", name);
                map.put("email", email);
                return map;
            }
        };
        requestQueue.add(stringRequest);
    }




}
