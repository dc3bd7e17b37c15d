/*
 * Feeds a RecyclerView home screen from one mixed List<Object>, where the runtime class of each
 * element picks the row kind: String, SlideImages, Double, Phones, Integer and Float each map to
 * their own layout and holder. getItemViewType chooses the constant, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the holder back and calls the
 * configure method for that kind. Loading state and the two callbacks live in static fields. Every
 * instance therefore shares them, and they are read at bind or click time rather than captured at
 * construction.
 */
package AdapterPackage;

import ModelPackage.Phones;
import ModelPackage.SlideImages;
import ModelPackage.SlideReader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalrevel.com.tecnohq.CircleTransform;
import com.jalrevel.com.tecnohq.PicassoTrustAll;
import com.jalrevel.com.tecnohq.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType. Each value must stay distinct because both
     * onCreateViewHolder and onBindViewHolder switch on it.
     */
    private static final int FIRST_VIEW = 0;
    private static final int SECOND_VIEW = 1;
    private static final int THIRD_VIEW = 2;
    private static final int FOURTH_VIEW = 3;
    private static final int FIFTH_VIEW = 4;
    private static final int TRYAGAIN_VIEW = 5;
    /**
     * Static, so shared by every instance. Both flags are read only inside configureFifth and
     * configureTry, so a change shows on screen only after the affected rows are bound again, for
     * example after a notify call on the adapter.
     */
    private static boolean isLoading = true;
    private static boolean isNotLoading = true;
    private Context context;
    /**
     * Static listeners: the last setter call wins for all adapters. Both are checked for null at
     * click time, so they may be registered before or after rows appear.
     */
    private static Clicked clicked;
    private static LoadAgain loadAgain;
    /**
     * The constructor stores the caller's list as is and every method indexes it directly, so
     * adding or removing elements needs a matching notify call before the next layout.
     */
    private List<Object> list;

    public static void setLoadAgain(LoadAgain loadAgain1) {
        loadAgain = loadAgain1;
    }

    public static void setIsLoading(boolean bool) {
        isLoading = bool;
    }

    public static void setIsNotLoading(boolean bool) {
        isNotLoading = bool;
    }

    public HomeAdapter(Context context, List<Object> list){
        this.context = context;
        this.list = list;
    }
    public static void setClicked(Clicked c){
        clicked = c;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the element's class matters, not its value; an Integer element, for example, shows
        // the progress footer whatever number it holds. The first matching check decides the type.
        if (list.get(position) instanceof String){
            return FIRST_VIEW;
        }
        if (list.get(position) instanceof SlideImages){
            return SECOND_VIEW;
        }
        if (list.get(position) instanceof Double){
            return THIRD_VIEW;
        }
        if (list.get(position) instanceof Phones){
            return FOURTH_VIEW;
        }
        if (list.get(position) instanceof Integer){
            return FIFTH_VIEW;
        }
        if (list.get(position) instanceof Float){
            return TRYAGAIN_VIEW;
        }
       // Any other element class gets -1, which onCreateViewHolder sends to its default branch and
       // onBindViewHolder ignores, leaving that row unbound.
       return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType){
            case FIRST_VIEW:
                view = inflater.inflate(R.layout.custom_home_first,parent,false);
                holder = new First(view);
                break;
            case SECOND_VIEW:
                view = inflater.inflate(R.layout.custom_home_second,parent,false);
                holder = new Second(view);
                break;
            case THIRD_VIEW:
                view = inflater.inflate(R.layout.custom_home_third,parent,false);
                holder = new Third(view);
                break;
            case FOURTH_VIEW:
                view = inflater.inflate(R.layout.custom_home_fourth, parent, false);
                holder = new HomeAdapter.Fourth(view);
                break;
            case FIFTH_VIEW:
                view = inflater.inflate(R.layout.custom_home_fifth, parent, false);
                holder = new Fifth(view);
                break;
            case TRYAGAIN_VIEW:
                view = inflater.inflate(R.layout.custom_home_tryagain, parent, false);
                holder = new TryAgain(view);
                break;
                // Fallback for view type -1: a platform one-line layout wrapped in a Fourth
                // holder, so a holder is always returned. No configure method runs for it.
                default:
                    view = inflater.inflate(android.R.layout.simple_dropdown_item_1line,parent,false);
                    holder = new Fourth(view);
                    break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the type recorded in the holder rather than inspecting the list again, so
        // each cast matches the holder class onCreateViewHolder created for that type.
        switch (holder.getItemViewType()){
            case FIRST_VIEW:
                configureFirst((First) holder,position);
                break;
            case SECOND_VIEW:
                configureSec((Second) holder, position);
                break;
            case THIRD_VIEW:
                configureThird((Third) holder, position);
                break;
            case FOURTH_VIEW:
                configureFourth((Fourth) holder, position);
                break;
            case FIFTH_VIEW:
                configureFifth((Fifth) holder, position);
                break;
            case TRYAGAIN_VIEW:
                configureTry((TryAgain) holder, position);
                break;
        }
    }

    private void configureTry(TryAgain holder, int position) {
        // The button is shown and given a listener only while isNotLoading is true. A click calls
        // the static loadAgain callback if one is set at that moment. When hidden, any earlier
        // listener stays attached but the button is GONE.
        if (isNotLoading){
            holder.btn.setVisibility(View.VISIBLE);
            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadAgain != null){
                        loadAgain.loadAgain();
                    }
                }
            });
        }else{
            holder.btn.setVisibility(View.GONE);
        }
    }


    private void configureFifth(Fifth holder, int position) {
        // Footer spinner visibility follows the static isLoading flag as it stands at bind time.
        if (isLoading){
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        else{
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Binds no per-position data: every header row loads the same seven logo drawables into its
     * image views through the PicassoTrustAll instance. Each image is fitted, centred inside and
     * passed through CircleTransform. Only the second request sets a placeholder.
     */
    private void configureFirst(First holder, int position) {

        PicassoTrustAll.getInstance(context)
                .load(R.drawable.gionee_logo)
                .centerInside()
                .fit()
                .transform(new CircleTransform())
                .into(holder.gion);

        PicassoTrustAll.getInstance(context)
                .load(R.drawable.tecno_logo)
                .placeholder(R.drawable.tecno_placeholder)
                .centerInside()
                .fit()
                .transform(new CircleTransform())
                .into(holder.tec);

        PicassoTrustAll.getInstance(context)
                .load(R.drawable.infinix_logo)
                .centerInside()
                .fit()
                .transform(new CircleTransform())
                .into(holder.infi);

        PicassoTrustAll.getInstance(context)
                .load(R.drawable.samsung_logo)
                .centerInside()
                .fit()
                .transform(new CircleTransform())
                .into(holder.sam);

        PicassoTrustAll.getInstance(context)
                .load(R.drawable.nokia_logo)
                .centerInside()
                .fit()
                .transform(new CircleTransform())
                .into(holder.nok);

        PicassoTrustAll.getInstance(context)
                .load(R.drawable.oraimo_logo)
                .centerInside()
                .fit()
                .transform(new CircleTransform())
                .into(holder.ora);

        PicassoTrustAll.getInstance(context)
                .load(R.drawable.itel_logo)
                .centerInside()
                .fit()
                .transform(new CircleTransform())
                .into(holder.ite);

    }

    private void configureFourth(Fourth holder, final int position) {
        // The cast holds because this method is reached only for positions whose element
        // getItemViewType found to be a Phones.
        Phones p = (Phones) list.get(position);

        // The image address is the phones_images_url string resource with the phone's image1 value
        // appended directly, so the resource must already end with any separator the file name
        // needs.
        PicassoTrustAll.getInstance(context)
                .load(context.getResources().getString(R.string.phones_images_url)+p.getImage1())
                .placeholder(R.drawable.tecno_placeholder)
                .centerInside()
                .fit()
                .into(holder.image);

        // Prices are shown grouped and without decimals, e.g. 45999 becomes N45,999 in a locale
        // that groups with commas.
        DecimalFormat decimalF = new DecimalFormat("#,###");
        double main_price = Math.floor(p.getMain_price());
        double main_discount = Math.floor(p.getMain_discount());

        // The percentage uses floored values, while the labels below format the raw ones. Worked
        // case: price 50000 and discount 40000 give per_Cent 80 and x 20, shown as -20%. Price
        // 30000 and discount 20000 give x 33.33..., shown as -33.3%.
        DecimalFormat ratio = new DecimalFormat("#.#");
        double per_Cent = (main_discount / main_price) * 100;
        double x = 100 - per_Cent;

        holder.name.setText(p.getName());
        holder.discount.setText("N"+decimalF.format(p.getMain_discount()));
        holder.percent.setText("-"+ratio.format(x)+"%");
        // The stored rating is divided by 10 before it reaches the RatingBar, so a stored 40 shows
        // as 4 stars.
        holder.rating.setRating(p.getRating()/10);
        holder.price.setText("N"+decimalF.format(p.getMain_price()));
        // Strikes through the original price by OR-ing the flag into the existing paint flags. On
        // a recycled holder the flag is set again and never cleared.
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    /**
     * Turns the row's three image fields into three SlideReader items in the order image1, image2,
     * image3. The ViewPager gets a new SlideAdapter on every bind, so a recycled pager does not
     * keep the previous row's slides.
     */
    private void configureSec(Second holder, int position) {
        SlideImages images = (SlideImages) list.get(position);
        List<SlideReader> slide = new ArrayList<>();

        SlideReader r = new SlideReader();
        r.setImage(images.getImage1());
        SlideReader r1 = new SlideReader();
        r1.setImage(images.getImage2());
        SlideReader r2 = new SlideReader();
        r2.setImage(images.getImage3());

        slide.add(r);
        slide.add(r1);
        slide.add(r2);

        SlideAdapter adapter = new SlideAdapter(context,slide);
        holder.viewpager.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Nothing is bound per position; the Third holder sets its only click handler once, in its
     * constructor.
     */
    private void configureThird(Third holder, int position) {

    }

    /**
     * Product card holder, also used by the fallback branch. Views are looked up once here so
     * binding does not search the view tree again.
     */
    public class Fourth extends RecyclerView.ViewHolder implements  View.OnClickListener{
        TextView price,discount,percent,name;
        RatingBar rating;
        ProgressBar progressBar;
        ImageView image;
        public Fourth(View itemView) {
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
         * Passes getAdapterPosition, an index into the whole mixed list including header and
         * footer rows, so the callback must read that same list. The value can be
         * RecyclerView.NO_POSITION while the adapter has pending changes.
         */
        @Override
        public void onClick(View view) {
            if (clicked != null){
                clicked.clicked(view,getAdapterPosition());
            }
        }
    }

    /**
     * Header holder: the seven container views take clicks, while the seven image views only
     * receive logos from configureFirst.
     */
    public class First extends RecyclerView.ViewHolder implements  View.OnClickListener{
        View tecno,samsung,itel,gionee,nokia,infinix,oraimo;
        ImageView tec,sam,ite,gion,infi,nok,ora;
        public First(View itemView) {
            super(itemView);
            tecno = itemView.findViewById(R.id.first_tecno);
            samsung = itemView.findViewById(R.id.first_samsung);
            itel = itemView.findViewById(R.id.first_itel);
            gionee = itemView.findViewById(R.id.first_gionee);
            nokia  = itemView.findViewById(R.id.first_nokia);
            infinix = itemView.findViewById(R.id.first_infinix);
            oraimo = itemView.findViewById(R.id.first_oraimo);

            tec = itemView.findViewById(R.id.tecno);
            sam = itemView.findViewById(R.id.samsung);
            ite = itemView.findViewById(R.id.itel);
            gion = itemView.findViewById(R.id.gionee);
            infi = itemView.findViewById(R.id.infinix);
            nok = itemView.findViewById(R.id.nokia);
            ora = itemView.findViewById(R.id.oraimo);

            oraimo.setOnClickListener(this);
            itel.setOnClickListener(this);
            infinix.setOnClickListener(this);
            gionee.setOnClickListener(this);
            nokia.setOnClickListener(this);
            samsung.setOnClickListener(this);
            tecno.setOnClickListener(this);
        }

        /**
         * Each container id starts an implicit Intent with the custom action
         * android.intent.action.PhonesMarket and a TAG extra holding that container's label,
         * launched from the adapter's context. Ids outside the seven cases do nothing.
         */
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){

                case R.id.first_gionee:
                    intent = new Intent("android.intent.action.PhonesMarket");
                    intent.putExtra("TAG","Gionee");

                    context.startActivity(intent);
                    break;
                case R.id.first_nokia:
                    intent = new Intent("android.intent.action.PhonesMarket");
                    intent.putExtra("TAG","Nokia");

                    context.startActivity(intent);
                    break;
                case R.id.first_samsung:
                    intent = new Intent("android.intent.action.PhonesMarket");
                    intent.putExtra("TAG","Samsung");

                    context.startActivity(intent);
                    break;
                case R.id.first_itel:
                    intent = new Intent("android.intent.action.PhonesMarket");
                    intent.putExtra("TAG","Itel");

                    context.startActivity(intent);
                    break;
                case R.id.first_tecno:
                    intent = new Intent("android.intent.action.PhonesMarket");
                    intent.putExtra("TAG","Tecno");

                    context.startActivity(intent);
                    break;
                case R.id.first_infinix:
                    intent = new Intent("android.intent.action.PhonesMarket");
                    intent.putExtra("TAG","Infinix");

                    context.startActivity(intent);
                    break;
                case R.id.first_oraimo:
                    intent = new Intent("android.intent.action.PhonesMarket");
                    intent.putExtra("TAG","Oraimo");

                    context.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Holder for Double rows. Its learn-more text starts an Intent with a custom action through
     * the adapter's context, whatever the position.
     */
    public class Third extends RecyclerView.ViewHolder{
        TextView learn;
        public Third(View itemView) {
            super(itemView);

            learn = itemView.findViewById(R.id.third_learn_more);

            learn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent("android.intent.action.JaraSarturday");
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Holds only the ViewPager that configureSec fills on each bind.
     */
    public class Second extends  RecyclerView.ViewHolder{
        ViewPager viewpager;

        public Second(View itemView) {
            super(itemView);

            viewpager = itemView.findViewById(R.id.viewpager) ;

        }

    }

    public class Fifth extends RecyclerView.ViewHolder{

        ProgressBar progressBar;

        public Fifth(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Retry row holder; configureTry decides the button's visibility and listener.
     */
    public class TryAgain extends RecyclerView.ViewHolder{
        Button btn;
        public TryAgain(View itemView) {
            super(itemView);

            btn = itemView.findViewById(R.id.try_again);
        }
    }

    /**
     * Implemented by the host and registered through setClicked; receives the clicked card view
     * and its adapter position.
     */
    public interface Clicked{
        void clicked(View view,int position);
    }
    /**
     * Registered through setLoadAgain and invoked from the retry button in configureTry.
     */
    public interface LoadAgain{
        void loadAgain();
    }
}
