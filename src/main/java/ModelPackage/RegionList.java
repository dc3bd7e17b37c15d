package ModelPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * A state and its cities for the region picker; toString() gives the state, which RegionAdapter
 * hands on as the group's name.
 */
public class RegionList {

    public String state;
    public List<String> cities = new ArrayList<>();

    public RegionList(String state) {
        this.state = state;
    }

    /**
     * RegionAdapter relies on this returning the state alone; extra text would change the group
     * names shown.
     */
    @Override
    public String toString() {
        return state;
    }
}
