/*
 * Shows either the surah list or the juz list in one ChapterAdapter, switched by the radio group.
 * Each list is topped by the last entry opened, which is read from app settings. A tap on a surah
 * or juz parses the full Quran XML, builds DuaItem entries for the chosen ayahs, stores the entry
 * back into settings and opens MemorizeFragment; that stored entry is what the next applyFilter
 * puts first. juzMode records which list is in view, decides whether sorting is offered, and is
 * passed on as ISCUZ.
 */
package quran.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.quran.adapter.ChapterAdapter;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Aya;
import com.drasavan.islamvakti.databases.Chapters;
import com.drasavan.islamvakti.databases.Cuz;
import com.drasavan.islamvakti.databases.DuaItem;
import com.drasavan.islamvakti.databases.QuranManager;
import com.drasavan.islamvakti.databases.Sura;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import memorize.MemorizeFragment;

/**
 * Lists surahs or juz, switched by a radio group; a tap opens MemorizeFragment with the ayahs of
 * that surah or juz.
 */
public class QuranListFragment extends BaseFragment implements ChapterAdapter.Listener
{


	private RadioGroup filterGroup;
	private RadioButton surahRadio;
	private RadioButton juzRadio;
	private ChapterAdapter adapter;

	private QuranManager quranManager;
	List chapters;
	/**
	 * True while the juz list is shown; it is set only in applyFilter.
	 */
	private boolean juzMode;
	private Integer filterMode = 1;

	private void onFilterChanged(RadioGroup group, int checkedId) {
		applyFilter(checkedId);
	}

	/**
	 * Reloads the chosen list on each call and puts the stored last entry at index 0, marked with
	 * setLast(true), so the list gains one extra row when such an entry exists. An id matching
	 * neither radio button changes nothing.
	 */
	private void applyFilter(int checkedId) {
		if (checkedId == R.id.surahRadio) {
			juzMode = false;
			adapter.setShowJuz(false);
			List<Chapters> chapterList = quranManager.parseChaptersJson();
			Chapters lastChapter = (Chapters) DefaultApplication.getAppSettings().getObject("LAST_KURAN_EZBER_1", Chapters.class);
			if (lastChapter != null) {
				lastChapter.setLast(true);
				chapterList.add(0, lastChapter);
			}
			adapter.setChapterList(chapterList);
		} else if (checkedId == R.id.juzRadio) {
			juzMode = true;
			adapter.setShowJuz(true);
			List<Cuz> cuzList = quranManager.getCuzList();
			Cuz lastCuz = (Cuz) DefaultApplication.getAppSettings().getObject("LAST_CUZ_1", Cuz.class);
			if (lastCuz != null) {
				lastCuz.setLast(true);
				cuzList.add(0, lastCuz);
			}
			adapter.setJuzList(cuzList);
		}
	}

	@Override
	public void onJuzClick(Cuz cuz) {
		List<Sura> suras = new QuranManager(DefaultApplication.appContext).parseQuranXml();
		// start and end are read as "sura:aya"; a value without a colon, or with a non-numeric
		// part, throws here.
		String[] startParts = cuz.getStart().split(":");
		int startSura = Integer.parseInt(startParts[0]);
		int startAya = Integer.parseInt(startParts[1]);

		String[] endParts = cuz.getEnd().split(":");
		int endSura = Integer.parseInt(endParts[0]);
		int endAya = Integer.parseInt(endParts[1]);

		List<DuaItem> duaItems = new ArrayList<>();
		// Turns on at the start surah and stays on through later surahs until the end aya is
		// passed.
		boolean inRange = false;

		// For start "2:142" and end "2:252", surah 1 is passed over, ayas 1 to 141 of surah 2 are
		// skipped, ayas 142 to 252 are added, and aya 253 ends the loop.
		for (Sura sura : suras) {
			int suraIndex = sura.getIndex();
			if (suraIndex == startSura) {
				inRange = true;
			}

			if (inRange) {
				for (Aya aya : sura.getAyas()) {
					int ayaIndex = aya.getIndex();
					if (suraIndex == startSura && ayaIndex < startAya) continue;
					if (suraIndex == endSura && ayaIndex > endAya) {
						inRange = false;
						break;
					}

					// Ids include the surah number here, unlike in onChapterClick, because a juz
					// can span surahs; the audio name has the form "sura_aya.mp3".
					String id = suraIndex + ":" + aya.getIndex();
					duaItems.add(new DuaItem(id, aya.getMeaning(), aya.getArabic(), aya.getTranscription(), suraIndex + "_" + ayaIndex + ".mp3"));
				}
			}

			// The end surah is done, even when the juz ends on its last aya.
			if (suraIndex == endSura) break;
		}

		// Nothing is saved or opened when the range matched no aya.
		if (!duaItems.isEmpty()) {

			DefaultApplication.getAppSettings().putObject("LAST_CUZ_1", cuz);
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(duaItems));
			bundle.putString("TITLE_TAG", cuz.getName());
			bundle.putBoolean("ISCUZ", juzMode);
			bundle.putString("START", cuz.getStart());
			bundle.putString("END", cuz.getEnd());
			bundle.putBoolean("SHOW_OPTION", true);
			navigateTo("ItemFragment", MemorizeFragment.class, true, bundle);
		}
	}

	@Override
	public String getTitle() {
		return LanguageManager.INSTANCE.translate("quran_old");
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		quranManager = new QuranManager(getContext());
		chapters = quranManager.parseChaptersJson();
		// The adapter starts with the chapter list parsed here; onViewCreated then replaces it
		// through applyFilter.
		adapter = new ChapterAdapter(chapters, this);

		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {


		menuInflater.inflate(R.menu.quranlist_menu, menu);


		super.onCreateOptionsMenu(menu, menuInflater);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public boolean onOptionsItemSelected(MenuItem menuItem)
	{
		if (menuItem.getItemId() == R.id.order_button)
		{
			// Sorting does not apply to the juz list.
			if (juzMode)
				return true;

			new AlertDialog.Builder(getContext())
					.setTitle(LanguageManager.INSTANCE.translate("order"))
					.setItems(new String[]
							{
									LanguageManager.INSTANCE.translate("filterQuranOrder"),
									LanguageManager.INSTANCE.translate("filterNuzulOrder"),
									LanguageManager.INSTANCE.translate("filterAlphabeticalOrder")
							}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialogInterface, int which)
						{
							// The indices follow the order of the three item labels above.
							switch (which)
							{
								case 0:
									adapter.sortBy(ChapterAdapter.SortOrder.Kuran);
									break;
								case 1:
									adapter.sortBy(ChapterAdapter.SortOrder.Nuzul);
									break;
								case 2:
									adapter.sortBy(ChapterAdapter.SortOrder.Alphabetic);
									break;
							}
						}
					})
					.create()
					.show();

			return true;
		} else if (menuItem.getItemId() == R.id.settings_button)
		{

			navigateTo("KuranSettingsFragment", SettingsFragment.class, true, null);
			return true;
		}

		return super.onOptionsItemSelected(menuItem);
	}



	public void onViewCreated(View view, Bundle bundle) {


		super.onViewCreated(view, bundle);

		Context context = view.getContext();

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(adapter);

		surahRadio = (RadioButton) view.findViewById(R.id.surahRadio);
		juzRadio = (RadioButton) view.findViewById(R.id.juzRadio);

		surahRadio.setText(LanguageManager.INSTANCE.translate("surah"));
		juzRadio.setText(LanguageManager.INSTANCE.translate("juz"));

		filterGroup = view.findViewById(R.id.typeFilter);
		filterGroup.setVisibility(View.VISIBLE);
		// Fills the surah list directly, before the listener is set, so the first fill does not
		// depend on a check-change callback.
		applyFilter(R.id.surahRadio);
		filterGroup.setOnCheckedChangeListener((group, checkedId) -> onFilterChanged(group, checkedId));

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_surahs;
	}

	@Override
	public void onChapterClick(Chapters chapter)
	{
		// Parses the whole Quran XML on each tap and takes the first surah whose index equals the
		// chapter's id; if none matches, nothing happens.
		Sura sura = new QuranManager(DefaultApplication.appContext).parseQuranXml().stream().filter(s -> s.getIndex() == chapter.getSureID()).findFirst().orElse(null);
		if (sura != null)
		{
			// Ids here are the aya number alone, while audio names still have the form
			// "sura_aya.mp3".
			List<DuaItem> list = sura.getAyas().stream()
					.map(aya -> new DuaItem(String.valueOf(aya.getIndex()), aya.getMeaning(), aya.getArabic(),

							aya.getTranscription(), aya.getSuraID() + "_" + aya.getIndex() + ".mp3"))
					.collect(Collectors.toList());

			Bundle bundle = new Bundle();

			if (list.size() > 0){

				// Saved only when the surah has ayas; applyFilter shows this entry first on the
				// next fill.
				DefaultApplication.getAppSettings().putObject("LAST_KURAN_EZBER_1", chapter);

				String folderName = String.valueOf(chapter.getSureID());
				bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(list));
				bundle.putString("FOLDER_TAG", folderName);
				bundle.putString("TITLE_TAG", LanguageManager.INSTANCE.translate(chapter.getName()));

				bundle.putInt("SUREID", chapter.getSureID());
				bundle.putBoolean("ISCUZ", juzMode);
				bundle.putBoolean("SHOW_OPTION", true);
				navigateTo("ItemFragment", MemorizeFragment.class, true, bundle);
			}

		}
	}
}
