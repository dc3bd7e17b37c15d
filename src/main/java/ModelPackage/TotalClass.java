package ModelPackage;

/**
 * The cart's total, the last row of the cart list.
 */
public class TotalClass {

    /**
     * Whole-number total; no currency sign or formatting is kept here.
     */
    private int price;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
