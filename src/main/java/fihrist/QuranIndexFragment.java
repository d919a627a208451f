/*
 * Lists the Quran topic index and opens a topic's verses for reading. onViewCreated loads the
 * topics once from DataDBManager into the topics field, and the adapter reads that field for each
 * row. A tap passes the row's topic to openTopic, which asks QuranManager for its verses and turns
 * them into DuaItem values for MemorizeFragment.
 */
package fihrist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Aya;
import com.drasavan.islamvakti.databases.DataDBManager;
import com.drasavan.islamvakti.databases.DuaItem;
import com.drasavan.islamvakti.databases.FihristItem;
import com.drasavan.islamvakti.databases.QuranManager;

import java.util.ArrayList;
import java.util.List;

import memorize.MemorizeFragment;

/**
 * Topic index of the Quran (fihrist.json): a tap on a topic opens its verses in the memorize
 * reader, with "sura:aya" ids as the juz list gives them.
 */
public class QuranIndexFragment extends BaseFragment
{

	/**
	 * Starts empty so the adapter has a list even when the database returns null.
	 */
	private List<FihristItem> topics = new ArrayList<>();

	@Override
	public String getTitle() {
		return LanguageManager.INSTANCE.translate("fihrist");
	}

	public void openTopic(FihristItem topic) {
		// Each verse becomes one DuaItem whose audio file is named sura_aya.mp3. For example, sura
		// 2 verse 255 gives "2:255" and "2_255.mp3".
		ArrayList<DuaItem> duaItems = new ArrayList<>();
		for (Aya aya : new QuranManager(getContext()).filterAyasByFihrist(topic)) {
			duaItems.add(new DuaItem(aya.getSuraID() + ":" + aya.getIndex(), aya.getMeaning(), aya.getArabic(), aya.getTranscription(), aya.getSuraID() + "_" + aya.getIndex() + ".mp3"));
		}
		// A topic with no matching verses opens nothing, so the reader never receives an empty
		// list.
		if (duaItems.isEmpty()) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("Values_Tag", duaItems);
		bundle.putString("TITLE_TAG", topic.getTitle());
		openChildScreen(MemorizeFragment.class, bundle);
	}

	public void onViewCreated(View view, Bundle bundle) {

		super.onViewCreated(view, bundle);

		List<FihristItem> fihrist = new DataDBManager(view.getContext()).getFihrist();
		if (fihrist != null) {
			topics = fihrist;
		}

		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surename, parent, false)) {};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				// The row shows the title with the size of the topic's verse list, so a topic with
				// 7 verses reads "Title (7)". The click listener captures this topic rather than
				// the position.
				FihristItem topic = topics.get(position);
				((TextView) holder.itemView.findViewById(R.id.name)).setText(topic.getTitle() + " (" + topic.getVerses().size() + ")");
				// Even and odd rows take alternating colours.
				holder.itemView.setBackgroundResource(position % 2 == 0 ? R.color.even_row : R.color.odd_row);
				holder.itemView.setOnClickListener(v -> openTopic(topic));
			}

			@Override
			public int getItemCount() {
				return topics.size();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_quran_index;
	}
}
