package ModelPackage;

/**
 * The shipping fee and delivery date of a state.
 */
public class ShippingPrices {

    /**
     * price is a whole number; deliveryDate stays text as given.
     */
    private int price;
    private String deliveryDate;

    public int getPrice() {
        return price;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }
}
