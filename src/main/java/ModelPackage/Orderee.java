/*
 * Read-only record of one order. Every field is a String with a getter but no setter or
 * constructor, so values arrive only when something fills the fields reflectively, such as a JSON
 * mapper, and any field not filled stays null.
 */
package ModelPackage;

/**
 * One of the customer's orders as the shop server lists it.
 */
public class Orderee {

    private String orderId;
    private String name;
    private String phone;
    private String orderDetails;
    private String deliveryDate;
    private String paymentType;
    private String time;

    public String getOrderId() {
        return orderId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrderDetails() {
        return orderDetails;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getTime() {
        return time;
    }
}
