/*
 * Plain bean: id has a setter but no getter, so only text can be read back.
 */
package ModelPackage;

/**
 * A SEARCH history row.
 */
public class SearchList {

    private int id;
    private String text;

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
