/*
 * Exposes the generated Android view id view_tree_lifecycle_owner as a plain constant.
 */
package app.resources;

import com.drasavan.islamvakti.R;

public abstract class ResourceIds {

    public static final int view_tree_lifecycle_owner = R.id.view_tree_lifecycle_owner;
}
