/*
 * Shows one tafsir text. onCreate reads the title and row index from the arguments, and
 * onViewCreated looks up that row and puts its content into the text view.
 */
package quran.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.fragment.BaseFragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Tefsir;
import com.drasavan.islamvakti.databases.TefsirDBManager;

/**
 * Shows the tafsir row at the "INDEX" argument of the downloaded tefsir database.
 */
public class TafsirFragment extends BaseFragment
{

	private String title;
	private int index;

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		if (getArguments() != null) {
			title = getArguments().getString("Title_Tag");
			// With no INDEX argument, getInt gives 0.
			index = getArguments().getInt("INDEX");
		}
	}

	public void onViewCreated(View view, Bundle bundle) {

		super.onViewCreated(view, bundle);

		Tefsir tefsir = new TefsirDBManager(view.getContext()).tefsirByIndex(index);
		// If no row exists for the index, the text view keeps what the layout defines.
		if (tefsir != null) {
			((TextView) view.findViewById(R.id.tafsir_text)).setText(tefsir.getContent());
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tafsir;
	}
}
