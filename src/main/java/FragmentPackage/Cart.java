/*
 * A fragment that lists the rows of the CART table in a RecyclerView, ends the list with one total
 * entry, and lets the user remove phones, change their quantity and start checkout. In onCreate it
 * registers itself on static setters of CartAdapter, TransactionComplete and PhoneDetails2, so
 * those classes call back into it. setUI must run before any other work, because it creates the
 * list, the handler and the database helpers, and it creates the CART and USER tables if they are
 * absent. Every change first writes the database, then clears the list and calls getData. getData
 * reloads the rows on a background thread and posts them back to the main thread. The row count
 * decides whether the list and order button show or the empty view shows instead.
 */
package FragmentPackage;

import AdapterPackage.CartAdapter;

import TalveTor.ShoppingCart;
import TalveTor.UserInfoDatabase;

import ModelPackage.Phones;
import ModelPackage.TotalClass;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalrevel.com.tecnohq.Icon_Manager;
import com.jalrevel.com.tecnohq.MainActivity;
import com.jalrevel.com.tecnohq.PhoneDetails2;
import com.jalrevel.com.tecnohq.R;
import com.jalrevel.com.tecnohq.TransactionComplete;

import java.util.ArrayList;
import java.util.List;

public class Cart extends Fragment implements CartAdapter.DeletePhoneClicked, CartAdapter.Clicked,
TransactionComplete.ClearListOnCartFragmentListener,
CartAdapter.DecrementingItemListener, CartAdapter.IncrementingItemListener,
PhoneDetails2.onRefreshCartListener2{

    RecyclerView recyclerView;
    LinearLayoutManager manager;
    CartAdapter cartAdapter;
    View emptyView;
    TextView orderNow, add, confirmOrder;
    ViewPager viewpager;
    Icon_Manager iconManager;

    /**
     * Shared with the adapter. It holds the loaded Phones entries followed by a single TotalClass
     * entry, so list.size() - 1 is the number of distinct phones.
     */
    List<Object> list;

    ShoppingCart shoppingCart;
    UserInfoDatabase userDB;
    /**
     * Replaced on each load by the runnable that getData posts. confirmOrder reads its price for
     * the CASH extra.
     */
    TotalClass totalClass;
    Handler handler;

    ProgressBar progressBar;

    /**
     * Static, so one listener serves every Cart instance. It is notified after a phone is deleted.
     */
    public static CartChangedListener cartChangedListener;
    public interface CartChangedListener{
        void chaged();
    }

    public static void setCartChangedListener(CartChangedListener cartChangedListener1) { cartChangedListener = cartChangedListener1; }

    /**
     * Static, and written by getData's background thread before it posts the rows. The pay-now
     * click reads it as the order summary text.
     */
    private static String ORDER_DETAILS;

    /**
     * The setters are static, so the Cart created most recently receives the adapter, transaction
     * and detail-screen callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        CartAdapter.setDeletePhoneClicked(this);
        CartAdapter.setClicked(this);
        TransactionComplete.setClearListOnCartFragmentListener(this);
        CartAdapter.setDecrementingItemListener(this);
        CartAdapter.setIncrementingItemListener(this);
        PhoneDetails2.setOnRefreshCartListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view,savedInstanceState);
        setUI(view);
        // Both branches pick the views the same way. With 0 rows the empty view shows and getData
        // is skipped. Otherwise the list and order button show and the rows load.
        if (savedInstanceState != null) {
            if (shoppingCart.getPhonesCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                orderNow.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                orderNow.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                getData();
            }
        }else{
            if (shoppingCart.getPhonesCount() == 0){
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                orderNow.setVisibility(View.GONE);
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                orderNow.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                getData();
            }
        }
    }

    /**
     * Both helpers open the same sqlite file. Their onCreate does nothing, so the CREATE TABLE IF
     * NOT EXISTS statements here are what make the USER and CART tables exist before any read.
     */
    private void setUI(View v){
        progressBar = v.findViewById(R.id.progressBar);
        emptyView = v.findViewById(R.id.signInView);
        add = v.findViewById(R.id.cart_add);
        list = new ArrayList<>();

        handler = new Handler();
        iconManager = new Icon_Manager();
        manager = new LinearLayoutManager(getContext());
        recyclerView = v.findViewById(R.id.recyclerView);
        shoppingCart = new ShoppingCart(getContext(),"TecnoHqdatabase.sqlite",null,1);
        userDB = new UserInfoDatabase(getContext(),"TecnoHqdatabase.sqlite",null,1);
        userDB.queryData("CREATE TABLE IF NOT EXISTS USER (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,phone TEXT NOT NULL,email TEXT NOT NULL,address TEXT NOT NULL,region TEXT NOT NULL)");
        // The cast requires the hosting activity to be MainActivity. The pager is kept so the add
        // button can switch pages.
        viewpager = ((MainActivity) getActivity()).getViewPager();
        shoppingCart.queryData("CREATE TABLE IF NOT EXISTS CART (" +
                "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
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

        orderNow = v.findViewById(R.id.ordering);
        orderNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // With no saved user, the info collector activity opens by its action string.
                    // Otherwise the payment dialog shows. Any exception is printed and the click
                    // does nothing more.
                    if (userDB.getUserCount() == 0){
                        Intent intent = new Intent("android.intent.action.InfoCollector");
                        startActivity(intent);
                    }else{
                        confirmOrder();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the main pager to page index 1.
                viewpager.setCurrentItem(1);
            }
        });
    }

    /**
     * Each call starts a new thread and also builds a new adapter over the same list. Callers
     * clear the list first so the old rows disappear at once rather than after the reload.
     */
    public void getData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. It builds the order summary, one "quantity name." line
                // per row, and sums main_discount times quantity. Example: 2 × 300 + 1 × 500 =
                // 1100. The rows are collected here and reach the list on the main thread.
                StringBuilder builder = new StringBuilder();
                int calc = 0;
                final List<Object> rows = new ArrayList<>();
                for (Phones phones: shoppingCart.getAllPhones()) {
                    // Each database row is copied field by field into a fresh Phones object, and
                    // that copy goes into the list.
                    Phones ph = new Phones();
                    ph.setId(phones.getId());
                    ph.setName(phones.getName());
                    ph.setPrice(phones.getPrice());
                    ph.setMain_discount(phones.getMain_discount());
                    ph.setMain_price(phones.getMain_price());
                    ph.setImage1(phones.getImage1());
                    ph.setImage2(phones.getImage2());
                    ph.setImage3(phones.getImage3());
                    ph.setImage4(phones.getImage4());
                    ph.setDetail(phones.getDetail());
                    ph.setCategory(phones.getCategory());
                    ph.setPercentOff(phones.getPercentOff());
                    ph.setDiscount(phones.getDiscount());
                    ph.setPhoneId(phones.getPhoneId());
                    ph.setRating(phones.getRating());
                    ph.setQuantity(phones.getQuantity());
                    ph.setPhoneImage(phones.getPhoneImage());

                    builder.append(phones.getQuantity() + " " + phones.getName() + ".  \n");
                    calc = calc + (phones.getMain_discount() * phones.getQuantity());
                    rows.add(ph);
                }
                ORDER_DETAILS = builder.toString();
                final int finalCalc = calc;
                // The rows and then the total replace the list on the main thread, so the list
                // always holds one load's Phones entries and ends with one TotalClass entry.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // confirmOrder later reads this total. Example: rows 2 × 300 and 1 × 500
                        // give a TotalClass price of 1100.
                        totalClass = new TotalClass();
                        totalClass.setPrice(finalCalc);
                        list.clear();
                        list.addAll(rows);
                        list.add(totalClass);
                        cartAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

        // The adapter is attached at once to the list; the posted runnable later fills it and
        // calls notifyDataSetChanged.
        cartAdapter = new CartAdapter(getContext(),list);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(cartAdapter);
    }

    /**
     * The position indexes the list directly. Phones rows come first in the list and the
     * TotalClass entry comes last.
     */
    @Override
    public void delete(View view, int position) {
        Phones phones = (Phones) list.get(position);
        deleteCnfirmation(phones);
    }

    @Override
    public void clicked(View view, int position) {

    }

    /**
     * Forces the list views visible and reloads, without checking the row count first.
     */
    public void refresh() {
        list.clear();
        recyclerView.setVisibility(View.VISIBLE);
        orderNow.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        getData();
    }

    /**
     * The dialog uses the checkout layout. Only its pay-now view gets a click handler.
     */
    public void confirmOrder(){
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.checkout_custom);
        dialog.setTitle("Payment");

        TextView payNow = dialog.findViewById(R.id.payNow);
        payNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.ProceedCheckout");
                intent.putExtra("PaymentOption","TecnoHQ Pay");
                intent.putExtra("CASH", totalClass.getPrice());
                // The single TotalClass entry is excluded, so ITEMS counts distinct phones, not
                // units. Example: quantities 2 and 1 give a list size of 3, so ITEMS is 2 while
                // CASH is 1100.
                intent.putExtra("ITEMS",list.size() - 1);
                intent.putExtra("DETAILS", ORDER_DETAILS);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks before deleting. The phone is captured as final so the click handler can read its name
     * and phoneId.
     */
    public void deleteCnfirmation(final Phones phones){
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.delete_custom);
        dialog.setTitle("Are you sure?");
        TextView delete = dialog.findViewById(R.id.delete);
        TextView fText = dialog.findViewById(R.id.first_text);
        fText.setText("Are you sure you want to remove " + phones.getName() + " from your cart?");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //delete the phone from the cart
                String phoneId= phones.getPhoneId();
                // Every CART row carrying this phoneId is removed.
                shoppingCart.deletePhone(phoneId);
                //refresh the list
                list.clear();
                // getData reloads in the background. The count check below runs right away on the
                // main thread and reads the database directly, so it does not wait for the reload.
                getData();
                // The last phone gone, the empty-cart view shows in place of the list.
                if (shoppingCart.getPhonesCount() == 0){ clearListOnCartFragmentListener(); }
                if (cartChangedListener != null){ cartChangedListener.chaged(); }
                dialog.dismiss();
            }
        });

        TextView cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Called by TransactionComplete and after the last phone is deleted. It empties the list and
     * switches to the empty-cart view.
     */
    @Override
    public void clearListOnCartFragmentListener() {
        list.clear();
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        orderNow.setVisibility(View.GONE);
    }

    /**
     * Opens its own helper on the same database file. The stored quantity is read by name, while
     * the update itself matches rows by phoneId.
     */
    @Override
    public void decrementer(View view, int position) {
        ShoppingCart shoppingCart1 = new ShoppingCart(getContext(),"TecnoHqdatabase.sqlite",null,1);
        Phones ph = (Phones) list.get(position);
        int phoneQuantity = shoppingCart1.getPhoneQuantity(ph.getName());

         // A quantity of 1 is the floor, so a phone can only leave the cart through delete.
         if (phoneQuantity == 1){
            Toast.makeText(getContext(),"Quantity minimum reached",Toast.LENGTH_SHORT).show();
        }else{
             // The new value is ph's in-memory quantity minus one. Example: 3 is stored as 2.
             shoppingCart1.decreaseQuantity(ph);

             list.clear();
             getData();
        }
    }

    /**
     * The mirror of decrementer. Together the two keep quantities between 1 and 5.
     */
    @Override
    public void incrementer(View view, int position) {
        ShoppingCart shoppingCart1 = new ShoppingCart(getContext(),"TecnoHqdatabase.sqlite",null,1);
        Phones ph = (Phones) list.get(position);
        int phoneQuantity = shoppingCart1.getPhoneQuantity(ph.getName());
        // 5 is the ceiling. Example: 4 is stored as 5 by the else branch, and a further press only
        // shows the toast.
        if (phoneQuantity == 5){
            Toast.makeText(getContext(),"Quantity limit exceeded",Toast.LENGTH_SHORT).show();
        }else{
            shoppingCart1.increaseQuantity(ph);

            list.clear();
            getData();
        }
    }

    /**
     * Callback from PhoneDetails2. It does the same as refresh: it shows the list and reloads it.
     */
    @Override
    public void refresh2() {
        list.clear();
        recyclerView.setVisibility(View.VISIBLE);
        orderNow.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        getData();
    }
}
