package pickerlistener;

/** Told which folder of the picker's folder grid was tapped. */
public interface FolderClickListener {
    void onFolderClick(Object folder);
}
