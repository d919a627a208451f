package pickerlistener;

import java.util.List;

/** Told the picked images after each change of the selection. */
public interface SelectionListener {
    void onSelectionUpdate(List selectedImages);
}
