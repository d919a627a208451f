/*
 * Gives bottomdialog code the id of its dialog style.
 */
package bottomdialog;

import com.drasavan.islamvakti.R;

public abstract class StyleRes {
    public static final int BottomDialogs = R.style.BottomDialogs;
}
