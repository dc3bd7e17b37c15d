/*
 * Lists one brand's items from a server in a horizontal list and opens a detail screen for a
 * tapped item. onCreate reads the brand title from the "TAG" extra, sets the header and logo,
 * gives the adapter an empty list and calls getData. Volley fetches the filter URL with the title
 * appended, and DataProcessor parses the JSON array off the main thread and posts the items into
 * the list. Errors stop the queue and show a toast through errorHandler. The options menu offers
 * search, complaints that require a registered user, and a logout that drops the USER table.
 */
package com.jalrevel.com.tecnohq;

import AdapterPackage.MarketAdapter;

import TalveTor.UserInfoDatabase;

import ModelPackage.Phones;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's click receiver so a tapped item opens its detail screen.
 */
public class PhonesMarket extends AppCompatActivity implements MarketAdapter.Clicked {
    TextView name,cat;
    RecyclerView recyclerV;
    LinearLayoutManager manager;
    UserInfoDatabase userDB;
    ProgressBar progressBar;
    Handler handler;
    ImageView logo;
    MarketAdapter adapter;
    List<Object> list;
    /**
     * Brand title from the intent. It picks the logo and is appended to the request URL.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.phonemarket_lay);
        // setUI must run first, because it finds the views that the title and logo code below
        // write to.
        setUI();
        // we get the brand name from the intent
        Bundle b = getIntent().getExtras();
        // getExtras must be non-null and hold "TAG", since title is used right away for text,
        // comparisons and the URL.
        title = b.getString("TAG");
        name.setText(title+" MarketPlace ");
        // The adapter keeps one static click receiver, so the market screen in front takes it
        // again in onResume.
        MarketAdapter.setClicked(this);

        if (getSupportActionBar() !=null){
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // we change the category to accessory if the brand is oraimo
        if (title.equals("Oraimo")){
            // Only this brand changes the category label. A title matching none of the branches
            // leaves the logo as the layout sets it.
            logo.setImageResource(R.drawable.oraimo_logo);
            cat.setText("Accessories");

        }else if(title.equals("Infinix")){
            logo.setImageResource(R.drawable.infinix_logo);
        }else if(title.equals("Tecno")){
            logo.setImageResource(R.drawable.tecno_logo);
        }else if(title.equals("Gionee")){
            logo.setImageResource(R.drawable.gionee_logo);
        }else if(title.equals("Itel")){
            logo.setImageResource(R.drawable.itel_logo);
        }else if(title.equals("Samsung")){
            logo.setImageResource(R.drawable.samsung_logo);
        }else if(title.equals("Nokia")){
            logo.setImageResource(R.drawable.nokia_logo);
        }
        // The adapter holds this same list instance, so DataProcessor appends into it on the main
        // thread and then notifies the adapter.
        list = new ArrayList<>();
        adapter = new MarketAdapter(PhonesMarket.this,list);
        recyclerV.setLayoutManager(manager);
        recyclerV.setAdapter(adapter);
        getData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming takes the adapter's static click receiver back from any screen opened over this
        // one.
        MarketAdapter.setClicked(this);
    }

    private void setUI() {
        logo= findViewById(R.id.tag_logo);
        name = findViewById(R.id.tag_name);
        cat = findViewById(R.id.tag_cat);
        progressBar = findViewById(R.id.progressBar);
        handler =new Handler();
        recyclerV  = findViewById(R.id.tag_recyclerView);
        // The false argument keeps the items in normal left-to-right order.
        manager= new LinearLayoutManager(PhonesMarket.this,RecyclerView.HORIZONTAL,false);
        //creating user database if it doesnt exist
        userDB = new UserInfoDatabase(PhonesMarket.this,"TecnoHqdatabase.sqlite",null,1);
        userDB.queryData("CREATE TABLE IF NOT EXISTS USER (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                                                        "name TEXT NOT NULL," +
                                                        "phone TEXT NOT NULL," +
                                                        "email TEXT NOT NULL," +
                                                        "address TEXT NOT NULL," +
                                                        "region TEXT NOT NULL)");
    }
    public void getData(){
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
        final RequestQueue queue = Volley.newRequestQueue(PhonesMarket.this, stack);
        queue.start();
        // The brand title is appended as is to the end of the configured filter URL.
        StringRequest request = new StringRequest(Request.Method.GET, getResources().getString(R.string.all_filter_url)+title, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The queue serves this one request, so its threads end with the answer.
                queue.stop();
                if (s != null) {
                    // The parse is started and the bar is hidden at once, so the bar may disappear
                    // before the rows arrive.
                    new DataProcessor().execute(s);
                    progressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The queue is stopped on failure as well, so its threads end whichever listener
                // runs.
                queue.stop();
                // errorHandler declares throws Exception, so the call needs this try. The bar is
                // hidden only when errorHandler returns normally.
                try {
                    errorHandler(volleyError);
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        queue.add(request);
    }
    /**
     * Every recognised error type shows the same toast once. NoConnectionError is a subclass of
     * NetworkError, so it takes the NetworkError branch; an unlisted error type shows nothing.
     */
    public void errorHandler(VolleyError e) throws Exception{
        if (e instanceof AuthFailureError){
            Toast.makeText(getApplicationContext(),"Connection Error",Toast.LENGTH_SHORT).show();
        }
        if (e instanceof ServerError){
            Toast.makeText(getApplicationContext(),"Connection Error",Toast.LENGTH_SHORT).show();
        }
        if (e instanceof NetworkError){
            Toast.makeText(getApplicationContext(),"Connection Error",Toast.LENGTH_SHORT).show();
        }
        else if (e instanceof NoConnectionError){
            Toast.makeText(getApplicationContext(),"Connection Error",Toast.LENGTH_SHORT).show();
        }
        if (e instanceof ParseError){
            Toast.makeText(getApplicationContext(),"Connection Error",Toast.LENGTH_SHORT).show();
        }
        if (e instanceof TimeoutError){
            Toast.makeText(getApplicationContext(),"Connection Error",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i =item.getItemId();
        if (i == android.R.id.home){
            // Up simply finishes this screen and returns to whichever screen opened it.
            finish();
        }else if (i == R.id.search){
            Intent intent = new Intent("android.intent.action.SearchClass");
            startActivity(intent);
            return true;
        }else if (i == R.id.complain){
            // With no registered user, the complaint option opens the info screen and falls
            // through to super.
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
            final Dialog dialog = new Dialog(PhonesMarket.this);
            dialog.setTitle("Logout");
            dialog.setContentView(R.layout.custom_logout);
            TextView yes = dialog.findViewById(R.id.logout_yes);
            TextView back = dialog.findViewById(R.id.logout_back);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout drops the shared USER table. setUI recreates it empty the next time
                    // this screen is created.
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
        return super.onOptionsItemSelected(item);
    }
    /**
     * Parses the response body into Phones on a background thread and hands them to the main
     * thread in server order.
     */
    private class DataProcessor extends AsyncTask<String,Void,Void> {
        @Override
        protected Void doInBackground(String... strings) {
            try {
                // A body that is not a JSON array only prints the exception, and the list stays
                // empty.
                JSONArray array = new JSONArray(strings[0]);
                final List<Phones> phonesList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Phones phones = new Gson().fromJson(object.toString(),Phones.class);
                    phonesList.add(phones);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The append runs on the main thread because the adapter reads this list
                        // there. It appends after any items already present.
                        list.addAll(phonesList);
                        adapter.notifyDataSetChanged();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public void clicked(View v, int position) {
        // The position indexes the same list the adapter shows. The item is sent as JSON under the
        // key the detail screen reads.
        Phones phones = (Phones)list.get(position);
        Intent intent = new Intent("android.intent.action.PhoneDetails");
        intent.putExtra("JSON",new Gson().toJson(phones));
        startActivity(intent);
    }
}
