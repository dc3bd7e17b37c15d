/*
 * Shows one phone's details above a list of related phones and lets the user add that phone to a
 * local cart. onCreate decodes the phone from the intent's JSON extra, puts it at index 0 of the
 * list the adapter shows, and getData fetches related phones with Volley. DataProcessor parses
 * them off the main thread and posts their insertion after index 0 through the main-thread
 * handler. The buy button checks for a registered user and an existing cart row, downloads the
 * first image on a worker thread, and stores a resized copy in the cart row. It then calls the
 * static listeners on the main thread; other screens set those listeners through the static
 * setters, so every instance of this screen shares them.
 */
package com.jalrevel.com.tecnohq;

import AdapterPackage.PhoneDetailsAdapter;

import TalveTor.ShoppingCart;
import TalveTor.UserInfoDatabase;

import ModelPackage.Phones;
import ModelPackage.RelatedPhones;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click callback so that tapping a related phone opens a new detail
 * screen for it.
 */
public class PhoneDetails2 extends AppCompatActivity implements PhoneDetailsAdapter.PhonesClickedListener {

    RecyclerView recyclerView;
    Phones phones;
    ProgressBar progressBar;
    List<Object> list;
    PhoneDetailsAdapter adapter;
    LinearLayoutManager manager;
   /**
    * These three listeners are null until another screen sets them, and the buy flow reads them
    * only after a cart insert succeeds.
    */
   public static ItemAdded2 itemAdded;
   public static CartChangedListener2 cartChangedListener;
   public static onRefreshCartListener2 onRefreshCartListener;
    TextView share,buy;
    ShoppingCart shoppingCart;
    Handler handler;
    ProgressDialog dialog;
    /**
     * Written by the image download thread in the buy flow and read by that same thread right
     * afterwards.
     */
    Bitmap bitmap;
    ProgressDialog progressDialog;
    ConnectivityManager connectivityManager;
    UserInfoDatabase userDB;

    /**
     * Read once in onCreate and read again on each buy click.
     */
    NetworkInfo networkInfo;
    // adding listeners
    static public void setCartChangedListener(CartChangedListener2 cartChangedListener2) {
        // The field is static, so a later call replaces the earlier listener and a null argument
        // clears it.
        cartChangedListener = cartChangedListener2;
    }
    static public void setOnRefreshCartListener(onRefreshCartListener2 onRefreshCartListener2) {
        onRefreshCartListener = onRefreshCartListener2;

    }
    static public void setItemAdded(ItemAdded2 itemAdded1) {
        itemAdded = itemAdded1;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_lay);
        // The adapter keeps one static click listener, so the detail screen in front takes it
        // again in onResume.
        PhoneDetailsAdapter.setPhonesClickedListener(this);
        progressBar = findViewById(R.id.progressBar);
        recyclerView = findViewById(R.id.recyclerView);
        share = findViewById(R.id.details_share);
        buy = findViewById(R.id.details_buy);
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // for checking if a user isregistered
        //creating user database if it doesnt exist
        userDB = new UserInfoDatabase(PhoneDetails2.this,"TecnoHqdatabase.sqlite",null,1);
        // IF NOT EXISTS lets this run on every onCreate and leaves an existing USER table and its
        // rows untouched.
        userDB.queryData("CREATE TABLE IF NOT EXISTS USER (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL," +
                "phone TEXT NOT NULL," +
                "email TEXT NOT NULL," +
                "address TEXT NOT NULL," +
                "region TEXT NOT NULL)");
        handler = new Handler();
        shoppingCart = new ShoppingCart(PhoneDetails2.this,"TecnoHqdatabase.sqlite",null,1);
        // The buy flow builds a Phones object with these fields, a PNG thumbnail for image, a
        // timestamp phoneId and a quantity of 1, and passes it to addPhones.
        shoppingCart.queryData("CREATE TABLE IF NOT EXISTS CART (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL," +
                "main_price INTEGER NOT NULL," +
                "main_discount INTEGER NOT NULL," +
                "price TEXT NOT NULL," +
                "image1 TEXT NOT NULL," +
                "image2 TEXT NULL," +
                "image3 TEXT NULL," +
                "image4 TEXT NULL," +
                "detail TEXT NOT NULL," +
                "category TEXT NOT NULL," +
                "discount TEXT NOT NULL," +
                "rating INTEGER NOT NULL," +
                "image BLOB NULL,"+
                "phoneId TEXT NOT NULL," +
                "quantity INTEGER NOT NULL )");
        // The phone arrives as JSON under the key "JSON", the same key that phonesClicked here and
        // clicked in the market screen write. Without the extra, phones stays null and the action
        // bar title is not set.
        String jsonData = getIntent().getStringExtra("JSON");
        if (jsonData != null){
            phones = new Gson().fromJson(jsonData,Phones.class);
            if (getSupportActionBar() !=null){
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setTitle(phones.getName());
            }

        }

        // One dialog serves every buy click. It is shown at the start of the click and dismissed
        // on each path that adds nothing.
        dialog = new ProgressDialog(this);
        dialog.setTitle("Adding please wait....");
        dialog.setIndeterminate(true);

        list = new ArrayList<>();
        list.add(phones);
         // The main phone is added before the fetch starts, so it already sits at index 0 when
         // DataProcessor inserts the related phones at index 1.
         getData();
        manager = new LinearLayoutManager(this);
        // The adapter holds this same list instance, so later inserts show up after
        // notifyDataSetChanged.
        adapter = new PhoneDetailsAdapter(PhoneDetails2.this,list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no registered user, the buy goes to the info-collecting screen and nothing
                // is added.
                dialog.show();
                //check if user exists
                if (userDB.getUserCount() == 0) {
                    Intent intent = new Intent("android.intent.action.InfoCollector");
                    startActivity(intent);

                    dialog.dismiss();
                } else {
                    //check if the phones already exists in the database
                    int q = shoppingCart.searchPhoneInDatabase(phones.getName());
                    // The search is given the phone's name, so an existing row is found by name
                    // and not by the generated phoneId. Any nonzero count blocks the add.
                    if (q != 0) {
                        dialog.dismiss();
                        Toast.makeText(PhoneDetails2.this, "You already have this item in your cart,so just increase the item quantity" , Toast.LENGTH_LONG).show();
                    } else {
                        // networkInfo is read again, so this check reflects the connection at the
                        // time of the click.
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isConnected()) {
                            // download the first image
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The URL is the configured image base followed by the
                                        // phone's image1 file name.
                                        URL url = new URL(getResources().getString(R.string.phones_images_url) + phones.getImage1());
                                        // The resource closes the stream even when decoding fails.
                                        // BitmapFactory returns null for bytes it cannot decode,
                                        // and the check below treats that like a failed download.
                                        try (InputStream stream = (InputStream) url.getContent()) {
                                            bitmap = BitmapFactory.decodeStream(stream);
                                        }
                                    } catch (IOException e) {
                                        Log.e(this.getClass().getSimpleName(), e.toString());
                                    }
                                    // Without the picture nothing is added: the buyer is told and
                                    // may try again.
                                    if (bitmap == null) {
                                        // Toasts and dialog calls must run on the main thread, so
                                        // they are posted through the handler that onCreate
                                        // created on that thread.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(PhoneDetails2.this,"No network,try again",Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                            }
                                        });
                                        return;
                                    }

                                    // we will use this to get the id of the phone
                                    DateFormat df = new SimpleDateFormat("yyyy:MM:dd_HH:mm:ss");
                                    // The pattern gives colon-separated date and time parts joined
                                    // by an underscore, down to the second. That string becomes
                                    // the cart row's phoneId.
                                    Date dateobj = Calendar.getInstance().getTime();
                                    String id = df.format(dateobj);
                                    // converting the bitmap
                                    byte[] data = bitmapToByte(getResizedBitmap(bitmap, 200, 200));
                                    // creating the phone

                                    Phones mainphone = (Phones) list.get(0);
                                    // The fields are copied from the main phone at index 0. The
                                    // server id is replaced by the timestamp id, the thumbnail
                                    // bytes are attached, and the quantity starts at 1.
                                    Phones cartPhone = new Phones();
                                    cartPhone.setRating(mainphone.getRating());
                                    cartPhone.setName(mainphone.getName());
                                    cartPhone.setCategory(mainphone.getCategory());
                                    cartPhone.setMain_price(mainphone.getMain_price());
                                    cartPhone.setMain_discount(mainphone.getMain_discount());
                                    cartPhone.setPrice(mainphone.getPrice());
                                    cartPhone.setDetail(mainphone.getDetail());
                                    cartPhone.setImage1(mainphone.getImage1());
                                    cartPhone.setPhoneId(id);
                                    cartPhone.setImage2(mainphone.getImage2());
                                    cartPhone.setImage3(mainphone.getImage3());
                                    cartPhone.setImage4(mainphone.getImage4());
                                    cartPhone.setDiscount(mainphone.getDiscount());
                                    cartPhone.setPhoneImage(data);
                                    cartPhone.setQuantity(1);
//  add the phone to the database
                                    shoppingCart.addPhones(cartPhone);

                                    // The listener calls, the dialog dismissal and finish run only
                                    // when both itemAdded and cartChangedListener are set;
                                    // onRefreshCartListener is optional within that branch.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(PhoneDetails2.this, "item added to cart", Toast.LENGTH_SHORT).show();
                                            if (itemAdded != null && cartChangedListener != null) {
                                                cartChangedListener.changer2();
                                                itemAdded.added2();
                                                if (onRefreshCartListener != null)
                                                    onRefreshCartListener.refresh2();
                                                dialog.dismiss();
                                                // After a successful add the screen closes and
                                                // returns to the one beneath it.
                                                PhoneDetails2.this.finish();
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }else {
                            // This branch runs inside onClick on the main thread, so it can toast
                            // directly without the handler.
                            Toast.makeText(PhoneDetails2.this,"No network,try again",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                    }
                }
            }
        });




    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming takes the adapter's static click listener back from any detail screen that was
        // opened on top of this one.
        PhoneDetailsAdapter.setPhonesClickedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home){
            // NavUtils goes to the parent activity declared for this one. The method then falls
            // through to super and returns its result.
            NavUtils.navigateUpFromSameTask(this);
        }else if (i == R.id.search){
            Intent intent = new Intent("android.intent.action.SearchClass");
            startActivity(intent);
            return true;
        }else if (i == R.id.complain){
            // With no registered user, the complaint option opens the info screen instead and
            // falls through to super.
            if (userDB.getUserCount() == 0){
                Intent intent = new Intent("android.intent.action.InfoCollector");
                startActivity(intent);
            }
            else {
                Intent intent = new Intent("android.intent.action.Complains");
                startActivity(intent);
                return true;
            }

        }else if (i == R.id.logout){
            final Dialog dialog = new Dialog(PhoneDetails2.this);
            dialog.setTitle("Logout");
            dialog.setContentView(R.layout.custom_logout);
            TextView yes = dialog.findViewById(R.id.logout_yes);
            TextView  back = dialog.findViewById(R.id.logout_back);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout drops the USER table. The CREATE TABLE IF NOT EXISTS in onCreate
                    // rebuilds it empty the next time a screen starts.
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
        }
        // The up, unregistered-complaint and logout branches all return the superclass result.
        return super.onOptionsItemSelected(item);
    }

    //converating bitmap to byte array
    private byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream =new ByteArrayOutputStream();
        // PNG compression is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
        return stream.toByteArray();
    }

    /**
     * Parses the related-phone JSON array in the background and then posts the new rows and a
     * refresh to the main thread.
     */
    private class DataProcessor extends AsyncTask<String, Void, Void>{
        @Override
        protected Void doInBackground(String... strings) {
            try {
                // strings[0] is the raw response body. If it is not a JSON array, the
                // JSONException is only printed and the list keeps just the main phone.
                JSONArray array = new JSONArray(strings[0]);
                final List<Object> related = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    RelatedPhones phones = new Gson().fromJson(jsonObject.toString(),RelatedPhones.class);
                    // Every item goes in at index 0 here and at index 1 of the list, so related
                    // phones appear in reverse server order and the main phone stays at index 0.
                    // Example: the array [A,B,C] gives the list [main,C,B,A].
                    related.add(0,phones);
                    }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        list.addAll(1,related);
                        // The bar is hidden again here, after the rows are in place, on the main
                        // thread.
                        progressBar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });

                }catch (JSONException e){
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Needs phones to be set, because the request URL is built from its category and id.
     */
    private void getData() {
        //loading the related phones in the background
        //using a TLS v1.2 socket factory, falling back to the default stack
        HurlStack stack;
        try {
            stack = new HurlStack(null, new TLSSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            stack = new HurlStack();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            stack = new HurlStack();
        }
        // creating the volley request queue
        final RequestQueue queue = Volley.newRequestQueue(PhoneDetails2.this, stack);
        queue.start();
        // The category is URL encoded, so spaces or '&' in it stay part of the name.
        StringRequest request = new StringRequest(Request.Method.GET, getResources().getString(R.string.related_phones_url)+"name="+Uri.encode(phones.getCategory())+"&id="+phones.getId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The queue serves this one request, so its threads end with the answer.
                queue.stop();
                if (s != null) {
                    progressBar.setVisibility(View.GONE);
                    // The bar is hidden as soon as a body arrives; parsing then continues on the
                    // AsyncTask's background thread.
                    new DataProcessor().execute(s);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On an error the screen keeps only the main phone and shows no message.
                queue.stop();
                progressBar.setVisibility(View.GONE);
            }
        });
        queue.add(request);
    }
    //resizing bitmap
    public Bitmap getResizedBitmap(Bitmap image, int newWidth, int newHeight) {
        // Width and height are scaled separately, so the aspect ratio is not kept. For example, a
        // 400x300 image gets scales of 0.5 and about 0.667 and comes out close to 200x200.
        int width = image.getWidth();
        int height = image.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
    }

    @Override
    public void phonesClicked(View v, int position) {
       // The position indexes the shared list, in which related phones start at index 1. The phone
       // is serialized back to JSON under the key that onCreate reads.
       RelatedPhones phones = (RelatedPhones) list.get(position);
        Intent intent = new Intent("android.intent.action.PhoneDetails");
        intent.putExtra("JSON",new Gson().toJson(phones));
        startActivity(intent);
    }

    /**
     * After a cart insert the buy flow calls changer2, then added2, then refresh2, all on the main
     * thread.
     */
    public interface CartChangedListener2 {
        void changer2();
    }
    public interface onRefreshCartListener2 {
        void refresh2();
    }
    public interface ItemAdded2 {
        void added2();
    }
}
