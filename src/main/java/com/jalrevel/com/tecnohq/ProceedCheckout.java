/*
 * Shows an order summary before payment and fetches the shipping fee for the user's region.
 * onCreate reads the stored user details and the order values passed in the intent, shows a
 * progress dialog and calls getShipping, which sends one GET request on its own Volley queue.
 * DataProcessor parses the response on a background thread and posts the view updates through
 * handler to the main thread, and only then reveals the checkout button. Errors and empty results
 * open tryAgainDialog, whose retry runs getShipping again. Checkout forwards the payment option,
 * details, cash, fee and delivery date to the payment screen.
 */
package com.jalrevel.com.tecnohq;

import AdapterPackage.MarketAdapter;

import TalveTor.ShoppingCart;
import TalveTor.UserInfoDatabase;

import ModelPackage.Phones;
import ModelPackage.ShippingPrices;
import ModelPackage.User;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick serves both cart_checkout and cart_edit, which onCreate registers with this activity as
 * their listener.
 */
public class ProceedCheckout extends AppCompatActivity implements MarketAdapter.Clicked, View.OnClickListener {

TextView cart_items,cart_price,cart_total,cart_name,cart_edit,cart_address,cart_phone,
       cart_checkout, cart_payment,cart_email,cart_shipping_price;
Handler handler;
List<Object> list;
UserInfoDatabase userDB;
    ShoppingCart shoppingCart;
    /**
     * These are filled from the user table in onCreate; deliveryDate is set only once a fee
     * response has been applied.
     */
    String  region,phone,address,name,email,deliveryDate;
    Phones phones1;
    /**
     * These are static, so they are shared by every instance of this activity and outlive it;
     * onCreate overwrites them from each new intent.
     */
    private static String ORDER_DETAILS,PAYMENT_TYPE;
    /**
     * CASH and ITEMS come from the intent; SHIPPING_FEE and total stay 0 until a fee response has
     * been applied.
     */
    int ITEMS,CASH,SHIPPING_FEE,total;

    /**
     * The encoded main region is appended directly after state=.
     */
    String url = "https://www.shop-api.example/TecnoHQ/shipping_fee.php?state=";
    /**
     * Holds the text of region before its first comma; this is the only part the fee lookup sends.
     */
    String mainregion;
   ProgressDialog progressDialog;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shipping_lay);
        // setUI must run first because it creates userDB, which the loop below reads.
        setUI();

        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("CHECKOUT");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // getExtras must not be null; an absent ITEMS or CASH key reads as 0.
        ITEMS = getIntent().getExtras().getInt("ITEMS");
        // When several user rows exist, the last one returned supplies every field.
        for (User user: userDB.getUser()){
            region = user.getRegion();
            phone = user.getPhone();
            address = user.getAddress();
            name = user.getName();
            email = user.getEmail();
        }
        PAYMENT_TYPE = getIntent().getStringExtra("PaymentOption");
        CASH = getIntent().getExtras().getInt("CASH");
        ORDER_DETAILS = getIntent().getExtras().getString("DETAILS");
        // region must contain a comma; for a region of "A, B" the lookup uses "A".
        int first_comma = region.indexOf(',');
        mainregion = region.substring(0,first_comma);

        // The progress dialog is dismissed by the response listener or by tryAgainDialog on
        // error.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading ......");
        progressDialog.show();
      getShipping();
      // The button stays hidden until the fee response arrives, because before that SHIPPING_FEE
      // is 0 and deliveryDate is null.
      cart_checkout.setVisibility(View.GONE);
      // Both views go to onClick below, which picks the action by view id.
      cart_checkout.setOnClickListener(this);
      cart_edit.setOnClickListener(this);
    }

    private void setUI(){
        // Both helpers open the same database file name with version 1, and CREATE TABLE IF NOT
        // EXISTS leaves existing tables and rows as they are on later launches.
        userDB = new UserInfoDatabase(this,"TecnoHqdatabase.sqlite",null,1);
        userDB.queryData("CREATE TABLE IF NOT EXISTS USER (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL,phone TEXT NOT NULL," +
                "email TEXT NOT NULL,address TEXT NOT NULL" +
                ",region TEXT NOT NULL)");
        cart_items = findViewById(R.id.cart_items);
        cart_price = findViewById(R.id.cart_price);
        cart_shipping_price = findViewById(R.id.cart_shipping_price);
        cart_total = findViewById(R.id.cart_total);
        cart_name = findViewById(R.id.cart_name);
        cart_edit = findViewById(R.id.cart_edit);
        cart_address = findViewById(R.id.cart_address);
        cart_payment = findViewById(R.id.cart_payment);
        cart_checkout = findViewById(R.id.cart_checkout);
        cart_email = findViewById(R.id.cart_email);
        cart_phone = findViewById(R.id.cart_phone);
        shoppingCart = new ShoppingCart(getApplicationContext(),"TecnoHqdatabase.sqlite",null,1);
        shoppingCart.queryData("CREATE TABLE IF NOT EXISTS CART (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL,main_price INTEGER NOT NULL,main_discount INTEGER NOT NULL,price TEXT NOT NULL,image1 TEXT NOT NULL,image2 TEXT NULL,image3 TEXT NULL" +
                ",image4 TEXT NULL,detail TEXT NOT NULL,category TEXT NOT NULL,discount TEXT NOT NULL," +
                "rating INTEGER NOT NULL,image BLOB NULL,phoneId TEXT NOT NULL,quantity INTEGER NOT NULL )");

        // The handler is created on the main thread during onCreate, so runnables that
        // DataProcessor posts to it run on the main thread, where views may be changed.
        handler = new Handler();
    }

    @Override
    public void clicked(View v, int position) {
        // The item at position must be a Phones; it is sent to the detail screen as JSON under the
        // key JSON.
        Phones phones = (Phones) list.get(position);
        Intent phone_details = new Intent("android.intent.action.PhoneDetails");
        phone_details.putExtra("JSON",new Gson().toJson(phones));
        startActivity(phone_details);
    }


    /**
     * Takes the response body as its only argument; parsing runs in doInBackground and every view
     * change is posted through handler.
     */
    private class DataProcessor extends AsyncTask<String,Void,Void> {

        @Override
        protected Void doInBackground(String... strings) {
            // If the array is empty this stays null, and the posted runnable offers the retry
            // dialog instead of a fee.
            ShippingPrices shippingPrices = null;
            try {
                // A body that is not a JSON array throws JSONException, which leads to the retry
                // dialog below.
                JSONArray array = new JSONArray(strings[0]);
                JSONObject jsonObject ;

                // the last entry of the response is the one used
                for (int i = 0; i < array.length(); i++){
                    jsonObject = array.getJSONObject(i);
                       // A fresh Gson maps each element's JSON text onto ShippingPrices.
                       shippingPrices = new Gson().fromJson(jsonObject.toString(), ShippingPrices.class) ;
                }
                // The value is copied into a final local so the anonymous Runnable can capture it.
                ShippingPrices finalShippingPrices = shippingPrices;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalShippingPrices == null) {
                            tryAgainDialog();
                            return;
                        }
                        // The button is revealed for any PAYMENT_TYPE; only the two labels below
                        // fill the summary and set the fee and delivery date.
                        cart_checkout.setVisibility(View.VISIBLE);
                        // Groups thousands with commas, so 1234567 becomes 1,234,567; an N is
                        // prefixed to each amount for display.
                        DecimalFormat decimalFormat = new DecimalFormat("#,###");
                        if (PAYMENT_TYPE.equals("TecnoHQ Pay")){
                            SHIPPING_FEE = finalShippingPrices.getPrice();
                            deliveryDate = finalShippingPrices.getDeliveryDate();
                            // The total is item cost plus shipping: a CASH of 25000 and a fee of
                            // 1500 give 26500, shown as N26,500.
                            total = SHIPPING_FEE + CASH;
                            cart_phone.setText(phone);
                            cart_address.setText(region + "\n"+ address);
                            cart_name.setText(name);
                            cart_items.setText(ITEMS+" Items");
                            cart_price.setText("N"+decimalFormat.format(CASH));
                            cart_email.setText(email);
                            cart_shipping_price.setText("N"+decimalFormat.format(SHIPPING_FEE));
                            cart_payment.setText(PAYMENT_TYPE);
                            cart_total.setText("N"+decimalFormat.format(total));
                        }
                         else if (PAYMENT_TYPE.equals("Pay on delivery")){
                             SHIPPING_FEE = finalShippingPrices.getPrice();
                             deliveryDate = finalShippingPrices.getDeliveryDate();
                             // Only the shipping fee is charged here, so a fee of 1500 shows a
                             // total of N1,500, and the item price line is replaced by a green
                             // note.
                             total = SHIPPING_FEE ;
                             cart_phone.setText(phone);
                             cart_address.setText(region + "\n"+ address);
                             cart_name.setText(name);
                             cart_items.setText(ITEMS+" Items");
                             cart_price.setTextColor(ContextCompat.getColor(ProceedCheckout.this,R.color.appColorGreen));
                             cart_price.setText("Delivery fee must be paid before shipment");
                             cart_email.setText(email);
                             cart_shipping_price.setText("N"+decimalFormat.format(SHIPPING_FEE));
                             cart_payment.setText(PAYMENT_TYPE);
                             cart_total.setText("N"+decimalFormat.format(total));
                         }
                    }
                });



            } catch (JSONException e) {
                e.printStackTrace();
                // This is posted so the dialog is built on the main thread rather than the
                // background thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tryAgainDialog();
                    }
                });
            }


            return null;
        }
    }

    /**
     * Requests the fee for mainregion, building a new request queue on every call, including
     * retries, and stopping it with the answer. If the TLS socket factory cannot be created, it
     * falls back to the default HurlStack.
     */
    public void getShipping() {

        HurlStack hurlStack = null;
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

         // Volley.newRequestQueue already starts the queue; the start call below stops and
         // restarts its dispatchers.
         final RequestQueue requestQueue = Volley.newRequestQueue(ProceedCheckout.this,hurlStack);

        requestQueue.start();


        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url+Uri.encode(mainregion),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This queue serves only this request, so stopping it ends its threads
                        // once the answer arrives.
                        requestQueue.stop();
                        if (response != null) {
                            // The view updates arrive later through handler, so the progress
                            // dialog closes before they are applied.
                            new DataProcessor().execute(response);
                            progressDialog.dismiss();
                        } else {
                            // A null body closes the dialog without a fee, so the checkout button
                            // stays hidden.
                            progressDialog.dismiss();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        try {
                            // errorHandler is declared to throw Exception, so the call is wrapped.
                            errorHandler(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        );

        requestQueue.add(stringRequest);

    }

    /**
     * Every error type shows the same toast and retry dialog once. In Volley, NoConnectionError
     * extends NetworkError, so it takes the NetworkError branch. Error types not listed are
     * ignored and leave the progress dialog showing.
     */
    public void errorHandler(VolleyError error) throws Exception {
        if (error instanceof AuthFailureError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            tryAgainDialog();
        }
        if (error instanceof ServerError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            tryAgainDialog();
        }
        if (error instanceof NetworkError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            tryAgainDialog();
        }
        else if (error instanceof NoConnectionError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            tryAgainDialog();
        }
        if (error instanceof ParseError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            tryAgainDialog();
        }
        if (error instanceof TimeoutError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            tryAgainDialog();
        }
    }
    /**
     * This runs from Volley callbacks, which Volley delivers on the main thread, and from
     * runnables posted to handler, so the dialog is built on the main thread.
     */
    public void tryAgainDialog() {
        progressDialog.dismiss();
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.shipmentfee_loader);
        dialog.setTitle("Try again");
        TextView try_again, back;
        try_again = dialog.findViewById(R.id.try_again);
        back = dialog.findViewById(R.id.back);

        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown again because tryAgainDialog dismissed it, and
                // getShipping builds a new queue for the retry.
                progressDialog.show();
                getShipping();
                dialog.dismiss();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back closes the checkout screen instead of retrying.
                ProceedCheckout.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:{
                finish();
                break;
            }
        }

        // After finishing, the home case still passes the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cart_checkout:{
                // The payment screen receives the keys OPTION, DETAILS, CASH_PAID, DELIVERY_DATE
                // and SHIPPING_FEE; total is not sent.
                Intent check = new Intent("android.intent.action.TECNOPayClass");
                check.putExtra("OPTION",PAYMENT_TYPE);
                check.putExtra("DETAILS",ORDER_DETAILS);
                check.putExtra("CASH_PAID",CASH);
                check.putExtra("DELIVERY_DATE",deliveryDate);
                check.putExtra("SHIPPING_FEE",SHIPPING_FEE);
                startActivity(check);
               // Finishing removes this screen from the back stack, so returning from payment does
               // not show it again.
               finish();
                break;
            }
            case R.id.cart_edit:{
                // The user fields are read only in onCreate, so edits made there appear here only
                // after this activity is created again.
                startActivity(new Intent("android.intent.action.InfoCollector"));
                break;
            }
        }
    }
}
