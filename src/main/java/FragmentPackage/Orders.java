/*
 * Lists the user's orders: the name and phone of the locally stored user are posted to an orders
 * endpoint, and the JSON reply is parsed by DataProcessor into Orderee rows. The reply is kept in
 * savedString and written to the saved state, so a recreated view parses it again instead of
 * requesting it. With no user row in the local SQLite database it starts an info-collection
 * activity instead; a "null" reply opens a dialog that moves the ViewPager, and failures show a
 * retry button. A retry click, a swipe refresh and the TransactionComplete new-transaction
 * callback each call getData again.
 */
package FragmentPackage;

import AdapterPackage.OrderAdapter;

import TalveTor.UserInfoDatabase;

import ModelPackage.Orderee;
import ModelPackage.User;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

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
import com.jalrevel.com.tecnohq.MainActivity;
import com.jalrevel.com.tecnohq.R;
import com.jalrevel.com.tecnohq.TLSSocketFactory;
import com.jalrevel.com.tecnohq.TransactionComplete;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Orders extends Fragment implements View.OnClickListener, TransactionComplete.NewTransactionInsertedListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    OrderAdapter adapter;
    List<Orderee> list;
    LinearLayoutManager manager;
    ViewPager viewpager;
    ProgressBar progressBar;
    Handler handler;
    Button button;
    UserInfoDatabase userDB;
    /**
     * phone and name are filled by getData from the stored user and read by the request's
     * getParams.
     */
    String phone;
    String name;
    SwipeRefreshLayout swipeRefreshLayout;
    //Savers
    String savedString = "pas";
    /**
     * Creates the handler on the main thread for DataProcessor's posts, registers through
     * TransactionComplete's static setter for new-transaction events, and opens the database,
     * creating the USER table with six NOT NULL columns if it is missing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Handler
        handler = new Handler();
        //for new order
        TransactionComplete.setNewTransactionInsertedListener(this);
        //setting the title
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Orders");
        //intantiating the databse
        userDB = new UserInfoDatabase(getContext(),"TecnoHqdatabase.sqlite",null,1);

        //creating database
        userDB.queryData("CREATE TABLE IF NOT EXISTS USER (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL,phone TEXT NOT NULL,email TEXT NOT NULL,address TEXT NOT NULL," +
                "region TEXT NOT NULL)");

    }
    /**
     * Inflates using the container's context, so it expects a non-null container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_orders,container,false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //saving data
        outState.putString("STATE",savedString);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Ui
        setUI(view);
        if (savedInstanceState != null){
            // A restore never fetches, so the progress bar is hidden at once.
            progressBar.setVisibility(View.GONE);
            savedString = savedInstanceState.getString("STATE");
            // The user check runs before the saved string is used, so a missing user always leads
            // to the info collector.
            int i = userDB.getUserCount();
            //if the user does not exit
            if(i == 0){
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent("android.intent.action.InfoCollector"));
            }
            else if (!savedString.equals("pas")){
                //process string with datapocessor
                recyclerView.setVisibility(View.VISIBLE);
                // Parses the saved reply again without any network request.
                DataProcessor processor = new DataProcessor();
                processor.execute(savedString);
            }
            else {
                //nothing saved, offer to try again
                button.setVisibility(View.VISIBLE);
            }
        }
        else{
            //if the user does not exit
            if(userDB.getUserCount() == 0){
                progressBar.setVisibility(View.GONE);
                startActivity(new Intent("android.intent.action.InfoCollector"));
            }
            else {
                getData();
            }
        }
    }
    /**
     * Wires the adapter to the empty list, takes the ViewPager from MainActivity for the no-orders
     * dialog, and registers the retry and swipe listeners.
     */
    private void setUI(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        manager = new LinearLayoutManager(getContext());
        adapter = new OrderAdapter(getContext(),list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        viewpager = ((MainActivity)getActivity()).getViewPager();
        button = view.findViewById(R.id.try_again);
        button.setOnClickListener(this);
        swipeRefreshLayout = view.findViewById(R.id.swiper);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public void getData() {
        // With several user rows the last one's name and phone are used; with none the fields keep
        // their earlier values, which is why callers check getUserCount first.
        List<User> users = userDB.getUser();
        for (User user : users) {
            phone = user.getPhone();
            name = user.getName();
        }
        HurlStack stack;
        try {
            // Falls back to a default HurlStack if the TLS factory cannot be built, so the request
            // is still sent.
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
        // Final so the callbacks can stop it after the single request completes.
        final RequestQueue requestQueue = Volley.newRequestQueue(getContext(),stack);
        requestQueue.start();
        StringRequest request = new StringRequest(Request.Method.POST, "https://shop-backend.example/TecnoHQ/get_user_orders.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The queue serves this one request, so its threads end with the answer.
                        requestQueue.stop();
                        // The literal text "null" means the user has no orders; any other body is
                        // stored for state saving and parsed in the background.
                        if (response.equals("null")){
                            progressBar.setVisibility(View.GONE);
                            startBuyingDialog();
                        }
                        else {
                            progressBar.setVisibility(View.GONE);
                            savedString = response;
                            DataProcessor processor = new DataProcessor();
                            processor.execute(savedString);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stopped on failure too, so the queue's threads end whichever way the
                        // request finishes.
                        requestQueue.stop();
                        // errorHandler declares throws Exception, so the call must be wrapped
                        // here.
                        try {
                            errorHandler(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("name",name);
                map.put("phone",phone);
                return map;
            }
        };
        requestQueue.add(request);
    }
    /**
     * Shows the no_orders layout; tapping its startBuying text moves the ViewPager to page index 2
     * and closes the dialog.
     */
    public void startBuyingDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.no_orders);
        dialog.setTitle("No Orders");
        TextView textView = dialog.findViewById(R.id.startBuying);
        //initiating listeners
        textView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewpager.setCurrentItem(2);
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }
    /**
     * The checks are independent ifs, so an error matching two types, such as Volley's
     * NoConnectionError which extends NetworkError, runs both with the same result; a VolleyError
     * of none of these types leaves the progress bar showing and no retry button.
     */
    public void errorHandler(VolleyError error) throws Exception {
        if (error instanceof AuthFailureError) {
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        if (error instanceof ServerError) {
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        if (error instanceof NetworkError) {
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        if (error instanceof NoConnectionError) {
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        if (error instanceof ParseError) {
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        if (error instanceof TimeoutError) {
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only the retry button is registered with this listener; it swaps the button for the progress
     * bar and requests again.
     */
    @Override
    public void onClick(View v) {
        button.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        getData();
    }
    /**
     * Parses the orders JSON array in the background into one Orderee per element. The rows
     * replace the list's and the adapter refresh follows, both posted through handler to the UI
     * thread; a body that is no array offers the retry button.
     */
    private class DataProcessor extends AsyncTask<String, Void, Void>{
        @Override
        protected Void doInBackground(String... strings) {
            try {
                JSONArray ordersArray = new JSONArray(strings[0]);
                final List<Orderee> orders = new ArrayList<>();
                // Each element is mapped by Gson onto Orderee; an empty array still posts, leaving
                // an empty list.
                for (int i = 0; i < ordersArray.length(); i++) {
                    JSONObject object = ordersArray.getJSONObject(i);
                    Gson gson = new Gson();
                    Orderee ordere = gson.fromJson(object.toString(), Orderee.class);
                    orders.add(ordere);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes a reload replace rows rather than append: two
                        // reloads of three orders leave three rows, not six.
                        list.clear();
                        list.addAll(orders);
                        adapter.notifyDataSetChanged();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not a JSON array shows the retry button on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        button.setVisibility(View.VISIBLE);
                    }
                });
            }
            return null;
        }
    }

    /**
     * Clears the list at once, but the adapter is only notified when DataProcessor posts the new
     * rows.
     */
    @Override
    public void onTransactionInsertedListener() {
        button.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        list.clear();
        getData();
    }

    @Override
    public void onRefresh() {
        // A swipe calls this while the layout is refreshing: the indicator is stopped, the list
        // is cleared and the orders are requested again.
        if (swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        button.setVisibility(View.GONE);
        // Neither the swipe indicator nor the progress bar shows during the new request; the rows
        // appear when DataProcessor posts them.
        progressBar.setVisibility(View.GONE);
        list.clear();
        getData();
    }
}
