/*
 * Shows a list of Category names as tappable text rows and sends taps to a single static
 * ClickedFilter listener shared by every instance. A tap on the text view sends the position
 * captured at bind time. A tap elsewhere on the row goes through the holder and sends the position
 * read at tap time.
 */
package AdapterPackage;

import ModelPackage.Category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevel.com.tecnohq.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    List<Category> list;
    Context context;
    /**
     * Static, so setFilter changes the listener for every FilterAdapter at once.
     */
    private static ClickedFilter filter;

    public FilterAdapter(List<Category> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public static void setFilter(ClickedFilter filter) {
        FilterAdapter.filter = filter;
    }

    public interface ClickedFilter{
        void clicker(View view,int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.filter_lay,parent,false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Category category = list.get(position);
        viewHolder.text.setText(category.getCategory());
        // Reset on every bind, so a recycled row reports the position it was last bound to.
        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener has been set.
                if (filter != null)
                    filter.clicker(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The row-level listener covers taps outside the text view, since the text view handles its
     * own clicks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView text;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition may return RecyclerView.NO_POSITION if the tap arrives during a
            // pending layout change.
            if (filter != null)
                filter.clicker(v,getAdapterPosition());
        }
    }
}
