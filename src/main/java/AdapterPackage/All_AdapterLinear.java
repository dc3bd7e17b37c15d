/*
 * Binds the same mixed list of String headers and Phones products as the grid adapter, but draws
 * each product with the custom_all_linear layout, a list-style row, instead. getItemViewType
 * classifies each entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it. Product rows show a remote image, the discount price, the struck-through original
 * price, a percentage saving and a rating. Taps go to a single static Clicked listener that all
 * instances of this class share.
 */
package AdapterPackage;

import ModelPackage.Phones;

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

public class All_AdapterLinear extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FIRST_VIEW = 0;
    private static final int  SECOND_VIEW = 1;
    /**
     * Class-level listener: setting it from any screen replaces it for every All_AdapterLinear in
     * use.
     */
    private static Clicked clicked;


    /**
     * Entries must be String or Phones to be drawn; anything else maps to view type -1 and stays
     * blank.
     */
    private List<Object> list;
    private Context context;


    public All_AdapterLinear(Context context, List<Object> list) {
        this.list = list;
        this.context = context;
    }

    public static void setClicked(Clicked clicked) {
        All_AdapterLinear.clicked = clicked;
    }

    public interface Clicked{
        void clicked(View view,int position);
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 0 for String and 1 for Phones; these constants are also the cases in
        // onCreateViewHolder and onBindViewHolder.
        if (list.get(position) instanceof String) {
            return FIRST_VIEW;
        } else if (list.get(position) instanceof Phones) {
            return SECOND_VIEW;
        }
        // No layout exists for -1, so onCreateViewHolder falls back to its default branch for
        // these entries.
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case FIRST_VIEW:
                View view1 = inflater.inflate(R.layout.custom_all_first,parent,false);
                viewHolder = new First(view1);
                break;
            case SECOND_VIEW:
                // This is the only layout choice that differs from the grid adapter; the Second
                // holder expects the same fourth_* ids inside it.
                View view2 = inflater.inflate(R.layout.custom_all_linear,parent,false);
                viewHolder = new Second(view2);
                break;
            // A built-in one-line layout is wrapped in First just to return a holder; it has no
            // header ids, so those lookups find nothing, and no bind case exists for -1.
            default:
                View view5 = inflater.inflate(android.R.layout.simple_dropdown_item_1line,parent,false);
                viewHolder = new First(view5);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Using the holder's recorded type keeps the cast to First or Second in line with what
        // onCreateViewHolder built.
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
        Phones phones = (Phones) list.get(position);
        // Loads from the phones_images_url resource plus image1, showing the placeholder drawable
        // until the image arrives.
        PicassoTrustAll.getInstance(context).load(context.getResources().getString(R.string.phones_images_url) + phones.getImage1()).placeholder(R.drawable.tecno_placeholder).centerInside().fit().into(second.image);
        DecimalFormat formatter = new DecimalFormat("#,###");
        // Floored values feed only the percentage; the displayed prices come straight from the
        // getters.
        double main_price = Math.floor(phones.getMain_price());
        double main_discount = Math.floor(phones.getMain_discount());
        // For price 80000 and discount 60000: 60000 / 80000 = 0.75, 100 - 75 = 25, rendered
        // "-25%".
        double percentOff = (100-((main_discount/main_price)*100));
        DecimalFormat percentage = new DecimalFormat("#.#");
        second.name.setText(phones.getName());
        // "#,###" groups thousands, so 60000 becomes "N60,000".
        second.discount.setText("N"+ formatter.format(phones.getMain_discount()));
        second.percent.setText("-"+percentage.format(percentOff)+"%");
        // Divides the stored rating by ten before it reaches the RatingBar.
        second.rating.setRating(phones.getRating()/10);
        second.price.setText("N"+ formatter.format(phones.getMain_price()));
        // Adds strike-through on top of any flags already set, so binding the same view twice has
        // no further effect.
        second.price.setPaintFlags(second.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    private void configureFirst(First first,int position) {

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class First extends RecyclerView.ViewHolder{
        TextView filter,popularity,grid,linear;
        public First(@NonNull View itemView) {
            super(itemView);
            filter = itemView.findViewById(R.id.all_filter);
            popularity = itemView.findViewById(R.id.all_popular);
            grid = itemView.findViewById(R.id.all_grid);
            linear = itemView.findViewById(R.id.all_linear);
        }
    }

    /**
     * Holds the product row views and sends each tap on the whole row to the shared listener.
     */
    public class Second extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView price,discount,percent,name;
        ImageView image;
        ProgressBar progressBar;
        RatingBar rating;
        public Second(@NonNull View itemView) {
            super(itemView);
            price = itemView.findViewById(R.id.fourth_price);
            discount = itemView.findViewById(R.id.fourth_discount);
            percent = itemView.findViewById(R.id.fourth_percent);
            name = itemView.findViewById(R.id.fourth_name);
            progressBar = itemView.findViewById(R.id.progressBar);
            rating = itemView.findViewById(R.id.fourth_ratingBar);
            image = itemView.findViewById(R.id.fourth_image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is optional, and the position is read at tap time rather than at bind
            // time.
            if (clicked != null){
                clicked.clicked(v,getAdapterPosition());
            }
        }
    }
}
