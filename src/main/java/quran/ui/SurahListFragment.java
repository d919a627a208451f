/*
 * Lists surah names from SurelerDBManager and opens SurahDetailFragment for the tapped one.
 * openSurah stores the choice under LAST_KURAN, and onViewCreated reads it back to place that
 * surah at the top of the list on the next visit.
 */
package quran.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.KuranName;
import com.drasavan.islamvakti.databases.SurelerDBManager;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.LastKuranModel;

import java.util.ArrayList;
import java.util.List;

import ui.adapters2.KuranAdapter;

public class SurahListFragment extends BaseFragment
{

	private SurelerDBManager surahDb;
	public List surahs;

	/**
	 * The surah is loaded from surahDb by id, so onViewCreated must have run before any tap.
	 */
	public void openSurah(int surahId, String surahName) {
		DefaultApplication.getAppSettings().putObject("LAST_KURAN", new LastKuranModel(String.valueOf(surahId), surahName));

		Bundle bundle = new Bundle();
		bundle.putParcelable("Values_Tag", surahDb.getSureById(surahId));
		bundle.putString("Title_Tag", surahName);
		navigateTo("KuranDetailFragment", SurahDetailFragment.class, true, bundle);
	}

	@Override
	public String getTitle() {
		return LanguageManager.INSTANCE.translate("quran_old");
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public void onDestroy() {
		super.onDestroy();
	}

	public void onViewCreated(View view, Bundle bundle) {

		super.onViewCreated(view, bundle);

		Context context = view.getContext();
		surahDb = new SurelerDBManager(context);
		// Copied into a new list so the last-opened entry can be inserted without changing the
		// database result.
		surahs = new ArrayList(surahDb.getAllNames());


		LastKuranModel lastKuran = (LastKuranModel) DefaultApplication.getAppSettings().getObject("LAST_KURAN", LastKuranModel.class);
		if (lastKuran != null && lastKuran.getId() != null)
		{
			try{

				// The id is stored as a string and parsed back here; for example, "18" gives surah
				// 18, while a non-numeric id skips the extra row.
				Integer num = Integer.parseInt(lastKuran.getId());

				KuranName kuranName = new KuranName(num, lastKuran.getTitle());
				surahs.add(0, kuranName);
			} catch (NumberFormatException e) {
				// An invalid saved id is ignored.
			}
		}

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(new KuranAdapter(surahs, this::openSurah));

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_surahs;
	}
}
