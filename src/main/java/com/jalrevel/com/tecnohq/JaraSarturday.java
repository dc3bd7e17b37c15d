/*
 * Jara Saturday list. onCreate wires an empty list into JaraAdapter and starts one GET. The JSON
 * array in the reply is parsed into Phones and appended to that same list, then the adapter is
 * told to redraw. A tap reported by the adapter's static callback turns the Phones at that
 * position back into JSON and hands it to the details screen.
 */
package com.jalrevel.com.tecnohq;

import AdapterPackage.JaraAdapter;

import ModelPackage.Phones;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Jara Saturday deals: the phones the shop marks for the list, shown through JaraAdapter; a
 * tap opens the details screen of that phone.
 */
public class JaraSarturday extends AppCompatActivity implements JaraAdapter.Clicked {

    RecyclerView recyclerView;
    ProgressBar progressBar;
    JaraAdapter adapter;
    List<Phones> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jara_lay);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Jara Saturday");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        // The callback is static, so it points at the most recently created instance of this
        // screen.
        JaraAdapter.setClicked(this);
        list = new ArrayList<>();
        // The adapter holds this same list object, which is why appending to list and calling
        // notifyDataSetChanged is enough to show the rows.
        adapter = new JaraAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Runs once per onCreate; a recreated screen starts from a new empty list and fetches
        // again.
        getData();
    }

    public void getData() {
        HurlStack stack;
        try {
            stack = new HurlStack(null, new TLSSocketFactory());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            stack = new HurlStack();
        }
        RequestQueue queue = Volley.newRequestQueue(this, stack);
        StringRequest request = new StringRequest(Request.Method.GET, getResources().getString(R.string.jara_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The bar is hidden on both the success path and the error path.
                        progressBar.setVisibility(View.GONE);
                        // The rows are appended in server order, so adapter positions map straight
                        // to list indexes in clicked.
                        list.addAll(Arrays.asList(new Gson().fromJson(s, Phones[].class)));
                        adapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                    }
                });
        queue.add(request);
    }

    @Override
    public void clicked(View view, int position) {
        Intent intent = new Intent("android.intent.action.PhoneDetails");
        // The whole object goes into the "JSON" extra, including every field Gson can write, not
        // only the ones the list shows.
        intent.putExtra("JSON", new Gson().toJson(list.get(position)));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
