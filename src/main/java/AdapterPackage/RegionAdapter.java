/*
 * Feeds an ExpandableListView with states as groups and their cities as children, both taken from
 * a list of RegionList entries. Group and child rows reuse the recycled view passed in, inflating
 * only when it is null, and just reset its text. Each child row carries its own click listener
 * that reports the state and city to a single static ChildClicker.
 */
package AdapterPackage;

import ModelPackage.RegionList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalrevel.com.tecnohq.R;

import java.util.List;

public class RegionAdapter extends BaseExpandableListAdapter {

    List<RegionList> list ;
    LayoutInflater inflater;
    private Context context;
    public static ChildClicker childClicker;

    public static void setChildClicker(ChildClicker childClicker) {
        RegionAdapter.childClicker = childClicker;
    }

    public RegionAdapter(Context context ,List<RegionList> list){
        this.context = context;
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Each region must carry a non-null cities list, since its size is the group's child
        // count.
        return list.get(i).cities.size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int i, int j) {
        return list.get(i).cities.get(j);
    }

    @Override
    public long getGroupId(int i) {
        // Every id is 0 and hasStableIds is false, so the list cannot tell rows apart by id and
        // relies on positions.
        return 0;
    }

    @Override
    public long getChildId(int i, int j) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
         if (view == null){
             view = inflater.inflate(R.layout.expandablelist_custom,viewGroup,false);
         }

         final RegionList region = (RegionList) getGroup(i);
         TextView t = view.findViewById(R.id.states);
         t.setText(region.state);

         return view;
    }

    @Override
    public View getChildView(int i, final int j, boolean b, View view, ViewGroup viewGroup) {
         if (view == null){
             view = inflater.inflate(R.layout.expandablelist_custom2,viewGroup,false);
         }

         final String city = (String) getChild(i,j);
        TextView t = view.findViewById(R.id.cities);
         t.setText(city);

         // The state passed on is getGroup(i).toString(), not the state field shown in the group
         // row.
         final String state = getGroup(i).toString();
         // A fresh listener is set on each bind, so a recycled view reports the city and state of
         // its current row.
         view.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                  if (childClicker != null){
                      childClicker.childClicked(state,city);
                  }
             }
         });

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int j) {
        // Returning false keeps the list's own child-click handling from firing, which leaves the
        // listener set in getChildView as the route for child taps.
        return false;
    }

    public interface  ChildClicker{
        public void childClicked(String state , String city);
    }
}
