/*
 * Plain bean around one image name, which can be set and read.
 */
package ModelPackage;

/**
 * One slide image name.
 */
public class SlideReader {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
