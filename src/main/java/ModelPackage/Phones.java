/*
 * Mutable bean for one product. It is the shape the server's JSON is mapped into, and it is also
 * an object that callers build field by field through setters. The ints main_price and
 * main_discount sit beside the String fields price, discount and percentOff, and no method derives
 * one from another, so each must be set on its own. Fields that the incoming JSON lacks keep the
 * Java default: 0 for the ints, and null for the Strings and the image array.
 */
package ModelPackage;

/**
 * A phone or accessory as the shop server sends it (Gson maps JSON keys to these field
 * names) and as a CART row holds it, with its quantity and its picture.
 */
public class Phones {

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
    private String phoneId;
    private int rating;
    /**
     * Nothing here computes quantity; it is whatever a caller last set, and it stays 0 for an
     * object built from JSON unless that JSON carries a quantity key.
     */
    private int quantity;
    /**
     * The getter and setter pass the same array reference, so writing into the returned array
     * changes this object too. When the Jara list turns a Phones into JSON for the details screen,
     * Gson writes this array out as a list of numbers.
     */
    private byte[] phoneImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMain_price() {
        return main_price;
    }

    public void setMain_price(int main_price) {
        this.main_price = main_price;
    }

    public int getMain_discount() {
        return main_discount;
    }

    public void setMain_discount(int main_discount) {
        this.main_discount = main_discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPercentOff() {
        return percentOff;
    }

    public void setPercentOff(String percentOff) {
        this.percentOff = percentOff;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public byte[] getPhoneImage() {
        return phoneImage;
    }

    public void setPhoneImage(byte[] phoneImage) {
        this.phoneImage = phoneImage;
    }
}
