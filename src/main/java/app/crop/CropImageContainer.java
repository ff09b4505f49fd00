package app.crop;

public class CropImageContainer extends DrawView {

    /**
     * Protected: only subclasses or this package create it. DrawView receives null.
     */
    protected CropImageContainer() {
        super(null);
    }
}
