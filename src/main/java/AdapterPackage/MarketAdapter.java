/*
 * Builds a market listing from a mixed List<Object>. A String element becomes a header row with
 * filter, popularity, grid and linear text views, and a Phones element becomes a product card.
 * getItemViewType picks the type from the element's class, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder and configures it. Card clicks report the
 * adapter position, counted in the mixed list, to a static Clicked callback.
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

public class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FIRST_VIEW = 0;
    private static final int SECOND_VIEW = 1;
    private Context context;
    /**
     * Static: shared by all instances, the last setter wins, and it is checked for null on each
     * click.
     */
    private static Clicked clicked;
    private List<Object> list;

    public MarketAdapter(Context context, List<Object> list){
        this.list = list;
        this.context = context;
    }

    public static void setClicked(Clicked c){
        clicked = c;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the class matters, so any String, whatever its text, produces a header row. Any
        // element that is neither a String nor a Phones yields -1.
        if (list.get(position) instanceof String){
            return FIRST_VIEW;
        }
        if (list.get(position) instanceof Phones){
            return SECOND_VIEW;

        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType){
            case FIRST_VIEW:
                view = inflater.inflate(R.layout.custom_all_first,parent,false);
                holder = new First(view);
                break;
            case SECOND_VIEW:
                view = inflater.inflate(R.layout.custom_market, parent, false);
                holder = new MarketAdapter.Second(view);
                break;
            // Type -1 falls back to a platform one-line layout inside a First holder.
            // onBindViewHolder has no case for it, so the row stays unbound.
            default:
                view = inflater.inflate(android.R.layout.simple_dropdown_item_1line,parent,false);
                holder = new First(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the type stored in the holder, so each cast matches the holder class
        // onCreateViewHolder created.
        switch (holder.getItemViewType()){
            case FIRST_VIEW:
                configureFirst((First) holder,position);
                break;
            case SECOND_VIEW:
                configureSec((Second) holder, position);
                break;
        }
    }


    /**
     * Binds a card the same way as the home and Jara cards: the image URL is phones_images_url
     * plus image1, prices are grouped, and x = 100 - floor(discount) / floor(price) * 100. For
     * example, price 30000 with discount 20000 shows -33.3%.
     */
    private void configureSec(Second holder, int position) {
        Phones p = (Phones) list.get(position);

        PicassoTrustAll.getInstance(context)
                .load(context.getResources().getString(R.string.phones_images_url)+p.getImage1())
                .placeholder(R.drawable.tecno_placeholder)
                .centerInside()
                .fit()
                .into(holder.image);

        DecimalFormat decimalF = new DecimalFormat("#,###");
        double main_price = Math.floor(p.getMain_price());
        double main_discount = Math.floor(p.getMain_discount());

        DecimalFormat ratio = new DecimalFormat("#.#");
        double per_Cent = (main_discount / main_price) * 100;
        double x = 100 - per_Cent;

        holder.name.setText(p.getName());
        holder.discount.setText("N"+decimalF.format(p.getMain_discount()));
        holder.percent.setText("-"+ratio.format(x)+"%");
        // The stored rating is divided by 10 before display, so a stored 40 fills four stars.
        holder.rating.setRating(p.getRating()/10);
        holder.price.setText("N"+decimalF.format(p.getMain_price()));
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Header rows bind nothing per position, and the holder gives their four TextViews no
     * listeners.
     */
    private void configureFirst(First holder, int position) {

    }

    public class First extends RecyclerView.ViewHolder{
        TextView filter,popularity,grid,linear;
        public First(View itemView) {
            super(itemView);
            filter = itemView.findViewById(R.id.all_filter);
            popularity = itemView.findViewById(R.id.all_popular);
            grid = itemView.findViewById(R.id.all_grid);
            linear = itemView.findViewById(R.id.all_linear);
        }
    }

    public class Second extends  RecyclerView.ViewHolder implements  View.OnClickListener{
        TextView price,discount,percent,name;
        RatingBar rating;
        ProgressBar progressBar;
        ImageView image;
        public Second(View itemView) {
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
        public void onClick(View view) {
            if (clicked != null){
                clicked.clicked(view,getAdapterPosition());
            }
        }
    }

    public interface Clicked{
        void clicked(View view,int position);
    }
}
