/*
 * Exposes R.id.view_tree_view_model_store_owner as a static constant.
 */
package app.resources2;

import com.drasavan.islamvakti.R;

public abstract class ViewIds {
 public static final int view_tree_view_model_store_owner;
		static {
				view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
			}
	}
