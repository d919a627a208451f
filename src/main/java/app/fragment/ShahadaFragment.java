/*
 * Shows the shahada's pronunciation and meaning in the saved language, with a button that plays
 * its recording. Pressing the button builds a one-item audio list and navigates to
 * AudioPlayerFragment with it, so playback happens in that player.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;

import app.ads.LanguageManager;
import app.audio.AudioItem;
import app.data.ServerUrl;
import com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment;

import java.util.ArrayList;

public class ShahadaFragment extends BaseFragment {
    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("shahada");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getContext();

        // All visible texts come from LanguageManager translations rather than from the layout.
        TextView pronounce = view.findViewById(R.id.pronounce);
        pronounce.setText(LanguageManager.INSTANCE.translate("sahadat_pronounce"));

        TextView meaning = view.findViewById(R.id.meaning);
        meaning.setText(LanguageManager.INSTANCE.translate("sahadat_meaning"));

        Button listenBtn = view.findViewById(R.id.listenBtn);
        listenBtn.setText(LanguageManager.INSTANCE.translate("listen"));
        listenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is a single recording, so the list has exactly one entry; its three text
                // fields all carry the translated shahada title.
                ArrayList<AudioItem> items = new ArrayList<>();

                items.add(new AudioItem(ServerUrl.of("https://cdn.example/islamvakti/audio/sehadat.mp3"), LanguageManager.INSTANCE.translate("shahada"), LanguageManager.INSTANCE.translate("shahada"), LanguageManager.INSTANCE.translate("shahada")));

                Bundle b = new Bundle();
                b.putParcelableArrayList("Values_Tag", items);
                // Index 0 selects that one entry as the item to play.
                b.putInt("Item_Tag", 0);

                // pageTitle comes from BaseFragment and is passed on as the player's title.
                b.putString("Title_Tag", pageTitle);

                // The player fragment receives the list, the start index and the title through
                // this bundle.
                navigateTo("Audio", AudioPlayerFragment.class, true, b);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shahada;
    }
}
