/*
 * Turns a list of Orderee records into rows of a RecyclerView. onCreateViewHolder inflates the
 * custom_orders_lay row and looks up its text views once in ViewHolder. onBindViewHolder then
 * fills those views from the record at the bound position, putting a fixed label before each
 * value. The list is held by reference, so the row count follows whatever the list holds when
 * getItemCount is next asked.
 */
package AdapterPackage;

import ModelPackage.Orderee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevel.com.tecnohq.R;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    List<Orderee> list ;                //the OrderAdapter sets the values for each order item in the recycler view

    /**
     * Static, so one filter set through setFilter is shared by every OrderAdapter instance, and a
     * later call replaces it for all of them.
     */
    private static ClickedFilter filter;
    Context context;

    public OrderAdapter(Context context , List<Orderee> list){
        this.list = list ;
        this.context = context;
    }

    //setter method for the click filter
    public static void setFilter(ClickedFilter filterr){
        filter = filterr;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.custom_orders_lay,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder holder1 = (ViewHolder) holder;

        // Each value is joined to its label by string concatenation, so a null getter result shows
        // as the text null, e.g. "Orderee contact: null".
        Orderee orderee = list.get(position);
        holder1.order_date.setText("Date of Order: "+orderee.getTime());
        holder1.order_payment_type.setText("Payment type: "+orderee.getPaymentType());
        holder1.order_delivery.setText("Delivery date: "+orderee.getDeliveryDate());
        holder1.order_details.setText("Details: "+orderee.getOrderDetails());
        holder1.order_phone.setText("Orderee contact: "+orderee.getPhone());
        holder1.order_name.setText("Orderee Name: "+orderee.getName());
        holder1.order_id.setText("Order ID: "+orderee.getOrderId());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //interface to select the list
    public interface  ClickedFilter{

        public void clicker(View v , int position);
    }

    //the viewholder class
    public class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views are found once per holder here, so binding does not search the layout again each
         * time a row is reused.
         */
        TextView order_id,order_name,order_phone,order_details,
        order_delivery,order_payment_type,order_date,customer_care;
        public ViewHolder(@NonNull View v) {
            super(v);
            this.order_id = v.findViewById(R.id.order_id);
            this.order_name = v.findViewById(R.id.order_name);
            this.order_phone = v.findViewById(R.id.order_phone);
            this.order_details = v.findViewById(R.id.order_details);
            this.order_delivery = v.findViewById(R.id.order_delivery);
            this.order_payment_type = v.findViewById(R.id.order_payment_type);
            this.order_date = v.findViewById(R.id.order_date);
        }
    }

}
