/*
 * Shows shopping-cart contents in a RecyclerView: each Phones entry becomes an item row and a
 * TotalClass entry becomes the summary row. The constructor opens the ShoppingCart database and
 * ensures the CART table exists before any rows are bound. Item rows send delete, increase,
 * decrease and whole-row taps out through separate static listeners, passing the position so the
 * caller can change the cart and the list. The summary row counts items from the list size and
 * shows the total held by TotalClass.
 */
package AdapterPackage;

import TalveTor.ShoppingCart;

import ModelPackage.Phones;
import ModelPackage.TotalClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevel.com.tecnohq.R;

import java.text.DecimalFormat;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FIRST_VIEW = 0;
    private static final int  SECOND_VIEW = 1;
    /**
     * All listener fields are static, so each applies to every CartAdapter instance and is
     * replaced by the latest setter call.
     */
    private static Clicked clicked;
    private static DeletePhoneClicked deletePhoneClicked;
    ShoppingCart shoppingCart;
    Handler handler;
    /**
     * Expected to hold Phones item entries plus one TotalClass entry; configureSec derives the
     * item count from that assumption.
     */
    private List<Object> list;
    private Context context;
    private static IncrementingItemListener incrementingItemListener;
    private static DecrementingItemListener decrementingItemListener;


    public static void setIncrementingItemListener(IncrementingItemListener incrementingItemListener) {
        CartAdapter.incrementingItemListener = incrementingItemListener;
    }

    public static void setDecrementingItemListener(DecrementingItemListener decrementingItemListener) {
        CartAdapter.decrementingItemListener = decrementingItemListener;
    }

    public CartAdapter(Context context, List<Object> list) {
        this.list = list;
        this.context = context;
        handler = new Handler();
        // Opens the cart database by file name, with version 1, on every adapter construction.
        shoppingCart = new ShoppingCart(context,"TecnoHqdatabase.sqlite",null,1);
        // IF NOT EXISTS makes this statement repeatable, so building a new adapter does not fail
        // on an existing table. The column list fixes the cart schema, including the image BLOB
        // and the quantity column that item rows display.
        shoppingCart.queryData("CREATE TABLE IF NOT EXISTS CART (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL,main_price INTEGER NOT NULL,main_discount INTEGER NOT NULL,price TEXT NOT NULL,image1 TEXT NOT NULL," +
                "image2 TEXT NULL,image3 TEXT NULL,image4 TEXT NULL,detail TEXT NOT NULL," +
                "category TEXT NOT NULL,discount TEXT NOT NULL,rating INTEGER NOT NULL,image BLOB NULL,phoneId TEXT NOT NULL,quantity INTEGER NOT NULL )");
    }

    public interface IncrementingItemListener{
        void incrementer(View view,int position);
    }

    public interface DecrementingItemListener{
        void decrementer(View view,int position);
    }

    public static void setClicked(Clicked clicked) {
        CartAdapter.clicked = clicked;
    }

    public interface Clicked{
        void clicked(View view,int position);
    }

    public static void setDeletePhoneClicked(DeletePhoneClicked deletePhoneClicked) {
        CartAdapter.deletePhoneClicked = deletePhoneClicked;
    }

    public interface DeletePhoneClicked{
        void delete(View view,int position);
    }


    @Override
    public int getItemViewType(int position) {
        // Phones maps to 0 and TotalClass to 1; any other entry gets -1 and is handled by the
        // default branch of onCreateViewHolder.
        if (list.get(position) instanceof Phones) {
            return FIRST_VIEW;
        } else if (list.get(position) instanceof TotalClass) {
            return SECOND_VIEW;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case FIRST_VIEW:
                View view1 = inflater.inflate(R.layout.cart_customlay_one,parent,false);
                viewHolder = new First(view1);
                break;
            case SECOND_VIEW:
                View view2 = inflater.inflate(R.layout.cart_customlay_two,parent,false);
                viewHolder = new Second(view2);
                break;
            // The fallback wraps a platform one-line layout in First; none of the cart ids are
            // present in it, and onBindViewHolder has no case for -1.
            default:
                View view5 = inflater.inflate(android.R.layout.simple_dropdown_item_1line,parent,false);
                viewHolder = new First(view5);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's stored type, so each cast matches the holder class that was
        // created for it.
        switch (holder.getItemViewType()){
            case FIRST_VIEW:
                configureFirst((First)holder,position);
                break;
            case SECOND_VIEW:
                configureSec((Second)holder,position);
                break;
        }

    }

    private void configureSec(Second second, int position) {
        TotalClass totalClass = (TotalClass) list.get(position);
        // Subtracts one for the TotalClass entry itself: three phones plus the summary make a list
        // of 4, shown as "3 items".
        int items = list.size()-1;
        second.items.setText(items+" items");
        // Both the subtotal and total fields show this same value, formatted with thousands
        // separators, so 125000 reads "125,000"; the shipping field is not set here.
        int price = totalClass.getPrice();
        DecimalFormat formatter = new DecimalFormat("#,###");
        second.price.setText(formatter.format(price));
        second.total.setText(formatter.format(price));

    }

    private void configureFirst(First first, int position) {
        Phones phones = (Phones) list.get(position);
        DecimalFormat formatter = new DecimalFormat("#,###");
        first.category.setText(phones.getCategory());
        first.name.setText(phones.getName());
        // Shows the unit discount price times the quantity as text, for example "N40,000 * 2"; no
        // multiplication is done here.
        String price = "N"+ formatter.format(phones.getMain_discount()) + " * " + phones.getQuantity();
        first.price.setText(price);
        first.details.setText(phones.getDetail());
        // A new listener replaces the old one on each bind, so a recycled row reports the position
        // it was last bound to, not the position at tap time.
        first.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletePhoneClicked != null){
                    deletePhoneClicked.delete(v,position);

                }
            }
        });
        first.quantity.setText(phones.getQuantity()+"");
        //increase quantity
        first.inc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (incrementingItemListener != null){
                    incrementingItemListener.incrementer(v,position);
                }
            }
       });

        first.dec.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                if (decrementingItemListener != null){
                    decrementingItemListener.decrementer(v,position);
                }
            }
        });

        // getPhoneImage must be non-null because its length is read directly; bytes that cannot be
        // decoded make decodeByteArray return null, and the ImageView is then cleared.
        Bitmap image = BitmapFactory.decodeByteArray(phones.getPhoneImage(),0,phones.getPhoneImage().length);
        first.image.setImageBitmap(image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Item-row holder; the whole-row tap reports getAdapterPosition at tap time, unlike the button
     * listeners set in configureFirst.
     */
    public class First extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView category,name,price,details,delete,quantity,inc,dec;
        ImageView image;
        public First(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.cart_image);
            category = itemView.findViewById(R.id.cart_category);
            name = itemView.findViewById(R.id.cart_name);
            details = itemView.findViewById(R.id.cart_details);
            price = itemView.findViewById(R.id.cart_price);
            quantity = itemView.findViewById(R.id.cart_quantity);
            delete = itemView.findViewById(R.id.cart_delete);
            dec = itemView.findViewById(R.id.cart_decrease);
            inc = itemView.findViewById(R.id.cart_increase);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clicked != null){
                clicked.clicked(v,getAdapterPosition());
            }
        }
    }

    /**
     * Summary-row holder with no click handling; cartShipingPrice is looked up but never written
     * by this adapter.
     */
    public class Second extends RecyclerView.ViewHolder{
        TextView price,items,cartShipingPrice,total;
        public Second(@NonNull View itemView) {
            super(itemView);

            price = itemView.findViewById(R.id.cart_price);
            items = itemView.findViewById(R.id.cart_items);
            cartShipingPrice = itemView.findViewById(R.id.cart_shipping_price);
            total = itemView.findViewById(R.id.cart_total);

        }
    }
}
