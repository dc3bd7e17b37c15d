/*
 * Shows a flat list of Phones as product cards in a single layout, so no view type is consulted.
 * onCreateViewHolder always inflates custom_jara_lay, and onBindViewHolder fills the card from the
 * phone at that position. Card clicks go to a static Clicked callback shared by every instance.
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

public class JaraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list as is, so changes to that list need a matching
     * notify call.
     */
    List<Phones> list;
    Context context;
    private static Clicked clicked;
    private static ClickedFilter filter;

    /**
     * Static, so one listener serves all instances and the last call wins.
     */
    public static void setClicked(Clicked c){
        clicked = c;
    }

    public JaraAdapter(Context context,List<Phones> list){
        this.list = list;
        this.context = context;
    }

    public static void setFilter(ClickedFilter c){
        filter = c;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // viewType is ignored because every row uses the same card layout, which ViewHolder
        // expects to contain the fourth_* ids.
        view = inflater.inflate(R.layout.custom_jara_lay, parent, false);
        holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        Phones p = list.get(position);

        PicassoTrustAll.getInstance(context)
                .load(context.getResources().getString(R.string.phones_images_url)+p.getImage1())
                .placeholder(R.drawable.tecno_placeholder)
                .centerInside()
                .fit()
                .into(viewHolder.image);

        // Same formatting as the home cards. Price 50000 with discount 40000 shows N40,000, a
        // struck-through N50,000 and -20%, with the percentage computed from floored values.
        DecimalFormat decimalF = new DecimalFormat("#,###");
        double main_price = Math.floor(p.getMain_price());
        double main_discount = Math.floor(p.getMain_discount());

        DecimalFormat ratio = new DecimalFormat("#.#");
        double per_Cent = (main_discount / main_price) * 100;
        double x = 100 - per_Cent;

        viewHolder.name.setText(p.getName());
        viewHolder.discount.setText("N"+decimalF.format(p.getMain_discount()));
        viewHolder.percent.setText("-"+ratio.format(x)+"%");
        // The stored rating is divided by 10, so a stored 40 fills four stars.
        viewHolder.rating.setRating(p.getRating()/10);
        viewHolder.price.setText("N"+decimalF.format(p.getMain_price()));
        viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView price,discount,percent,name;
        RatingBar rating;
        ProgressBar progressBar;
        ImageView image;

        public ViewHolder(View itemView) {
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

        /**
         * getAdapterPosition maps straight onto list here, since every row is a phone. It may be
         * RecyclerView.NO_POSITION during pending updates.
         */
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

    public interface ClickedFilter{
        void clicker(View view, int position);
    }
}
