/*
 * Payment screen. onCreate takes the name and phone of the last user row and reads the five order
 * extras. It shows the order text and the total of the cash and shipping amounts. The pay button
 * disables itself and posts the order fields with a new Volley queue. A network error restores the
 * button and hides the bar so the user can retry, while any reply moves on to the result screen.
 */
package com.jalrevel.com.tecnohq;

import TalveTor.UserInfoDatabase;

import ModelPackage.User;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Payment screen: shows the order and the amount, and its pay button posts the payment with the
 * saved user's name and phone. The answer "success" opens TransactionComplete with CHECK
 * "success", any other answer with "fail"; then this screen closes.
 */
public class TECNOPayClass extends AppCompatActivity implements View.OnClickListener {

    TextView pay_details, pay_amount, pay_now;
    ProgressBar progressBar;
    UserInfoDatabase userDB;
    /**
     * These values are filled once in onCreate and read later by getParams when the request body
     * is built.
     */
    String OPTION, DETAILS, DELIVERY_DATE, name, phone;
    int CASH_PAID, SHIPPING_FEE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_lay);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("PAYMENT");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        pay_details = findViewById(R.id.pay_details);
        pay_amount = findViewById(R.id.pay_amount);
        pay_now = findViewById(R.id.pay_now);
        progressBar = findViewById(R.id.progressBar);
        userDB = new UserInfoDatabase(this, "TecnoHqdatabase.sqlite", null, 1);
        userDB.queryData(UserInfoDatabase.CREATE_USER_TABLE);
        // the last saved row is the user's current details
        for (User user : userDB.getUser()) {
            // Only the final row's values survive the loop; with no rows, name and phone stay null
            // in the post.
            name = user.getName();
            phone = user.getPhone();
        }
        // The caller must start this screen with extras; a missing int extra reads as 0, and a
        // missing String extra as null.
        Bundle extras = getIntent().getExtras();
        OPTION = extras.getString("OPTION");
        DETAILS = extras.getString("DETAILS");
        DELIVERY_DATE = extras.getString("DELIVERY_DATE");
        CASH_PAID = extras.getInt("CASH_PAID");
        SHIPPING_FEE = extras.getInt("SHIPPING_FEE");

        // With CASH_PAID 120000 and SHIPPING_FEE 2500, the total 122500 is shown as "N122,500";
        // the grouping mark follows the device's default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        // DETAILS is joined straight to "Delivery: " with nothing between them, so any line break
        // there has to come from DETAILS itself.
        pay_details.setText(OPTION + "\n" + DETAILS + "Delivery: " + DELIVERY_DATE);
        pay_amount.setText("N" + decimalFormat.format(CASH_PAID + SHIPPING_FEE));
        pay_now.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        progressBar.setVisibility(View.VISIBLE);
        // The button is disabled so a second tap cannot post the payment again; only the error
        // path turns it back on.
        pay_now.setEnabled(false);
        HurlStack stack;
        try {
            stack = new HurlStack(null, new TLSSocketFactory());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            stack = new HurlStack();
        }
        RequestQueue requestQueue = Volley.newRequestQueue(this, stack);
        StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.pay_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Intent intent = new Intent("android.intent.action.TransactionComplete");
                        // The trim lets a reply such as "success" followed by a newline still
                        // count. The match is exact and case-sensitive, so "Success" gives "fail".
                        intent.putExtra("CHECK", response.trim().equals("success") ? "success" : "fail");
                        startActivity(intent);
                        // The screen closes so that Back from the result screen does not return to
                        // a payment already sent.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        pay_now.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("phone", phone);
                map.put("option", OPTION);
                map.put("details", DETAILS);
                // The cash amount and the shipping fee go as separate fields, not the sum shown on
                // screen.
                map.put("cashPaid", String.valueOf(CASH_PAID));
                map.put("deliveryDate", DELIVERY_DATE);
                map.put("shippingFee", String.valueOf(SHIPPING_FEE));
                return map;
            }
        };
        requestQueue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
