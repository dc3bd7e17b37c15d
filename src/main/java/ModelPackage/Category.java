package ModelPackage;

/**
 * A category name of the filter list.
 */
public class Category {

    /**
     * Only read through the getter; nothing in this class sets it.
     */
    private String category;

    public String getCategory() {
        return category;
    }
}
