/*
 * Drives a phone detail screen built from a mixed list. getItemViewType maps each element by its
 * runtime class (Phones, RelatedPhones or Double) to one of three row layouts, and
 * onCreateViewHolder inflates the matching layout into a First, Second or Third holder.
 * onBindViewHolder then hands the holder to the configure method for its type. Images are fetched
 * through PicassoTrustAll from the phones_images_url resource plus an image file name, and taps on
 * related-phone rows go to a single static listener. Building the adapter also makes sure the CART
 * table exists in the app's local SQLite database.
 */
package AdapterPackage;

import TalveTor.ShoppingCart;

import ModelPackage.Phones;
import ModelPackage.RelatedPhones;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevel.com.tecnohq.PicassoTrustAll;
import com.jalrevel.com.tecnohq.R;

import java.text.DecimalFormat;
import java.util.List;

public class PhoneDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct from each other and from -1, the code for an
     * unknown element.
     */
    private static final int FIRST_VIEW = 0;
    private static final int SECOND_VIEW = 1;
    private static final int THIRD_VIEW = 2;
    private List<Object> list;
    private Context context;
    /**
     * Static, so the listener is shared by every instance, and a later setPhonesClickedListener
     * call replaces it for all of them.
     */
    public static PhonesClickedListener phonesClickedListener;

    public static void setPhonesClickedListener(PhonesClickedListener phonesClickedListener) {
        PhoneDetailsAdapter.phonesClickedListener = phonesClickedListener;
    }

    private ShoppingCart shoppingCart;


    public PhoneDetailsAdapter(Context context, List<Object> list) {
        this.list = list;
        this.context = context;


        // Every new adapter opens the helper with the same file name and version 1 and runs the
        // CREATE statement; IF NOT EXISTS keeps the repeat from being an SQLite error when the
        // table already exists.
        shoppingCart = new ShoppingCart(context,"TecnoHqdatabase.sqlite",null,1);
        //this opens the local database of the app
        shoppingCart.queryData("CREATE TABLE IF NOT EXISTS CART " +
                "(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL," +
                "main_price INTEGER NOT NULL," +
                "main_discount INTEGER NOT NULL," +
                "price TEXT NOT NULL,image1 TEXT NOT NULL," +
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
        //this will create a table with name CART for the database
    }

    //using the type of the list object at the position to return the matching view type
    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first matching class wins; an element of any other class, or
        // null, gets -1.
        if (list.get(position) instanceof Phones) {
            return FIRST_VIEW;
        } else if (list.get(position) instanceof RelatedPhones) {
            return SECOND_VIEW;
        } else if (list.get(position) instanceof Double) {
            return THIRD_VIEW;
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder returned;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType){
            case FIRST_VIEW: v = inflater.inflate(R.layout.custom_details_one,parent,false); returned = new First(v); break;
            case SECOND_VIEW: v = inflater.inflate(R.layout.custom_details_two,parent,false); returned = new Second(v); break;
            case THIRD_VIEW: v = inflater.inflate(R.layout.custom_details_three,parent,false); returned = new Third(v); break;
            // The -1 type lands here as a plain platform row wrapped in First, whose lookups find
            // none of its views; onBindViewHolder has no case for -1, so that row is never bound.
            default: v = inflater.inflate(android.R.layout.simple_dropdown_item_1line,parent,false); returned = new First(v);
        }
        return returned;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read from the holder rather than recomputed, so each cast matches the holder
        // class that onCreateViewHolder built for that type.
        switch (holder.getItemViewType()){
            case FIRST_VIEW: configureFirst((First)holder,position);break;
            case SECOND_VIEW: configureSec((Second)holder,position);break;
            case THIRD_VIEW: configureThird((Third)holder,position);break;
        }
    }

    public class Second extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView price,discount,percent,name;
        ProgressBar progressBar;
        RatingBar rating;
        ImageView image;
        public Second(@NonNull View v) {
            super(v);
            this.price = v.findViewById(R.id.fourth_price);
            this.discount = v.findViewById(R.id.fourth_discount);
            this.percent = v.findViewById(R.id.fourth_percent);
            this.name = v.findViewById(R.id.fourth_name);
            this.progressBar = v.findViewById(R.id.progressBar);
            this.rating =  v.findViewById(R.id.fourth_ratingBar);
            this.image = v.findViewById(R.id.fourth_image);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The null check lets a row be tapped before any listener is set without a crash.
            // getAdapterPosition is read at tap time, giving the row's current place in the
            // adapter, or RecyclerView.NO_POSITION (-1) while the item is being removed or layout
            // is pending.
            if (phonesClickedListener != null){
                phonesClickedListener.phonesClicked(v,getAdapterPosition());
            }
        }
    }

    private void configureSec(@NonNull Second second, int position) {
        RelatedPhones related = (RelatedPhones)list.get(position);//this will convert the list object to a related phones object

        PicassoTrustAll.getInstance(context).
                load(context.getResources().getString(R.string.phones_images_url) + related.getImage1()).
                placeholder(R.drawable.tecno_placeholder).centerInside().fit().into(second.image);


        // Grouping format for prices, e.g. 45000 becomes "45,000" with the default locale's
        // separator.
        DecimalFormat format = new DecimalFormat("#,###");
        // Both amounts are floored before the ratio, so fractional parts do not move the
        // percentage.
        double main_dis = Math.floor(related.getMain_discount());
        double main_price = Math.floor(related.getMain_price());

        DecimalFormat format1 = new DecimalFormat("#.#");

        second.name.setText(related.getName());
        second.discount.setText("N"+format.format(related.getMain_discount()));

        // Percent off is 100 minus the discounted price as a share of the full price, shown with
        // at most one decimal. For example, main price 70000 and discount 45000 give
        // 45000/70000*100 = 64.29, so 35.71, printed as "-35.7%". A main price of 0 makes the
        // division Infinity, or NaN if both are 0.
        second.percent.setText("-"+format1.format(100 - (main_dis/main_price * 100)) + "%");

        second.rating.setRating(related.getRating()/10);
        second.price.setText("N"+ format.format(related.getMain_price()));
        // OR-ing in the strike-through flag keeps the view's other paint flags while crossing out
        // the full price, so the discounted amount reads as the current one.
        second.price.setPaintFlags(second.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }



    public class First extends RecyclerView.ViewHolder  {
        TextView name,price,category,percentOff,discount,details;
        ImageView image1,image2,image3,image4,image5;
        ProgressBar prog1,prog2,prog3,prog4;
        RatingBar rating;
        public First(@NonNull View v) {
            super(v);

            this.category = v.findViewById(R.id.details_category);
            this.name = v.findViewById(R.id.details_phone_name);
            this.price = v.findViewById(R.id.details_price);
            this.discount = v.findViewById(R.id.details_discount);
            this.percentOff = v.findViewById(R.id.details_percent);
            this.details = v.findViewById(R.id.details_details);
            this.image1 = v.findViewById(R.id.details_image1);
            this.image2 = v.findViewById(R.id.details_image2);
            this.image3 = v.findViewById(R.id.details_image3);
            this.image4 = v.findViewById(R.id.details_image4);
            this.image5 = v.findViewById(R.id.details_image5);
            this.prog1 = v.findViewById(R.id.details_prog1);
            this.prog2 = v.findViewById(R.id.details_prog2);
            this.prog3 = v.findViewById(R.id.details_prog3);
            this.prog4 = v.findViewById(R.id.details_prog4);
            this.rating =  v.findViewById(R.id.fourth_ratingBar);

        }


    }

    private void configureFirst(@NonNull First first, int position) {
        Phones phones = (Phones)list.get(position);//this will convert the list object to a phones object

        //************** So now all the textview are being set with the values of the item at this position

        first.details.setText(phones.getDetail());
        first.name.setText(phones.getName());
        first.category.setText(phones.getCategory());

        // Unlike the related rows, these values are shown as the getters return them, without
        // grouping or flooring, and the percentage comes directly from getPercentOff.
        first.discount.setText("N"+phones.getDiscount());
        first.price.setText("N"+phones.getPrice());

        first.rating.setRating(phones.getRating()/10);
        first.price.setPaintFlags(first.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        first.percentOff.setText("-"+phones.getPercentOff()+"%");


        //"img" marks a missing image
        if (!(phones.getImage1().equals("img"))){
            // This slot loads with no placeholder, so it stays empty until the image arrives,
            // while the later slots show tecno_placeholder in the meantime.
            PicassoTrustAll.getInstance(context).
                    load(context.getResources().getString(R.string.phones_images_url) + phones.getImage1()).
                    centerInside().fit().into(first.image1);

        }else {
            first.prog1.setVisibility(View.GONE);
        }
        if (!(phones.getImage1().equals("img"))){
            PicassoTrustAll.getInstance(context).
                    load(context.getResources().getString(R.string.phones_images_url) + phones.getImage1()).
                    placeholder(R.drawable.tecno_placeholder).centerInside().fit().into(first.image2);

        }else {
            first.prog2.setVisibility(View.GONE);
        }
        if (!(phones.getImage2().equals("img"))){
            PicassoTrustAll.getInstance(context).
                    load(context.getResources().getString(R.string.phones_images_url) + phones.getImage2()).
                    placeholder(R.drawable.tecno_placeholder).centerInside().fit().into(first.image3);

        }else {
            first.prog3.setVisibility(View.GONE);
        }
        if (!(phones.getImage3().equals("img"))){
            PicassoTrustAll.getInstance(context).
                    load(context.getResources().getString(R.string.phones_images_url) + phones.getImage3()).
                    placeholder(R.drawable.tecno_placeholder).centerInside().fit().into(first.image4);

        }else {
            first.prog4.setVisibility(View.GONE);
        }
        if (!(phones.getImage4().equals("img"))){
            PicassoTrustAll.getInstance(context).
                    load(context.getResources().getString(R.string.phones_images_url) + phones.getImage4()).
                    placeholder(R.drawable.tecno_placeholder).centerInside().fit().into(first.image5);
        }else {
            first.prog4.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holder for the third layout, keeping its share and buy text views; only buy is given a click
     * listener.
     */
    public class Third extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView buy,share;
        public Third(@NonNull View v) {
            super(v);
            this.share = v.findViewById(R.id.details_share);
            this.buy = v.findViewById(R.id.details_buy);
            buy.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    private void configureThird(@NonNull Third third, int position) {

    }

    /**
     * Callback for taps on related-phone rows, receiving the tapped row view and its adapter
     * position.
     */
    public interface PhonesClickedListener{
        public void phonesClicked(View v,int position);
    }

}
