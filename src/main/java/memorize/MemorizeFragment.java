/*
 * Plays a list of DuaItem recordings for memorizing, with a repeat count, a pause between repeats
 * and five playback speeds. onCreate reads the arguments into the list, the adapter and the
 * current item. onViewCreated wires the controls and registers the fragment as the
 * AudioController's listener. Play requests go through audioPlayer, and playUrl builds the
 * MediaPlayer whose completion listener, while looping is on, repeats the item or moves on to the
 * next one. showDuaOptions offers tafsir or word analysis for an item, asks to download that
 * content first when it is not up to date, and openReader then navigates to the matching screen.
 */
package memorize;

import quran.ui.TafsirFragment;
import quran.ui.WordsFragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ContentDownloader;
import app.ads.FileInfoType;
import app.ads.LanguageManager;
import app.data.MainThreadHandler;
import app.fragment.BaseFragment;
import app.util.AppUtils;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Chapters;
import com.drasavan.islamvakti.databases.DuaItem;
import com.drasavan.islamvakti.databases.QuranManager;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.adapter.DuaAdapter;
import app.player.PlayerListener;
import app.audio.AudioController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MemorizeFragment extends BaseFragment implements PlayerListener, DuaAdapter.DuaClickListener {


    /**
     * Raw list of DuaItem entries taken from the "Values_Tag" argument. Entry 0 becomes the
     * current item at start and again when looping runs off the end of the list.
     */
    private ArrayList values = new ArrayList();

    private DuaAdapter adapter;

    private RecyclerView recyclerView;
    private String title, folder, startTag, endTag;
    private Integer sureId;
    private ProgressDialog progressDialog;
    private boolean looping;
    private DuaItem currentDua;
    private MediaPlayer mediaPlayer;
    private TextView repeatDownView,repeatUpView,repeatCountText,waitDownView,waitUpView,waitTimeText,playButtonText;
    /**
     * The setters keep repeatCount and waitTime at 1 or more. speedLevel runs from 1 to 5 and
     * scales speed by 0.33 per level, so the default 3 gives 0.99. playedCount counts plays of the
     * current item within one repeat cycle.
     */
    private int repeatCount,speedLevel=3,playedCount,waitTime;
    private LinearLayout optionsLayout,speedLayout,loopButton;
    private ImageView speedIcon;
    /**
     * Set when an interstitial is shown, so returning from the ad does not trigger another one in
     * onResume.
     */
    boolean interstitialShown=false;
    /**
     * Set only when full screen is opened; onResume uses it to decide whether to load an
     * interstitial.
     */
    boolean fullscreenOpened=false;
    boolean showOption=false;
    private boolean isCuz;
    /**
     * Chooses between playSound and playSoundFromFolder with folder wherever an item is played.
     */
    boolean isDua=false;
    /**
     * Item last passed to showDuaOptions. openReader reads its index, so showDuaOptions must have
     * run before a reader is opened.
     */
    private DuaItem selectedItem;
    private AudioController audioPlayer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created and given the main-thread handler here, but it only gets this
        // fragment as listener in onViewCreated.
        audioPlayer = new AudioController();
        audioPlayer.setHandler(MainThreadHandler.getInstance());

        Bundle args = getArguments();
        if (args != null) {
            values = args.getParcelableArrayList("Values_Tag");
            folder = args.getString("FOLDER_TAG");
            title = args.getString("TITLE_TAG");
            sureId = args.getInt("SUREID",0);
            startTag = args.getString("START");
            endTag = args.getString("END");
            isCuz=args.getBoolean("ISCUZ");
            showOption=args.getBoolean("SHOW_OPTION");
            isDua=args.getBoolean("IS_DUA");
            // When arguments are present, the list must hold at least one item, because its first
            // entry becomes the current item.
            currentDua=(DuaItem)values.get(0);
        }
        // Both values default to 1 when nothing is stored yet; the setters write them back on
        // every change.
        repeatCount= DefaultApplication.getAppSettings().getInt("EZBER_REPEAT_COUNT",1);
        waitTime= DefaultApplication.getAppSettings().getInt("EZBER_WAIT_TIME",1);
        setHasOptionsMenu(true);
        // The adapter is built here, before any view exists, so that onViewCreated only has to
        // attach it to the RecyclerView.
        adapter =new DuaAdapter(values,showOption,this);


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Cancels a progress dialog that is still on screen so it does not outlive the fragment.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.cancel();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isPlaying and stop can throw IllegalStateException in some player states; that is
        // swallowed so that release still runs.
        audioPlayer.release();

        try
        {
            if(mediaPlayer!=null && mediaPlayer.isPlaying())
                mediaPlayer.stop();
        }
        catch (IllegalStateException ignored)
        {

        }
        if(mediaPlayer!=null)
            mediaPlayer.release();
        // Cleared so that playUrl and the other callbacks find no stale player after the view is
        // gone.
        mediaPlayer=null;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_full_screen) {

            // Playback is stopped here so the audio does not keep running behind the landscape
            // screen.
            try
            {
                if(mediaPlayer!=null && mediaPlayer.isPlaying())
                    mediaPlayer.stop();
            }
            catch (IllegalStateException ignored)
            {

            }


            // Only the list, the folder and the dua flag go to the full-screen player; title and
            // the sure fields are not passed.
            Bundle args = new Bundle();
            args.putParcelableArrayList("Values_Tag", values);
            args.putString("FOLDER_TAG", folder);
            args.putBoolean("IS_DUA", isDua);
            fullscreenOpened=true;
            openLandscapeScreen(DuaPlayerFragment.class, args);

            return true;
        }
        if (item.getItemId() == R.id.action_show_hide_options) {
            toggleOptions();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // A title longer than 16 characters (for example one of 17) moves both items into the
        // overflow menu and gives them translated text titles.
        if(title.length()>16)
        {
            menu.findItem(R.id.action_full_screen).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.findItem(R.id.action_full_screen).setTitle(LanguageManager.INSTANCE.translate("fullscreen"));
            menu.findItem(R.id.action_show_hide_options).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            menu.findItem(R.id.action_show_hide_options).setTitle(LanguageManager.INSTANCE.translate("ezber_settings"));
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dua_player_layout;
    }


    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // An ad is loaded only after coming back from full screen, and only once. After an ad has
        // been shown, interstitialShown stays true.
        if(!interstitialShown && fullscreenOpened)
            loadInterstitialAd();
    }
    @Override
    public void showInterstitialAd()
    {
        super.showInterstitialAd();
        interstitialShown=true;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        audioPlayer.setListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.rvAyetler);
        repeatDownView= (TextView) view.findViewById(R.id.repeatMinus);
        repeatUpView= (TextView) view.findViewById(R.id.repeatPlus);
        repeatCountText= (TextView) view.findViewById(R.id.repeatCount);
        optionsLayout= (LinearLayout) view.findViewById(R.id.optionLayout);
        waitDownView= (TextView) view.findViewById(R.id.waitTimeMinus);
        waitUpView= (TextView) view.findViewById(R.id.waitTimePlus);
        waitTimeText= (TextView) view.findViewById(R.id.waitTime);
        speedLayout= (LinearLayout) view.findViewById(R.id.speedLayout);
        speedIcon= (ImageView) view.findViewById(R.id.speed_icon);
        repeatUpView.setOnClickListener(v -> onRepeatUpClick(v));
        repeatDownView.setOnClickListener(v -> onRepeatDownClick(v));

        loopButton = (LinearLayout) view.findViewById(R.id.bLoop);
        playButtonText = (TextView) view.findViewById(R.id.playButtonText);

        TextView loopButtonText = (TextView) view.findViewById(R.id.loopButtonText);
        loopButtonText.setText(LanguageManager.INSTANCE.translate("loop"));

        TextView waitTimeLabelText = (TextView) view.findViewById(R.id.waitTimeText);
        waitTimeLabelText.setText(LanguageManager.INSTANCE.translate("delayTime"));

        TextView speedLabelText = (TextView) view.findViewById(R.id.speedText);
        speedLabelText.setText(LanguageManager.INSTANCE.translate("speed"));

        playButtonText.setText(LanguageManager.INSTANCE.translate("start"));



        // Toggles looping. Turning it on labels the button "stop" and plays the current item.
        // Turning it off stops the player without releasing it and restores the "start" label.
        loopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                looping = !looping;
                if (looping) {

                    playButtonText.setText(LanguageManager.INSTANCE.translate("stop"));
                    if (!isDua)
                        audioPlayer.playSound(currentDua.getSound());
                    else
                        audioPlayer.playSoundFromFolder(folder, currentDua.getSound());

                } else {
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying())
                            mediaPlayer.stop();
                    } catch (IllegalStateException ignored) {

                    }


                    playButtonText.setText(LanguageManager.INSTANCE.translate("start"));
                }
            }
        });
        waitUpView.setOnClickListener(v -> onWaitUpClick(v));
        waitDownView.setOnClickListener(v -> onWaitDownClick(v));


        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        // These calls write to views, so they must follow the findViewById lookups above. Passing
        // the loaded values also clamps and persists them.
        setRepeatCount(repeatCount);
        setWaitTime(waitTime);
        setupSpeedControl();
        setHeader(title);
        // Restores the options panel visibility that toggleOptions stored; it is visible when
        // nothing is stored.
        optionsLayout.setVisibility(DefaultApplication.getAppSettings().getBoolean("IsOptionVisibility",true)?View.VISIBLE:View.GONE);

    }
    private void onRepeatUpClick(View v)
    {
        // Each step goes through the setter, which clamps and persists the value; pressing minus
        // at 1 stays at 1.
        setRepeatCount(repeatCount + 1);
    }
    private void onRepeatDownClick(View v)
    {
        setRepeatCount(repeatCount - 1);
    }
    private void onWaitUpClick(View v)
    {
        setWaitTime(waitTime + 1);
    }
    private void onWaitDownClick(View v)
    {
        setWaitTime(waitTime - 1);
    }


    @Override
    public void setProgress(int percent) {
        // Assumes showProgress has already created the dialog.
        progressDialog.setProgress(percent);
    }

    @Override
    public void playDua(DuaItem duaItem) {
        currentDua=duaItem;
        // Looping is cleared, so a tapped item plays once: with looping false, the completion
        // listener neither repeats nor advances.
        looping = false;
        playButtonText.setText(LanguageManager.INSTANCE.translate("start"));
        if (!isDua)
            audioPlayer.playSound(currentDua.getSound());
        else
            audioPlayer.playSoundFromFolder(folder, currentDua.getSound());
    }

    @Override
    public void showProgress() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(LanguageManager.INSTANCE.translate("please_wait"));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be dismissed by the user, and with a maximum of 100 the percent passed
        // to setProgress maps directly onto it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void shareBitmap(Bitmap bitmap) {

        AppUtils.shareImage(getActivity(), bitmap);

    }

    public void openReader(FileInfoType fileInfoType) {
        // For "2:5" this gives sure 2 and ayet 5. For "5" it gives sureId and ayet 5.
        String index = selectedItem.getIndex();
        int kacinciSure,kacinciAyet;
        // index is either "sure:ayet" or just the ayet number of the current sure
        if(index.contains(":"))
        {
            String cizgiliIndex=index;
            String[] splittedIndex = cizgiliIndex.split(":");
            kacinciSure = Integer.parseInt(splittedIndex[0]);
            kacinciAyet =Integer.parseInt( splittedIndex[1]);
        }
        else
        {
            kacinciSure=sureId;
            kacinciAyet=Integer.parseInt(index);
        }


        // Tafsir rows run through the whole Quran, so the ayets of every earlier sure come first.
        int kacinciIndex = kacinciAyet;
        // For sure 2, ayet 5, where the only earlier chapter has 7 ayets, the loop adds 7 and the
        // index becomes 12.
        for (Chapters chapter : new QuranManager(getContext()).parseChaptersJson()) {
            if (chapter.getSureID() < kacinciSure) kacinciIndex += chapter.getAyet_count();
        }

        if (fileInfoType == FileInfoType.TEFSIR) {
            // The setting is written before navigating to the tafsir screen.
            DefaultApplication.getAppSettings().putBoolean("IS_TESFIR_DOWNLOAD", true);

            Bundle bundle = new Bundle();
            bundle.putString("Title_Tag", title);
            bundle.putInt("INDEX", kacinciIndex);
            navigateTo(title, TafsirFragment.class, true, bundle);
        } else {
            // The words screen gets sure and ayet separately, not the running index used for
            // tafsir.
            Bundle bundle = new Bundle();
            bundle.putString("Title_Tag", title);
            bundle.putInt("AYET_ID", kacinciAyet);
            bundle.putInt("SURE_ID", kacinciSure);
            navigateTo(title, WordsFragment.class, true, bundle);
        }
    }

    private void onDownloadTypeChosen(DialogInterface dialog, int which) {
        // which follows the order of the items in showDuaOptions: 0 is readTafsir and maps to
        // TEFSIR, 1 is wordAnalysis and maps to KELIMELER. Any other value does nothing.
        switch (which) {
            case 0:
                checkDownloadAndOpen(Arrays.asList(FileInfoType.TEFSIR));
                break;

            case 1:
                checkDownloadAndOpen(Arrays.asList(FileInfoType.KELIMELER));
                break;
        }
    }
    @Override
    public void showDuaOptions(DuaItem duaItem) {
        selectedItem = duaItem;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(title);
        // The order of these entries fixes the indices that onDownloadTypeChosen switches on.
        String[] items = new String[]{
                LanguageManager.INSTANCE.translate("readTafsir"),
                LanguageManager.INSTANCE.translate("wordAnalysis")
        };

        alertDialog.setItems(items, (dialogInterface, i) -> onDownloadTypeChosen(dialogInterface, i));

        AlertDialog dialog1 = alertDialog.create();
        dialog1.show();

    }
    @Override
    public void playUrl(String url) {
        // Any previous player is stopped and released first. A null url only stops playback and starts nothing
        // new.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
                mediaPlayer.stop();
        } catch (IllegalStateException ignored) {

        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (url != null) {
            // Starts at 1 because this start counts as the first play of the item.
            playedCount = 1;
            mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(url));
            // create returns null when the player cannot be set up; the fragment is then left with
            // no player.
            if (mediaPlayer == null)
                return;
            // create() has already prepared the player. Errors from start are ignored.
            try {
                mediaPlayer.start();
            } catch (Exception ignored) {

            }
            // The chosen speed is applied right after start, and again if the player reports that
            // it is prepared.
            applySpeed();
            // indexOf relies on DuaItem equality. The list scrolls to that row and the adapter is
            // told to redraw it.
            int index = values.indexOf(currentDua);
            recyclerView.scrollToPosition(index);
            adapter.notifyItemChanged(index);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    applySpeed();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // repeat the same item until the repeat count is reached, then move on to the next one
                    if (playedCount < repeatCount && looping) {
                        mediaPlayer.seekTo(0);
                        // The restart waits waitTime seconds (at least 1000 ms). It only runs if
                        // looping is still on and this player has not been replaced or cleared in
                        // the meantime.
                        new Handler().postDelayed(() -> {
                            if (looping && mediaPlayer == MemorizeFragment.this.mediaPlayer)
                                mediaPlayer.start();
                        }, waitTime * 1000);
                        // The count goes up as soon as the restart is scheduled, not when the
                        // restart actually runs.
                        playedCount = playedCount + 1;
                    } else {
                        if (looping) {
                            // The adapter supplies the item after the current one; null marks the
                            // end of the list.
                            DuaItem nextSound = adapter.getNextItem(currentDua);
                            if (nextSound != null) {
                                currentDua = nextSound;
                                if (!isDua)
                                    audioPlayer.playSound(currentDua.getSound());
                                else
                                    audioPlayer.playSoundFromFolder(folder, currentDua.getSound());
                            } else {
                                playButtonText.setText(LanguageManager.INSTANCE.translate("start"));
                                // At the end of the list, the current item goes back to the first
                                // entry and looping stops, so the next loop press starts from the
                                // top.
                                currentDua = (DuaItem) values.get(0);
                                looping = false;
                            }
                        }
                    }
                }
            });
        }
    }

    private void applySpeed() {
        // Levels outside 1 to 5 leave the icon unchanged.
        if (speedLevel == 1) {
            speedIcon.setImageResource(R.drawable.reader_speed_1);
        } else if (speedLevel == 2) {
            speedIcon.setImageResource(R.drawable.reader_speed_2);
        } else if (speedLevel == 3) {
            speedIcon.setImageResource(R.drawable.reader_speed_3);
        } else if (speedLevel == 4) {
            speedIcon.setImageResource(R.drawable.reader_speed_4);
        } else if (speedLevel == 5) {
            speedIcon.setImageResource(R.drawable.reader_speed_5);
        }
        // Any exception from changing the speed is printed and swallowed, so playback continues at
        // its previous speed.
        try {
            if (mediaPlayer != null)
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.33f * speedLevel));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void toggleOptions() {
        // Flips the options panel and stores the new state, which onViewCreated reads back on the
        // next view.
        optionsLayout.setVisibility(optionsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        DefaultApplication.getAppSettings().putBoolean("IsOptionVisibility", optionsLayout.getVisibility()==View.VISIBLE);

    }


    private void setRepeatCount(int count) {
        // A count below 1, for example 0 from the minus button, becomes 1 before it is shown and
        // stored.
        if (count < 1)
            count = 1;
        repeatCount = count;
        repeatCountText.setText(String.valueOf(count));
        DefaultApplication.getAppSettings().putInt("EZBER_REPEAT_COUNT", count);

    }

    private void setWaitTime(int sec) {
        if (sec < 1)
            sec = 1;
        waitTime = sec;
        // A wait time of 2 shows as "2 " followed by the translated "sec.".
        waitTimeText.setText((String.format("%d", sec) + " " + LanguageManager.INSTANCE.translate("sec.")));
        DefaultApplication.getAppSettings().putInt("EZBER_WAIT_TIME", sec);

    }

    private void setupSpeedControl() {
        speedLayout.setVisibility(View.VISIBLE);
        speedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cycle through speed levels 1..5
                if (speedLevel == 5) {
                    speedLevel = 0;
                }
                speedLevel++;
                applySpeed();
            }
        });
        // Here only IllegalStateException is caught, and the icon is not updated; applySpeed
        // handles the icon on taps.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.33f * speedLevel));
            } catch (IllegalStateException ignored) {

            }
        }
    }



    public void checkDownloadAndOpen(List<FileInfoType> fileInfoTypeList) {
        ContentDownloader contentDownloader = new ContentDownloader();
        // Only the first type in the list decides whether the content is current, but confirming
        // the dialog downloads every type in the list.
        if (contentDownloader.isUpToDate(fileInfoTypeList.get(0))) {
            openReader(fileInfoTypeList.get(0));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setTitle(LanguageManager.INSTANCE.translate("info"));
            builder.setMessage(LanguageManager.INSTANCE.translate("doYouWantDownloadFile"));

            builder.setPositiveButton(LanguageManager.INSTANCE.translate("yes"), (dialog, which) -> onDownloadConfirmed(contentDownloader, fileInfoTypeList, dialog, which));
            builder.setNegativeButton(LanguageManager.INSTANCE.translate("no"), (dialog, which) -> dialog.dismiss());

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void onDownloadConfirmed(ContentDownloader contentDownloader, List<FileInfoType> fileInfoTypeList, DialogInterface dialog, int which) {
        // The listener is attached before the download starts so that its finish report reaches
        // DownloadCallback, which opens the reader on success.
        contentDownloader.setListener(new DownloadCallback(this));
        contentDownloader.downloadFileInfos(fileInfoTypeList);
    }

}
