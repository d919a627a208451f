/*
 * Gives bottomdialog code the id of its dialog layout.
 */
package bottomdialog;

import com.drasavan.islamvakti.R;

public abstract class LayoutRes {
    public static final int library_bottom_dialog = R.layout.library_bottom_dialog;
}
