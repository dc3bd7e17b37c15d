/*
 * Shows a home list in a RecyclerView whose adapter gets a mixed list of objects: four seed
 * entries, a SlideImages entry inserted at index 1, and parsed Phones appended at the end. On a
 * fresh start with a connection, loadData sends two parallel Volley GETs. The slides reply fills
 * the three image fields and the list directly, while the phones reply is parsed by DataProcessor
 * off the main thread. The raw phones JSON and the three image strings are kept in fields that
 * onSaveInstanceState writes out, and onViewCreated rebuilds the list from them through
 * SavedDataProcessor instead of fetching again.
 */
package FragmentPackage;

import AdapterPackage.HomeAdapter;

import ModelPackage.Phones;
import ModelPackage.SlideImages;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.jalrevel.com.tecnohq.MainActivity;
import com.jalrevel.com.tecnohq.R;
import com.jalrevel.com.tecnohq.TLSSocketFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home extends Fragment implements HomeAdapter.Clicked, View.OnClickListener, HomeAdapter.LoadAgain {
    RecyclerView recyclerView;
    LinearLayoutManager manager;
    HomeAdapter homeAdapter;
    List<Object> list;
    ProgressBar progressBar;
    /**
     * Created in setUI on the main thread; both background tasks post their list changes through
     * it so the RecyclerView's list is only changed on that thread.
     */
    Handler handler;
    Button button;
    /**
     * networkInfo is read once in setUI, so it reflects the connection at view creation only.
     */
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    //Savers
    private String SavedPhones = "pas";
    /**
     * Like SavedPhones, each image field keeps "pas" until a value arrives, and onViewCreated
     * treats any remaining "pas" as nothing to restore.
     */
    private String Image1 = "pas";
    private String Image2 = "pas";
    private String Image3 = "pas";
    /**
     * Registers this fragment as the adapter's click and retry callback and sets the action bar
     * title; the cast requires the host activity to be MainActivity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //instantiating homeadapter's interfaces
        homeAdapter.setClicked(this);
        homeAdapter.setLoadAgain(this);
        //setting the title
        ((MainActivity)getActivity()).getSupportActionBar().setTitle("Tecno HQ");
    }
    /**
     * Only inflates the layout without attaching it; all view setup happens in onViewCreated
     * through setUI.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home,container,false);
    }
    /**
     * Chooses between restoring and fetching: with saved state the list is rebuilt from the saved
     * strings, otherwise data is requested if the network snapshot shows a connection.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Ui
        setUI(view);
        if (savedInstanceState != null){
                SavedPhones = savedInstanceState.getString("PHONES");
            if (!SavedPhones.equals("pas")) {
                Image1 = savedInstanceState.getString("IMAGE1");
            }
                Image2 = savedInstanceState.getString("IMAGE2");
                Image3 = savedInstanceState.getString("IMAGE3");
            // If any image is still "pas", for example because state was saved before the slides
            // reply arrived, nothing is restored and the adapter leaves its loading state with
            // only the seed entries shown.
            if (Image1.equals("pas") || Image2.equals("pas") || Image3.equals("pas")) {
                homeAdapter.setIsLoading(false);
                homeAdapter.setIsNotLoading(true);
                homeAdapter.notifyDataSetChanged();
            }else {
                //calls datapocessor
                //process the saved data
                SavedDataProcessor processor = new SavedDataProcessor(SavedPhones,Image1,Image2,Image3);
                processor.execute();
            }
        }else {
            // No connection at view creation means no request here; a later fetch only happens
            // through the adapter's loadAgain callback.
            if (networkInfo != null && networkInfo.isConnected()){
                //load data from the server
                loadData();
            }else {
                Toast.makeText(getContext(), "You have a bad network connection", Toast.LENGTH_SHORT).show();
                // Ends the loading state so the adapter stops showing progress.
                homeAdapter.setIsLoading(false);
                homeAdapter.setIsNotLoading(true);
                homeAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Binds the views, takes the network snapshot and builds a fresh list and adapter, so every
     * call starts from the seed entries only.
     */
    private void setUI(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);
        manager =  new LinearLayoutManager(getContext());
        handler = new Handler();
        button = view.findViewById(R.id.try_again);
        button.setOnClickListener(this);
        connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        list = new ArrayList<>();
        handler = new Handler();
        // After the slides are inserted at index 1 the seeds sit at 0, 2, 3 and 4 and phones
        // follow; with two phones the list reads "", slides, 1213.1, 12, 4f, phone, phone.
        list.add("");
        list.add(1213.1);
        list.add(12);
        homeAdapter.setIsNotLoading(false);
        list.add(4f);
        // Later changes to list in this class are each followed by notifyDataSetChanged on this
        // adapter.
        homeAdapter = new HomeAdapter(getContext(),list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(homeAdapter);
    }
    /**
     * The phones are saved as their raw JSON reply and parsed again on restore, and the images as
     * plain strings, under the keys onViewCreated reads.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PHONES",SavedPhones);
        outState.putString("IMAGE1",Image1);
        outState.putString("IMAGE2",Image2);
        outState.putString("IMAGE3",Image3);
    }
    /**
     * Builds a new request queue on every call and sends the slides and phones requests on it; the
     * replies may arrive in either order, because slides go to index 1 and phones to the end.
     */
    public void loadData() {
        HurlStack stack;
        try {
             // Tries a TLSSocketFactory-backed stack; on KeyManagementException or
             // NoSuchAlgorithmException it falls back to a default HurlStack, so the requests are
             // still sent.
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
        RequestQueue requestQueue = Volley.newRequestQueue(getContext(),stack);
        requestQueue.start();
        StringRequest slidesRequest = new StringRequest(Request.Method.GET,
                getResources().getString(R.string.home_slides_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null){
                            try {
                                // Reads the "image" field of elements 0, 1 and 2; extra elements
                                // are ignored, and an array of fewer than three throws
                                // JSONException after the earlier fields are set, leaving the list
                                // unchanged.
                                JSONArray array = new JSONArray(response);
                                JSONObject object1 = array.getJSONObject(0);
                                Image1 = object1.getString("image");
                                JSONObject object2 = array.getJSONObject(1);
                                Image2 = object2.getString("image");
                                JSONObject object = array.getJSONObject(2);
                                Image3 = object.getString("image");
                                SlideImages images = new SlideImages();
                                images.setImage1(Image1);
                                images.setImage2(Image2);
                                images.setImage3(Image3);
                                // Inserted at index 1, so the slides sit after the first
                                // placeholder, ahead of any phones already appended. A retry
                                // replaces the slides an earlier load put there.
                                if (list.get(1) instanceof SlideImages){ list.remove(1); }
                                list.add(1,images);
                                homeAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        StringRequest allpopularRequest = new StringRequest(Request.Method.GET,
                getResources().getString(R.string.all_popular_url),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null){
                            // The raw reply is kept in SavedPhones so it survives a state save;
                            // parsing happens on DataProcessor's background thread.
                            SavedPhones = response;
                            DataProcessor processor = new DataProcessor();
                            processor.execute(SavedPhones);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A fragment detached meanwhile (e.g. after a rotation) has no context.
                        if (getContext() != null){ Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show(); }
                        // A failed phones request ends the loading state; the slides request has
                        // no effect on it.
                        homeAdapter.setIsLoading(false);
                        homeAdapter.setIsNotLoading(true);
                        homeAdapter.notifyDataSetChanged();
                    }
                });
        requestQueue.add(slidesRequest);
        requestQueue.add(allpopularRequest);
    }
    /**
     * Precondition: pos must index a Phones entry, since seed and slides positions fail the cast.
     * The phone is serialized with Gson and passed as the "JSON" extra to the activity matched by
     * the action string.
     */
    @Override
    public void clicked(View clicked, int pos) {
        Phones p = (Phones) list.get(pos);
        Intent intent = new Intent("android.intent.action.PhoneDetails");
        Gson gson = new Gson();
        String str = gson.toJson(p);
        intent.putExtra("JSON",str);
        startActivity(intent);
    }
    //listeners
    @Override
    public void onClick(View v) {
    }
    /**
     * Switches the adapter back to its loading state and refreshes it before fetching; the network
     * is not checked again here.
     */
    @Override
    public void loadAgain() {
        homeAdapter.setIsLoading(true);
        homeAdapter.setIsNotLoading(false);
        homeAdapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Parses the popular-phones JSON array off the main thread into Phones objects. Appending them
     * to the list and the adapter refresh are posted through handler to the thread that created it.
     */
    private class DataProcessor extends AsyncTask<String, Void, Void>{
        @Override
        protected Void doInBackground(String... strings) {
            // Clears the loading flag before parsing; the refresh posted after parsing shows the
            // change, while a JSONException posts nothing.
            homeAdapter.setIsLoading(false);
            try {
                JSONArray allPopularArray = new JSONArray(strings[0]);
                final List<Phones> phonesList = new ArrayList<>();
                // Each element is turned back into text and mapped by Gson onto Phones; an empty
                // array appends nothing.
                for (int i = 0; i < allPopularArray.length(); i++) {
                    JSONObject object = allPopularArray.getJSONObject(i);
                    Gson gson = new Gson();
                    Phones phones = gson.fromJson(object.toString(), Phones.class);
                    phonesList.add(phones);
                }
                // The list is read by the RecyclerView on the UI thread, so it is changed and
                // notified there rather than from doInBackground.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        list.addAll(phonesList);
                        homeAdapter.notifyDataSetChanged();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
    /**
     * Rebuilds the list from saved state: the slide images at index 1, then the saved phones. The
     * constructor copies the phones string into the outer SavedPhones field, which doInBackground
     * then parses; the list itself is changed on the UI thread.
     */
    private class SavedDataProcessor extends AsyncTask<String, Void, Void>{
        private String phones;
        private String Image1;
        private String Image2;
        private String Image3;
        public SavedDataProcessor(String phones,String image1,String image2,String image3) {
            Image1 = image1;
            Image2 = image2;
            Image3 = image3;
            SavedPhones = phones;
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Built from the task's own copies of the image strings passed to the constructor, not
            // from the outer fields.
            final SlideImages images = new SlideImages();
            images.setImage1(Image1);
            images.setImage2(Image2);
            images.setImage3(Image3);
            homeAdapter.setIsNotLoading(false);
            try {
                // Parses the outer SavedPhones set by the constructor; on a JSONException neither
                // the slides nor the phones are added, because the post happens inside the try.
                JSONArray allPopularArray = new JSONArray(SavedPhones);
                final List<Phones> phonesList = new ArrayList<>();
                for (int i = 0; i < allPopularArray.length(); i++) {
                    JSONObject object = allPopularArray.getJSONObject(i);
                    Gson gson = new Gson();
                    Phones phones = gson.fromJson(object.toString(), Phones.class);
                    phonesList.add(phones);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Index 1 matches where loadData places the slides, so the seed entries
                        // keep the same order after a restore.
                        list.add(1,images);
                        list.addAll(phonesList);
                        homeAdapter.notifyDataSetChanged();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
