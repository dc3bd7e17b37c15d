/*
 * Searches the phone catalogue and keeps a history of search terms. onCreate loads stored terms
 * from SearchDatabase into the shared list shown by the RecyclerView, followed by one empty String
 * entry. Typing a term and tapping the search icon calls getData, and tapping a stored term calls
 * textclicked, which calls textClicked; both POST the text to SEARCH on a fresh Volley queue. Any
 * reply other than "null" is parsed by DataProcessor and appended to the same list, and getData
 * also records the term. Tapping a result opens its detail screen with the phone as JSON.
 */
package com.jalrevel.com.tecnohq;

import AdapterPackage.SearchAdapter;

import TalveTor.SearchDatabase;

import ModelPackage.Phones;
import ModelPackage.SearchList;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * list holds SearchList history rows, one empty String after them, and Phones results; clicked and
 * textclicked cast the entry at the given position, so each must receive a position that holds its
 * type.
 */
public class SearchClass extends AppCompatActivity implements SearchAdapter.Clicked, SearchAdapter.TextClicked {

    EditText searchBar;
    ImageView search;
    Button tryAgain;
    ProgressBar progressBar;
    RecyclerView recyclerView;
    SearchAdapter adapter;
    Handler handler;
    SearchDatabase searchDatabase;

    List<Object> list;
    LinearLayoutManager manager;

    /**
     * Both getData and textClicked use this endpoint; the search text goes as POST form
     * parameters, not in the URL.
     */
    private static String SEARCH = "https://www.shop-api.example/TecnoHQ/phones_search.php";
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_lay);
        setUI();
        // The callbacks are registered through static setters on SearchAdapter, not on the adapter
        // instance made below.
        SearchAdapter.setClicked(this);
        SearchAdapter.setTextClicked(this);

        // The handler is made on the main thread in onCreate, so results posted from DataProcessor
        // are added to list on the main thread.
        handler = new Handler();

        list = new ArrayList<>();
        manager = new LinearLayoutManager(this);

        // This uses the same database file name and version 1 as the helpers in ProceedCheckout,
        // and the table is created only if it is absent.
        searchDatabase = new SearchDatabase(this,"TecnoHqdatabase.sqlite",null,1);
        searchDatabase.queryData("CREATE TABLE IF NOT EXISTS SEARCH (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT" +
                ",search TEXT NOT NULL)");
        adapter = new SearchAdapter(this,list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // History is loaded only when stored terms exist, so the empty String entry appears only
        // after at least one term.
        if (searchDatabase.getSearchCount() != 0){
            for (SearchList searchList: searchDatabase.getSearched()){
                SearchList searchList1 = new SearchList();
                searchList1.setText(searchList.getText());
                list.add(searchList1);
                adapter.notifyDataSetChanged();
            }
            // The empty String follows the last stored term, before any results are added.
            list.add("");
        }



        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is rejected; text made of spaces is sent as a search.
                if (searchBar.getText().toString().isEmpty()){
                    Toast.makeText(SearchClass.this, "type in search box", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The response listener or errorHandler hides the bar again.
                    progressBar.setVisibility(View.VISIBLE);
                    getData();
                }

            }
        });
    }

    private void setUI(){
        searchBar = findViewById(R.id.search_panel);
        recyclerView = findViewById(R.id.search_recycler);
        search = findViewById(R.id.search_action);
        tryAgain = findViewById(R.id.tryAgain);
        progressBar = findViewById(R.id.progressBar);
    }


    /**
     * Parses search results on the background thread; appending the phones to the shared list and
     * the adapter refresh are posted to the main thread. Earlier history and results are never
     * cleared, so repeated searches accumulate in the list.
     */
    private class DataProcessor extends AsyncTask<String,Void,Void> {



        @Override
        protected Void doInBackground(String... strings) {
            try {
                // A body that is not a JSON array only prints the exception and leaves list
                // unchanged.
                JSONArray array = new JSONArray(strings[0]);
                JSONObject jsonObject ;
                final List<Phones> results = new ArrayList<>();

                for (int i = 0; i < array.length(); i++){
                    jsonObject = array.getJSONObject(i);

                    // Gson maps each element onto Phones, and results collects them so list
                    // changes in a single step on the main thread.
                    Phones phone = new Gson().fromJson(jsonObject.toString(),Phones.class);
                    results.add(phone);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        list.addAll(results);
                        adapter.notifyDataSetChanged();

                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }


            return null;
        }
    }

    public void getData(){
        // The term is taken now, so the request and the history hold what was searched.
        final String term = searchBar.getText().toString();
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

        // Volley.newRequestQueue already starts the queue; the start call below stops and restarts
        // its dispatchers.
        final RequestQueue requestQueue = Volley.newRequestQueue(SearchClass.this,hurlStack);

        requestQueue.start();


        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                SEARCH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The queue serves this one request, so its threads end with the answer.
                        requestQueue.stop();
                        // The body is compared exactly with the text null; any other body is
                        // passed on as results.
                        if (response.equals("null")){
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(SearchClass.this, "No results for this search", Toast.LENGTH_SHORT).show();
                        }
                          else {
                              SearchList searchList = new SearchList();
                            searchList.setText(term);
                            // Only searches with a reply other than "null" are stored, and the
                            // stored term appears in the list the next time onCreate runs.
                            searchDatabase.addSearched(searchList);
                            progressBar.setVisibility(View.GONE);
                            // The bar is hidden before parsing, so it is already gone when the
                            // results are appended.
                            new DataProcessor().execute(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        try {
                            errorHandler(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // The same term is sent as both category and name.
                map.put("category",term);
                map.put("name",term);
                return map;
            }
        };

        requestQueue.add(stringRequest);
    }
    /**
     * Sends the same request as getData but takes s in place of the search box and does not record
     * s in history again. It does not show the progress bar; textclicked does that.
     */
    public void textClicked(String s){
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

        final RequestQueue requestQueue = Volley.newRequestQueue(SearchClass.this,hurlStack);

        requestQueue.start();


        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                SEARCH,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        if (response.equals("null")){
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(SearchClass.this, "No results for this search", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            progressBar.setVisibility(View.GONE);
                            new DataProcessor().execute(response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        try {
                            errorHandler(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                // s is sent as both category and name, as in getData.
                map.put("category",s);
                map.put("name",s);
                return map;
            }
        };

        requestQueue.add(stringRequest);
    }
    /**
     * Every listed error only shows a toast once and hides the progress bar; NoConnectionError
     * extends NetworkError and takes its branch. Unlisted error types leave the bar spinning.
     */
    public void errorHandler(VolleyError error) throws Exception {
        if (error instanceof AuthFailureError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        if (error instanceof ServerError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        if (error instanceof NetworkError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        else if (error instanceof NoConnectionError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        if (error instanceof ParseError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        if (error instanceof TimeoutError) {
            Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }
    @Override
    public void clicked(View v, int position) {
        // The chosen phone is passed to the detail screen as Gson JSON under the key JSON.
        Phones phones = (Phones) list.get(position);
        Intent phone_details = new Intent("android.intent.action.PhoneDetails");
        phone_details.putExtra("JSON",new Gson().toJson(phones));
        startActivity(phone_details);
    }
    @Override
    public void textclicked(View v , int pos){
        // Both branches send the stored term; the else branch first shows the bar, and a bar that
        // is already shown is left as it is.
        if (progressBar.isShown()){
           // The entry at pos must be a SearchList history row.
           SearchList searchList = (SearchList) list.get(pos);
            textClicked(searchList.getText());
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            SearchList searchList = (SearchList)list.get(pos);
            textClicked(searchList.getText());

        }
    }
}
