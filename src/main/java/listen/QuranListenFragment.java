/*
 * Runs two modes in one class, chosen by the URL_TAG argument. Without it, the fragment loads the
 * reciter versions and fills versions and names side by side. With it, the fragment loads that
 * version's tracks and fills tracks and names side by side. The list always shows names, and
 * openItem tells the modes apart by whether tracks is empty, so names must stay index-aligned with
 * whichever list is filled.
 */
package listen;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;
import app.audio.AudioItem;
import app.data.ServerUrl;
import app.fragment.BaseFragment;
import app.quran.api.AudioApi;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment;
import com.drasavan.islamvakti.modals.QuranAudioVersion;
import com.drasavan.islamvakti.modals.QuranTrack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Listening to the Quran: the reciter versions of AudioApi; a version opens this screen again with
 * its track list ("URL_TAG"), and a track plays in the audio player with the others as its list.
 */
public class QuranListenFragment extends BaseFragment
{

	/**
	 * One Retrofit client is built per fragment instance, when the fragment is created.
	 * GsonConverterFactory turns the JSON answers into the model lists.
	 */
	private final AudioApi api = new Retrofit.Builder()
			.baseUrl(ServerUrl.of("https://cdn.media-host.example/"))
			.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
			// Answers reach the callbacks on the main thread, as Retrofit does on a device.
			.callbackExecutor(new Handler(Looper.getMainLooper())::post)
			.build()
			.create(AudioApi.class);

	/**
	 * Row labels for both modes: version names on the first screen, track names on the second.
	 */
	private final List<String> names = new ArrayList<>();
	private final List<QuranAudioVersion> versions = new ArrayList<>();
	/**
	 * Kept as an ArrayList because the whole list goes into a Bundle as a parcelable list.
	 */
	private final ArrayList<AudioItem> tracks = new ArrayList<>();
	private RecyclerView recyclerView;

	@Override
	public String getTitle() {
		// In track mode Title_Tag holds the chosen version's name. The first screen has none and
		// falls back to the translated default title.
		String title = getExtraArgs() != null ? getExtraArgs().getString("Title_Tag") : null;
		return title != null ? title : LanguageManager.INSTANCE.translate("quransound");
	}

	public void openItem(int position) {
		Bundle bundle = new Bundle();
		// An empty track list means this screen shows versions. The tapped version's url and name
		// then open a new instance of this screen in track mode.
		if (tracks.isEmpty()) {
			bundle.putString("URL_TAG", versions.get(position).getUrl());
			bundle.putString("Title_Tag", names.get(position));
			openChildScreen(QuranListenFragment.class, bundle);
			return;
		}
		// The player gets every track plus the tapped index, so it can move through the whole list
		// from that point.
		bundle.putParcelableArrayList("Values_Tag", tracks);
		bundle.putInt("Item_Tag", position);
		openChildScreen(AudioPlayerFragment.class, bundle);
	}

	public void onViewCreated(View view, Bundle bundle) {

		super.onViewCreated(view, bundle);

		recyclerView = (RecyclerView) view.findViewById(R.id.list_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
		recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surename, parent, false)) {};
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
				((TextView) holder.itemView.findViewById(R.id.name)).setText(names.get(position));
				holder.itemView.setBackgroundResource(position % 2 == 0 ? R.color.even_row : R.color.odd_row);
				// The position is read from the holder when the row is tapped, not captured when
				// it is bound.
				holder.itemView.setOnClickListener(v -> openItem(holder.getAdapterPosition()));
			}

			@Override
			public int getItemCount() {
				return names.size();
			}
		});

		// No URL_TAG means this is the first of the two screens, the version list.
		String url = getExtraArgs() != null ? getExtraArgs().getString("URL_TAG") : null;
		if (url == null) {
			api.fetchAudioVersions().enqueue(new Callback<List<QuranAudioVersion>>() {
				@Override
				public void onResponse(Call<List<QuranAudioVersion>> call, Response<List<QuranAudioVersion>> response) {
					// A null body ends the call quietly and the list stays empty.
					if (response.body() == null) {
						return;
					}
					// Each version is named in the saved app language.
					String language = LanguageManager.INSTANCE.getSavedLanguage().getKey();
					for (QuranAudioVersion version : response.body()) {
						versions.add(version);
						names.add(version.getNameForKey(language));
					}
					recyclerView.getAdapter().notifyDataSetChanged();
				}

				@Override
				public void onFailure(Call<List<QuranAudioVersion>> call, Throwable t) {
					// Some throwables carry no message, so the toast text falls back to toString.
					String message = t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
					Toast.makeText(recyclerView.getContext(), message, Toast.LENGTH_LONG).show();
				}
			});
			return;
		}

		api.fetchTracks(url).enqueue(new Callback<List<QuranTrack>>() {
			@Override
			public void onResponse(Call<List<QuranTrack>> call, Response<List<QuranTrack>> response) {
				if (response.body() == null) {
					return;
				}
				// The player plays an item's title and keys its offline copy by the album, so the
				// album names the reciter too.
				for (QuranTrack track : response.body()) {
					// With the screen title "Reciter" and a track named "Fatiha", the item's title
					// is "Reciter - Fatiha" and its album is "Reciter".
					tracks.add(new AudioItem(track.getFile(), getTitle() + " - " + track.getTrack_name(), getTitle(), track.getTrack_file()));
					names.add(track.getTrack_name());
				}
				recyclerView.getAdapter().notifyDataSetChanged();
			}

			@Override
			public void onFailure(Call<List<QuranTrack>> call, Throwable t) {
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_quran_listen;
	}
}
