package pickerutil;

import android.content.Context;

import com.drasavan.islamvakti.R;

import pickerconfig.PickerConfig;

/** Titles of the picker's two grids. */
public abstract class TitleHelper {
    public static String getFolderTitle(Context context, PickerConfig config) {
        return context.getString(R.string.ef_title_folder);
    }

    /** The configured image title, or the default one when none is set. */
    public static String getImageTitle(Context context, PickerConfig config) {
        return PickerUtils.isEmpty(config.getImageTitle())
                ? context.getString(R.string.ef_title_select_image) : config.getImageTitle();
    }
}
