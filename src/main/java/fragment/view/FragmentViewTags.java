/*
 * Exposes three R.id resource values as named int constants for code that tags fragment-related
 * views.
 */
package fragment.view;

import com.drasavan.islamvakti.R;

public abstract class FragmentViewTags {
    public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;
    public static final int special_effects_controller_view_tag = R.id.special_effects_controller_view_tag;
    public static final int visible_removing_fragment_view_tag = R.id.visible_removing_fragment_view_tag;
}
