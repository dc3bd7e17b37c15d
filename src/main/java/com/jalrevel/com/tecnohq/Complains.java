/*
 * Complaint screen. onCreate opens the shared SQLite file, issues the user-table query and keeps
 * the name, phone and email of the last user row. Each tap on send checks the text, then posts it
 * with those three values as form fields through a new Volley queue. Any reply from the server is
 * shown as a long toast and ends the screen. A network error hides the progress bar and keeps the
 * typed text, so the user can try again.
 */
package com.jalrevel.com.tecnohq;

import TalveTor.UserInfoDatabase;

import ModelPackage.User;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the saved user's complaint to the shop, shows the shop's answer and closes.
 */
public class Complains extends AppCompatActivity implements View.OnClickListener {

    EditText complain_text;
    TextView complain_send;
    ProgressBar progressBar;
    UserInfoDatabase userDB;
    String name, phone, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complains_lay);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Complaint");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        complain_text = findViewById(R.id.complain_text);
        complain_send = findViewById(R.id.complain_send);
        progressBar = findViewById(R.id.progressBar);
        complain_send.setOnClickListener(this);
        // The same database file name is used by InfoCollector, MainActivity and TECNOPayClass, so
        // all of them read and write the same user rows.
        userDB = new UserInfoDatabase(this, "TecnoHqdatabase.sqlite", null, 1);
        // This is issued before getUser, so the read below has a table to query even on a first
        // start.
        userDB.queryData(UserInfoDatabase.CREATE_USER_TABLE);
        // the last saved row is the user's current details
        for (User user : userDB.getUser()) {
            // Each pass overwrites the fields, so only the final row's values remain. With no
            // rows, name, phone and email stay null, which is why MainActivity opens InfoCollector
            // instead of this screen when the user count is zero.
            name = user.getName();
            phone = user.getPhone();
            email = user.getEmail();
        }
    }

    @Override
    public void onClick(View v) {
        // final because getParams, in the anonymous request below, reads it later. trim makes a
        // complaint of only spaces count as empty.
        final String complaint = complain_text.getText().toString().trim();
        if (complaint.isEmpty()) {
            Toast.makeText(this, "Please type your complaint", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the error path hides the bar again, because a successful reply closes the screen.
        progressBar.setVisibility(View.VISIBLE);
        HurlStack stack;
        try {
            // Tries a stack built on TLSSocketFactory; if its construction throws, it falls back
            // to the default HurlStack, and the request is sent either way.
            stack = new HurlStack(null, new TLSSocketFactory());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
            stack = new HurlStack();
        }
        RequestQueue queue = Volley.newRequestQueue(this, stack);
        StringRequest request = new StringRequest(Request.Method.POST, getResources().getString(R.string.complain_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server's reply text is shown as it is; no status is parsed out of
                        // it.
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_LONG).show();
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("phone", phone);
                map.put("email", email);
                map.put("complaint", complaint);
                return map;
            }
        };
        queue.add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the action bar closes the screen just as Back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
