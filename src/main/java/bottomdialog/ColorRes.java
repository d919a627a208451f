/*
 * Holds integer identifiers for colour resources, meant to be passed to Android resource lookups
 * such as ContextCompat.getColor. Every field is a static final int, and the values rise strictly
 * in declaration order, so no two fields share an identifier. All of them are constant expressions
 * except colorPrimary, which is assigned in the static initializer. BottomDialog reads
 * colorPrimary as its fallback when the theme gives no primary colour.
 */
package bottomdialog;

/**
 * Declared abstract so it is not instantiated directly; its fields are only used statically.
 */
public abstract class ColorRes {
    /**
     * Each value must match the resource table the app is packaged with. A changed value makes a
     * lookup throw Resources.NotFoundException or return a different colour.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f050000;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f050001;
    public static final int abc_btn_colored_borderless_text_material = 0x7f050002;
    public static final int abc_color_highlight_material = 0x7f050004;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f050009;
    public static final int abc_primary_text_disable_only_material_light = 0x7f05000a;
    public static final int abc_primary_text_material_dark = 0x7f05000b;
    public static final int abc_primary_text_material_light = 0x7f05000c;
    public static final int abc_search_url_text = 0x7f05000d;
    public static final int abc_search_url_text_normal = 0x7f05000e;
    public static final int abc_search_url_text_pressed = 0x7f05000f;
    public static final int abc_search_url_text_selected = 0x7f050010;
    public static final int abc_secondary_text_material_dark = 0x7f050011;
    public static final int abc_secondary_text_material_light = 0x7f050012;
    public static final int abc_tint_btn_checkable = 0x7f050013;
    public static final int abc_tint_default = 0x7f050014;
    public static final int abc_tint_edittext = 0x7f050015;
    public static final int abc_tint_seek_thumb = 0x7f050016;
    public static final int abc_tint_spinner = 0x7f050017;
    public static final int abc_tint_switch_track = 0x7f050018;
    /**
     * The dark and light variants are separate identifiers, and swapping them changes which colour
     * a lookup returns.
     */
    public static final int accent_material_dark = 0x7f050019;
    public static final int accent_material_light = 0x7f05001a;
    public static final int background_floating_material_dark = 0x7f05001f;
    public static final int background_floating_material_light = 0x7f050020;
    public static final int background_material_dark = 0x7f050021;
    public static final int background_material_light = 0x7f050022;
    public static final int bright_foreground_disabled_material_dark = 0x7f050026;
    public static final int bright_foreground_disabled_material_light = 0x7f050027;
    public static final int bright_foreground_inverse_material_dark = 0x7f050028;
    public static final int bright_foreground_inverse_material_light = 0x7f050029;
    public static final int bright_foreground_material_dark = 0x7f05002a;
    public static final int bright_foreground_material_light = 0x7f05002b;
    public static final int button_material_dark = 0x7f050030;
    public static final int button_material_light = 0x7f050031;
    /**
     * No initializer here, so this is not a compile-time constant: callers such as BottomDialog
     * read it at run time instead of having the number copied in, and it cannot serve as a switch
     * case label.
     */
    public static final int colorPrimary;
    /**
     * As a constant expression, this value is copied into any class that uses it when that class
     * is compiled, so changing it here means recompiling those users.
     */
    public static final int colorPrimaryDark = 0x7f05003d;
    public static final int dim_foreground_disabled_material_dark = 0x7f050075;
    public static final int dim_foreground_disabled_material_light = 0x7f050076;
    public static final int dim_foreground_material_dark = 0x7f050077;
    public static final int dim_foreground_material_light = 0x7f050078;
    public static final int flat_pressed = 0x7f050084;
    public static final int foreground_material_dark = 0x7f050085;
    public static final int foreground_material_light = 0x7f050086;
    public static final int highlighted_text_material_dark = 0x7f05008c;
    public static final int highlighted_text_material_light = 0x7f05008d;
    public static final int material_blue_grey_800 = 0x7f050246;
    public static final int material_blue_grey_900 = 0x7f050247;
    public static final int material_blue_grey_950 = 0x7f050248;
    public static final int material_deep_teal_200 = 0x7f05024a;
    public static final int material_deep_teal_500 = 0x7f05024b;
    /**
     * The values step by one across the grey group but do not follow the shade numbers in the
     * names; material_grey_50 comes after material_grey_300.
     */
    public static final int material_grey_100 = 0x7f050296;
    public static final int material_grey_300 = 0x7f050297;
    public static final int material_grey_50 = 0x7f050298;
    public static final int material_grey_600 = 0x7f050299;
    public static final int material_grey_800 = 0x7f05029a;
    public static final int material_grey_850 = 0x7f05029b;
    public static final int material_grey_900 = 0x7f05029c;
    public static final int primary_dark_material_dark = 0x7f050324;
    public static final int primary_dark_material_light = 0x7f050325;
    public static final int primary_material_dark = 0x7f050326;
    public static final int primary_material_light = 0x7f050327;
    public static final int primary_text_default_material_dark = 0x7f050328;
    public static final int primary_text_default_material_light = 0x7f050329;
    public static final int primary_text_disabled_material_dark = 0x7f05032a;
    public static final int primary_text_disabled_material_light = 0x7f05032b;
    public static final int ripple_material_dark = 0x7f05032c;
    public static final int ripple_material_light = 0x7f05032d;
    public static final int secondary_text_default_material_dark = 0x7f05032e;
    public static final int secondary_text_default_material_light = 0x7f05032f;
    public static final int secondary_text_disabled_material_dark = 0x7f050330;
    public static final int secondary_text_disabled_material_light = 0x7f050331;
    public static final int switch_thumb_disabled_material_dark = 0x7f050335;
    public static final int switch_thumb_disabled_material_light = 0x7f050336;
    public static final int switch_thumb_material_dark = 0x7f050337;
    public static final int switch_thumb_material_light = 0x7f050338;
    public static final int switch_thumb_normal_material_dark = 0x7f050339;
    public static final int switch_thumb_normal_material_light = 0x7f05033a;

    static {
        // Runs once, when ColorRes is first initialised, for example on BottomDialog's first
        // fallback lookup, before colorPrimary is read; Java requires a blank static final to be
        // assigned exactly once here.
        colorPrimary = 0x7f05003c;
    }
}
