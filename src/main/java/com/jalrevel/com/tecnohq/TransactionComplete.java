/*
 * Shows the outcome screen after a payment attempt, picking the success or failure layout from the
 * "CHECK" string extra of the launching intent. It opens the local SQLite cart table, creating it
 * if absent, so the success screen's proceed button can call dropTable on the cart helper. Three
 * static listeners are stored through the static setters, so they stay set across instances of
 * this screen. On proceed they are notified in a fixed order, and only when all three are set. On
 * failure the back button just closes the screen.
 */
package com.jalrevel.com.tecnohq;

import TalveTor.ShoppingCart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class TransactionComplete extends AppCompatActivity {
    TextView fail_text,sucess_text,proceed,back;
    View failView,successView;
    ShoppingCart shoppingCart;
    /**
     * Static, so a listener stays set after this activity is destroyed and holds whatever its
     * setter last stored; each stays null until its setter is called.
     */
    private static NewTransactionInsertedListener newTransactionInsertedListener;
    private static ClearListOnCartFragmentListener clearListOnCartFragmentListener;
    private static CompleteListener completeListener;
    public interface NewTransactionInsertedListener{
        void onTransactionInsertedListener();
    }
    public static void setNewTransactionInsertedListener(NewTransactionInsertedListener newTransactionInsertedListener){
        TransactionComplete.newTransactionInsertedListener = newTransactionInsertedListener;
    }
    public interface ClearListOnCartFragmentListener{
        void  clearListOnCartFragmentListener();
    }
    public static void setClearListOnCartFragmentListener(ClearListOnCartFragmentListener clearListOnCartFragmentListener){
        TransactionComplete.clearListOnCartFragmentListener = clearListOnCartFragmentListener;
    }
    public interface CompleteListener{
        void transCompletedListener();
    }
    public static void setCompleteListener(CompleteListener completeListener){
        TransactionComplete.completeListener = completeListener;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_complete_lay);

        fail_text = findViewById(R.id.trans_fail_text);
        sucess_text = findViewById(R.id.trans_success);
        proceed = findViewById(R.id.trans_proceed);
        back = findViewById(R.id.trans_back);
        failView = findViewById(R.id.fail_lay);
        successView = findViewById(R.id.success_lay);
        /*initialise cart table */
        shoppingCart = new ShoppingCart(getApplicationContext(), "TecnoHqdatabase.sqlite", null, 1);
        // IF NOT EXISTS makes this safe to run every time the screen opens: an existing CART table
        // and its rows are kept, and the table is only built on first use.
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
                "image BLOB NULL," +
                "phoneId TEXT NOT NULL," +
                "quantity INTEGER NOT NULL )");

        Intent intent = getIntent();
        String check = intent.getStringExtra("CHECK");
        // Only the values "success" and "fail" are handled; any other value attaches no click
        // handler, so neither button reacts.
        if(check.equals("success")){
            successView.setVisibility(View.VISIBLE);
            failView.setVisibility(View.GONE);
            proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //delete the shopping cart data
                    shoppingCart.dropTable();
                    // All three listeners must be registered or none fires; when they are, the
                    // order is new transaction, then clear the cart list, then transaction
                    // complete.
                    if(completeListener != null && clearListOnCartFragmentListener != null && newTransactionInsertedListener != null){
                        newTransactionInsertedListener.onTransactionInsertedListener();
                        clearListOnCartFragmentListener.clearListOnCartFragmentListener();
                        completeListener.transCompletedListener();
                        finish();
                    }
                    finish();
                }
            });
        }
        else if(check.equals("fail")){
            successView.setVisibility(View.GONE);
            failView.setVisibility(View.VISIBLE);
            fail_text.setText("Transaction Failed\nDue to bank error or insufficient funds");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
