/*
 * Holds integer identifiers for views, which findViewById uses to locate widgets inside an
 * inflated layout. BottomDialog reads the six bottomDialog_ fields to find the icon, title,
 * content, custom-view container and both buttons. Those six are blank finals assigned in the
 * static initializer, so they are read at run time rather than copied into callers. The other
 * fields are constant expressions, and all values rise strictly in declaration order, so no two
 * fields share an id.
 */
package bottomdialog;

/**
 * Abstract so it is not instantiated directly; the fields are only read statically.
 */
public abstract class IdRes {
    /**
     * Each value must equal the id given to the matching view in the packaged layouts.
     * findViewById returns null for an id absent from the searched tree, and the next method call
     * on that null result throws NullPointerException.
     */
    public static final int action0 = 0x7f09003e;
    public static final int action_bar = 0x7f09003f;
    public static final int action_bar_activity_content = 0x7f090040;
    public static final int action_bar_container = 0x7f090041;
    public static final int action_bar_root = 0x7f090042;
    public static final int action_bar_spinner = 0x7f090043;
    public static final int action_bar_subtitle = 0x7f090044;
    public static final int action_bar_title = 0x7f090045;
    public static final int action_context_bar = 0x7f090047;
    public static final int action_divider = 0x7f090048;
    public static final int action_menu_divider = 0x7f09004d;
    public static final int action_menu_presenter = 0x7f09004e;
    public static final int action_mode_bar = 0x7f09004f;
    public static final int action_mode_bar_stub = 0x7f090050;
    public static final int action_mode_close_button = 0x7f090051;
    public static final int activity_chooser_view_content = 0x7f09005a;
    public static final int add = 0x7f090062;
    public static final int alertTitle = 0x7f090065;
    public static final int always = 0x7f090068;
    public static final int beginning = 0x7f09007c;
    /**
     * bottom sits directly before the bottomDialog_ block: its value is 0x7f090081, and the block
     * continues from 0x7f090082.
     */
    public static final int bottom = 0x7f090081;
    /**
     * These six have no initializer, so reading any of them first triggers IdRes initialisation,
     * which runs the static block that assigns them.
     */
    public static final int bottomDialog_cancel;
    public static final int bottomDialog_content;
    public static final int bottomDialog_custom_view;
    public static final int bottomDialog_icon;
    public static final int bottomDialog_ok;
    public static final int bottomDialog_title;
    /**
     * The constant-expression ids from here on are copied into classes that use them when those
     * classes are compiled; changing a value here means recompiling them.
     */
    public static final int buttonPanel = 0x7f0900a0;
    public static final int cancel_action = 0x7f0900a2;
    public static final int checkbox = 0x7f0900ad;
    public static final int chronometer = 0x7f0900af;
    public static final int collapseActionView = 0x7f0900b7;
    public static final int contentPanel = 0x7f0900c3;
    public static final int custom = 0x7f0900ce;
    public static final int customPanel = 0x7f0900cf;
    public static final int decor_content_parent = 0x7f0900d6;
    public static final int default_activity_button = 0x7f0900d7;
    public static final int disableHome = 0x7f0900e3;
    public static final int edit_query = 0x7f0900f3;
    public static final int end = 0x7f0900fc;
    public static final int end_padder = 0x7f0900fe;
    public static final int expand_activities_button = 0x7f09010f;
    public static final int expanded_menu = 0x7f090110;
    public static final int home = 0x7f09013a;
    public static final int homeAsUp = 0x7f09013b;
    public static final int icon = 0x7f09013e;
    public static final int ifRoom = 0x7f090148;
    public static final int image = 0x7f09014b;
    public static final int info = 0x7f09015f;
    /**
     * line1 and line3 hold consecutive values even though the names skip a number; only the values
     * matter to findViewById.
     */
    public static final int line1 = 0x7f09017a;
    public static final int line3 = 0x7f09017b;
    public static final int listMode = 0x7f09017e;
    public static final int list_item = 0x7f09017f;
    public static final int media_actions = 0x7f0901ce;
    public static final int middle = 0x7f0901da;
    public static final int multiply = 0x7f0901ff;
    public static final int never = 0x7f090208;
    public static final int none = 0x7f09020c;
    public static final int normal = 0x7f09020d;
    public static final int parentPanel = 0x7f09022a;
    public static final int progress_circular = 0x7f09023d;
    public static final int progress_horizontal = 0x7f09023e;
    public static final int radio = 0x7f090243;
    public static final int screen = 0x7f09027f;
    public static final int scrollIndicatorDown = 0x7f090281;
    public static final int scrollIndicatorUp = 0x7f090282;
    public static final int scrollView = 0x7f090283;
    public static final int search_badge = 0x7f090286;
    public static final int search_bar = 0x7f090287;
    public static final int search_button = 0x7f090288;
    public static final int search_close_btn = 0x7f090289;
    public static final int search_edit_frame = 0x7f09028a;
    public static final int search_go_btn = 0x7f09028b;
    public static final int search_mag_icon = 0x7f09028c;
    public static final int search_plate = 0x7f09028d;
    public static final int search_src_text = 0x7f09028e;
    public static final int search_voice_btn = 0x7f09028f;
    public static final int select_dialog_listview = 0x7f090292;
    public static final int shadow = 0x7f090296;
    public static final int shortcut = 0x7f090298;
    public static final int showCustom = 0x7f090299;
    public static final int showHome = 0x7f09029a;
    public static final int showTitle = 0x7f09029b;
    public static final int spacer = 0x7f0902a7;
    public static final int split_action_bar = 0x7f0902ae;
    public static final int src_atop = 0x7f0902b2;
    public static final int src_in = 0x7f0902b3;
    public static final int src_over = 0x7f0902b4;
    public static final int status_bar_latest_event_content = 0x7f0902bc;
    public static final int submenuarrow = 0x7f0902c1;
    public static final int submit_area = 0x7f0902c2;
    public static final int tabMode = 0x7f0902cb;
    public static final int text = 0x7f0902dc;
    public static final int text2 = 0x7f0902dd;
    public static final int textSpacerNoButtons = 0x7f0902df;
    public static final int time = 0x7f0902f0;
    public static final int title = 0x7f0902f1;
    public static final int title_template = 0x7f0902f4;
    public static final int top = 0x7f0902fb;
    public static final int topPanel = 0x7f0902fd;
    public static final int up = 0x7f0903e0;
    public static final int useLogo = 0x7f0903e1;
    public static final int withText = 0x7f0903f0;
    /**
     * wrap_content is a view identifier like the others here, not the layout size constant of the
     * same name in ViewGroup.LayoutParams.
     */
    public static final int wrap_content = 0x7f0903f4;

    static {
        // Consecutive values in alphabetical order: bottomDialog_cancel is 0x7f090082 and each
        // next field adds one, ending with bottomDialog_title at 0x7f090087. BottomDialog's
        // findViewById calls depend on these matching the dialog layout.
        bottomDialog_cancel = 0x7f090082;
        bottomDialog_content = 0x7f090083;
        bottomDialog_custom_view = 0x7f090084;
        bottomDialog_icon = 0x7f090085;
        bottomDialog_ok = 0x7f090086;
        bottomDialog_title = 0x7f090087;
    }
}
