/*
 * Holds the settings of one picker run, all fixed at construction. The constructor stores the
 * values as given and does not check them.
 */
package pickerconfig;

/** Settings of one picker run. Mode 1 picks a single image, mode 2 several up to the limit. */
public class PickerConfig {
    private final int mode;
    private final int limit;
    private final boolean folderMode;
    private final String imageTitle;
    private final ReturnMode returnMode;

    public PickerConfig(int mode, int limit, boolean folderMode, String imageTitle, ReturnMode returnMode) {
        this.mode = mode;
        this.limit = limit;
        this.folderMode = folderMode;
        // A null or blank title makes TitleHelper fall back to the default image title.
        this.imageTitle = imageTitle;
        this.returnMode = returnMode;
    }

    public int getMode() {
        return mode;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isFolderMode() {
        return folderMode;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public ReturnMode getReturnMode() {
        return returnMode;
    }
}
