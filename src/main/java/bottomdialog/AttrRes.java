package bottomdialog;

import com.drasavan.islamvakti.R;

/**
 * Theme attribute ids the dialog resolves, taken from the generated R.
 */
public abstract class AttrRes {
    public static final int colorControlHighlight = R.attr.colorControlHighlight;
    public static final int colorPrimary = R.attr.colorPrimary;
}
