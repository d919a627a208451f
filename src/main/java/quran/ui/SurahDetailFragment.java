/*
 * Shows the ayahs of one surah passed in as a KuranSure, with an audio player for the whole surah
 * and an info menu item. onCreate reads the surah and the title from the arguments and builds the
 * VerseAdapter. When no surah arrived, onCreate stops early and onViewCreated goes back instead of
 * building the view. Bitmaps picked in the adapter are shared as images.
 */
package quran.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;
import app.audio.AudioItem;
import app.data.ServerUrl;
import app.fragment.BaseFragment;
import app.quran.adapter.VerseAdapter;
import app.util.AppUtils;

import bottomdialog.BottomDialog;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.KuranSure;
import com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment2;

import java.util.ArrayList;

public class SurahDetailFragment extends BaseFragment implements VerseAdapter.Listener
{

	private AudioPlayerFragment2 audioFragment;
	private KuranSure sure;
	private String title;
	private RecyclerView recyclerView;

	private VerseAdapter adapter;
	private String audioFileName;

	private ArrayList<AudioItem> audioItems = new ArrayList<>();

	@Override
	public void onItemSelected(Bitmap bitmap) {
		AppUtils.shareImage(getActivity(), bitmap);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);


		if (getArguments() != null) {
			sure = (KuranSure) getArguments().getParcelable("Values_Tag");
			title = getArguments().getString("Title_Tag");
		}

		// Without a surah, no menu or adapter is set up, and onViewCreated then closes the screen.
		if (sure == null) {
			return;
		}

		setHasOptionsMenu(true);

		adapter = new VerseAdapter(sure, true, this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.info_menu, menu);
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	public void onDestroyView() {
		super.onDestroyView();
	}

	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		if (R.id.information_button == menuItem.getItemId()) {
			new BottomDialog.Builder(getContext())
					.setContent(sure.getInformation())
					.show();
		}
		return super.onOptionsItemSelected(menuItem);
	}

	public void onPause() {
		super.onPause();
	}

	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Keeps the info item in the overflow menu, with a translated title.
		menu.findItem(R.id.information_button).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		menu.findItem(R.id.information_button).setTitle(LanguageManager.INSTANCE.translate("info"));
	}

	public void onResume() {
		super.onResume();
	}

	public void onViewCreated(View view, Bundle bundle) {


		super.onViewCreated(view, bundle);


		if (sure == null) {
			if (getActivity() != null) {
				getActivity().onBackPressed();
			}
			return;
		}

		// The surah's audio is a single file named by its id; for example, surah 36 gives
		// "36.mp3".
		audioFileName = sure.getSureId() + ".mp3";

		recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		recyclerView.setAdapter(adapter);


		// Cleared first so a recreated view does not add a second audio item.
		audioItems.clear();
		audioItems.add(new AudioItem(ServerUrl.of("https://www.quran-audio.example/sesler/" + audioFileName), title, "", ""));

		// A player that the child fragment manager restored is reused, so recreating the view does
		// not add a second player to the container.
		if (getChildFragmentManager().findFragmentById(R.id.audioFragment) instanceof AudioPlayerFragment2) {
			audioFragment = (AudioPlayerFragment2) getChildFragmentManager().findFragmentById(R.id.audioFragment);
		} else {
			audioFragment = AudioPlayerFragment2.Companion.newInstance(audioItems, 0, title);
			getChildFragmentManager().beginTransaction().add(R.id.audioFragment, audioFragment).commit();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.surah_detail_fragment;
	}
}
