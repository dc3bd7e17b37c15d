package ModelPackage;

/**
 * A phone of the same category shown below the one on the details screen. It has the JSON
 * fields of Phones but is a type of its own, so the details list can tell its rows apart.
 */
public class RelatedPhones {

    /**
     * Field names must match the JSON keys of Phones; only some have getters, and the rest are
     * never read through this class.
     */
    private int id;
    private String name;
    private int main_price;
    private int main_discount;
    private String price;
    private String discount;
    private String percentOff;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String detail;
    private String category;
    private int rating;

    public String getName() {
        return name;
    }

    public int getMain_price() {
        return main_price;
    }

    public int getMain_discount() {
        return main_discount;
    }

    public String getImage1() {
        return image1;
    }

    public int getRating() {
        return rating;
    }
}
