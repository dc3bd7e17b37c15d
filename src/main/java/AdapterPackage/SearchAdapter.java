/*
 * Shows search results as a mixed RecyclerView. A SearchList element becomes a text row, and a
 * Phones element becomes a product card with image, prices, percent off and rating. A String
 * element becomes a dimacator row that is inflated but never bound. Card taps and text taps go to
 * two separate static callbacks that every instance shares.
 */
package AdapterPackage;

import ModelPackage.Phones;
import ModelPackage.SearchList;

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

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Object> list;
    private Context context;
    private static final int FIRST_VIEW = 0;
    private static final int SECOND_VIEW = 1;
    private static final int THIRD_VIEW = 2;
    private static Clicked clicked;
    private static TextClicked textClicked;

    public static void setClicked(Clicked clicked) {
        SearchAdapter.clicked = clicked;
    }

    public static void setTextClicked(TextClicked textClicked) {
        SearchAdapter.textClicked = textClicked;
    }

    public SearchAdapter(Context context , List<Object> list){
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching class wins; anything else, including null, maps to -1.
        if (list.get(position) instanceof SearchList){
            return FIRST_VIEW;
        }else if (list.get(position) instanceof Phones){
            return SECOND_VIEW;
        }else if (list.get(position) instanceof String){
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
            case FIRST_VIEW: v = inflater.inflate(R.layout.custom_search_list,parent,false); returned = new First(v); break;
            case SECOND_VIEW: v = inflater.inflate(R.layout.custom_search,parent,false); returned = new Second(v); break;
            // String elements reuse the Second holder with the dimacator layout. Second still
            // attaches its click listener to the row, so tapping it reports through Clicked, while
            // onBindViewHolder leaves its views untouched.
            case THIRD_VIEW: v = inflater.inflate(R.layout.dimacator,parent,false); returned = new Second(v); break;
            // The -1 type falls here into a platform row wrapped in First; its text lookup finds
            // nothing, and onBindViewHolder has no -1 case, so the row stays unbound.
            default: v = inflater.inflate(android.R.layout.simple_dropdown_item_1line,parent,false); returned = new First(v);
        }
        return returned;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case FIRST_VIEW:configureFirst((First)holder,position);break;
            case SECOND_VIEW:configureSec((Second)holder,position);break;
            case THIRD_VIEW:break;
        }
    }

    public class Second extends RecyclerView.ViewHolder implements View.OnClickListener{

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
            if (clicked != null){
                // The position is read at tap time with getAdapterPosition, so it is
                // RecyclerView.NO_POSITION (-1) while the item is being removed or layout is
                // pending.
                clicked.clicked(v,getAdapterPosition());
            }
        }
    }

    private void configureSec(@NonNull Second holder, int position) {
        Phones phones = (Phones)list.get(position);
        PicassoTrustAll.getInstance(context).
                load(context.getResources().getString(R.string.phones_images_url) + phones.getImage1()).
                centerInside().placeholder(R.drawable.tecno_placeholder).fit().into(holder.image);
        DecimalFormat format = new DecimalFormat("#,###");
        // Amounts are floored before the ratio, and percent off is 100 minus discount over price.
        // For example, price 50000 and discount 40000 give 40000/50000*100 = 80, so "-20%". The
        // "#.#" format keeps at most one decimal and drops a trailing .0; a price of 0 gives
        // Infinity, or NaN if both are 0.
        double main_dis = Math.floor(phones.getMain_discount());
        double main_price = Math.floor(phones.getMain_price());

        DecimalFormat format1 = new DecimalFormat("#.#");
        holder.name.setText(phones.getName());
        // "#,###" groups thousands, e.g. 40000 becomes "N40,000".
        holder.discount.setText("N"+format.format(phones.getMain_discount()));

        holder.percent.setText("-"+format1.format(100 - (main_dis/main_price * 100)) + "%");

        holder.rating.setRating(phones.getRating()/10);
        holder.price.setText("N"+ format.format(phones.getMain_price()));
        // The strike-through flag is OR-ed in so the view's existing paint flags stay set.
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public class First extends RecyclerView.ViewHolder{

        TextView text;

        public First(@NonNull View v) {
            super(v);
            this.text = v.findViewById(R.id.text);
        }
    }

    private void configureFirst(@NonNull First holder, int position) {
       SearchList item = (SearchList) list.get(position);

       holder.text.setText(item.getText());
       // The position is copied to a final local at bind time for the anonymous listener. The
       // listener is replaced on each bind, so a recycled row reports the position of its latest
       // bind rather than a live one.
       final int po = position;
       holder.text.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                if (textClicked != null){
                    textClicked.textclicked(v,po);
                }
           }
       });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Callback for product card taps, and also for taps on dimacator rows, since they share the
     * Second holder.
     */
    public interface Clicked{
        public void clicked(View v , int position);
    }

    public interface TextClicked{
        public void textclicked(View v , int position);
    }
}
