/*
 * Shows the words of one ayah from KelimelerDBManager, and the menu steps to the previous or next
 * ayah of the same surah. sureId and ayetId come from the arguments, ayetId changes only through
 * the menu, and the header shows the current ayah number.
 */
package quran.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseFragment;
import app.quran.adapter.WordAdapter;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.KelimelerDBManager;

import java.util.List;

public class WordsFragment extends BaseFragment
{

	private String title;
	private Integer sureId;
	private Integer ayetId;

	private WordAdapter adapter;
	private RecyclerView recyclerView;

	private void updateTitle() {
		setHeader(String.valueOf(ayetId));
	}

	public List getWords() {
		return new KelimelerDBManager(getContext()).getKelimeBySureAndAyet(sureId, ayetId);
	}

	@Override
	public String getTitle() {
		return String.valueOf(ayetId);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		if (getArguments() != null) {
			title = getArguments().getString("Title_Tag");
			// Bundle.getInt returns 0 for a missing key.
			ayetId = getArguments().getInt("AYET_ID");
			sureId = getArguments().getInt("SURE_ID");
		}


		updateTitle();
		setHasOptionsMenu(true);


		adapter = new WordAdapter(getWords());
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.kelimeler_menu, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back stops at ayah 1. Forward is undone when the next ayah has no words: in a surah whose
	 * last ayah is 7, pressing forward there leaves ayetId at 7 and the list unchanged.
	 */
	public boolean onOptionsItemSelected(MenuItem menuItem)  {

		if ( menuItem.getItemId() == R.id.previous_button)
		{
			ayetId--;
			if (ayetId < 1) {
				ayetId = 1;
			}
			List words = getWords();
			// An empty result keeps the old words in the adapter.
			if (words.size() > 0) {
				adapter.setWords(words);
			}
		} else if (menuItem.getItemId() == R.id.forward_button)
		{
			ayetId++;

			List words = getWords();
			if (words.size() > 0) {
				adapter.setWords(words);
			}else{
				ayetId--;
			}
		}

		// Runs for every menu item, so the header keeps tracking ayetId.
		updateTitle();

		return super.onOptionsItemSelected(menuItem);
	}

	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	public void onViewCreated(View view, Bundle bundle) {


		super.onViewCreated(view, bundle);

		recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		recyclerView.setAdapter(adapter);

		updateTitle();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_words;
	}
}
