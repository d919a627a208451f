/*
 * Lists the available notification sounds so the user can pick one, plays a preview of each tapped
 * sound, and records the choice for the fragment that opened this screen. onCreate finds the
 * SoundItem whose value equals the SELECTED_NOTIFICATION_SOUND_VALUE argument, and onViewCreated
 * builds the list with that item. onSoundSelected stores SELECTED_VALUE and this fragment's tag in
 * extra args, marks the row in the adapter and plays the sound. The single MediaPlayer is released
 * before each new preview and when the view is destroyed.
 */
package app.notification.ui;

import app.notification.adapter.SoundAdapter;

import app.notification.model.SoundItem;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.util.AppUtils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

import java.util.List;

public class SoundSelectFragment extends BaseFragment implements SoundAdapter.SoundSelectListener {

    private List soundList;
    private String selectedSoundValue;
    private SoundItem selectedSound;
    private SoundAdapter soundAdapter;
    /**
     * At most one preview player exists; it is stopped and released before it is replaced and when
     * the view goes away.
     */
    MediaPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("select");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.selectedSoundValue = this.getArguments().getString("SELECTED_NOTIFICATION_SOUND_VALUE");
            this.soundList = AppUtils.getSoundOptions();
            // The loop has no break, so if several items share the value the last one wins; if
            // none match, selectedSound stays null.
            for (int i=0; i<this.soundList.size();i++) {
                SoundItem item = (SoundItem) this.soundList.get(i);
                if (item.getValue().equals(this.selectedSoundValue)) {
                    this.selectedSound = item;
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void onSoundSelected(SoundItem sound) {
        Bundle args = new Bundle();
        args.putString("SELECTED_VALUE", sound.getValue());
        args.putString("FRAGMENT_TAG", this.getTag());
        this.setExtraArgs(args);
        this.soundAdapter.setSelectedSound(sound);

        // Looks up a raw resource named after the sound value; getIdentifier returns 0 when no
        // such resource exists.
        int rawResourceId = this.getActivity().getResources().getIdentifier(sound.getValue(), "raw", this.getContext().getPackageName());
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }

        // The value "sound" gets no preview, so no player is created for it.
        if (!sound.getValue().equalsIgnoreCase("sound")) {
            player = MediaPlayer.create(this.getActivity(), rawResourceId);
            player.start();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds a fresh options list instead of reusing soundList, and passes the selectedSound
        // found in onCreate.
        this.soundAdapter = new SoundAdapter(AppUtils.getSoundOptions(), this, this.selectedSound);
        // The list is only set up when the layout's root view is itself a RecyclerView.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(this.getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(this.soundAdapter);
        }
    }
}
