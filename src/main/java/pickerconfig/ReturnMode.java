package pickerconfig;

/** Whether the picker returns at once after a pick, and from which source. */
public enum ReturnMode {
    NONE, ALL, CAMERA_ONLY, GALLERY_ONLY
}
