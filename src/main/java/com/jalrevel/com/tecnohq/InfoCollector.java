/*
 * Details form. onCreate opens the shared database and issues the user-table query. A tap on the
 * region field opens the picker screen, which reports the chosen state and city back through
 * regionClicked. A tap on save builds a User from the trimmed fields and the picked region. It
 * stores the row only when none of them is empty, and then closes.
 */
package com.jalrevel.com.tecnohq;

import TalveTor.UserInfoDatabase;

import ModelPackage.User;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Collects the customer's details and saves them as a new USER row; every screen reads the last
 * row, so saving again is how the details are edited. The region comes from PickerRegion as
 * "State, City".
 */
public class InfoCollector extends AppCompatActivity implements PickerRegion.RegionClicked, View.OnClickListener {

    EditText info_name, info_phone, info_email, info_address;
    TextView info_region, info_save;
    UserInfoDatabase userDB;
    /**
     * Starts empty, so saving is refused until the picker has reported a choice.
     */
    String region = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_collector_lay);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Your details");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        info_name = findViewById(R.id.info_name);
        info_phone = findViewById(R.id.info_phone);
        info_email = findViewById(R.id.info_email);
        info_address = findViewById(R.id.info_address);
        info_region = findViewById(R.id.info_region);
        info_save = findViewById(R.id.info_save);
        info_region.setOnClickListener(this);
        info_save.setOnClickListener(this);
        userDB = new UserInfoDatabase(this, "TecnoHqdatabase.sqlite", null, 1);
        userDB.queryData(UserInfoDatabase.CREATE_USER_TABLE);
    }

    @Override
    public void regionClicked(String group, String child) {
        // For example, group "A" and child "B" give "A, B", the form that User's region holds.
        region = group + ", " + child;
        info_region.setText(region);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_region: {
                // Registers this screen through a static setter before the picker opens, so the
                // picker's choice arrives in regionClicked of this instance.
                PickerRegion.setRegionClicked(this);
                // The picker is opened by action string, so Android resolves it through an intent
                // filter that declares that action.
                startActivity(new Intent("android.intent.action.PickerRegion"));
                break;
            }
            case R.id.info_save: {
                User user = new User();
                user.setName(info_name.getText().toString().trim());
                user.setPhone(info_phone.getText().toString().trim());
                user.setEmail(info_email.getText().toString().trim());
                user.setAddress(info_address.getText().toString().trim());
                user.setRegion(region);
                // Because of the trim above, a field of only spaces counts as empty. region needs
                // no trim, since only regionClicked sets it.
                if (user.getName().isEmpty() || user.getPhone().isEmpty() || user.getEmail().isEmpty()
                        || user.getAddress().isEmpty() || region.isEmpty()) {
                    Toast.makeText(this, "Please fill in all your details and pick your region", Toast.LENGTH_SHORT).show();
                } else {
                    // addUser adds a new row each time; earlier rows stay in the table, and
                    // readers take the last one.
                    userDB.addUser(user);
                    Toast.makeText(this, "Details saved", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
