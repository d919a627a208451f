package pickerutil;

public abstract class PickerUtils {
    /** True for null and for blank text. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
