/*
 * Plain bean for the customer's details. id can be set but not read back, and no setter checks its
 * value. InfoCollector rejects empty fields before it saves a User, so any check for empty or
 * badly formed values has to happen in the caller.
 */
package ModelPackage;

/**
 * A USER row: the customer's details; region is "State, City".
 */
public class User {

    private int id;
    private String name;
    private String phone;
    private String email;
    private String address;
    private String region;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
