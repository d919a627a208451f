/*
 * Drives a counter screen where each step, from a tap on the progress circle or from a fixed-rate
 * timer, runs countDown. countDown lowers remaining, rolls a finished round into completed, gives
 * optional vibration or sound feedback and writes both counters through WelmenixDBManager. The
 * counters come from saved instance state when it is present, otherwise from the parcelled
 * Welmenix in onViewCreated, and countersLoaded keeps the second source from overwriting the
 * first. The timer ticks on a background thread and posts each tick to the UI thread; onPause or a
 * tap while it runs cancels it. A settings panel, shown or hidden from the options menu, holds the
 * vibrate, sound, reset and speed controls.
 */
package app.welmenix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Welmenix;
import com.drasavan.islamvakti.databases.WelmenixDBManager;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counter screen for one Welmenix. Each step lowers remaining by one. When remaining reaches zero,
 * completed goes up and a new round starts at getCount().
 */
public class WelmenixFragment extends BaseFragment {
    private Welmenix welmenix;
    private TextView totalText, pronounceText, pronounceTab, meaningTab;
    private ImageView vibrateImage, soundImage, speedImage, resetImage;
    private LinearLayout settingsLayout;

    /**
     * remaining is the number of steps left in the current round and completed is the number of
     * finished rounds; countDown and resetCount persist both after each change, and
     * onSaveInstanceState stores both across recreation.
     */
    private int remaining,completed;
    /**
     * Set once the counters hold real values, so a later onViewCreated does not reload them from
     * welmenix. For example, when the view is recreated for the same fragment instance, the
     * in-memory counts are kept.
     */
    private boolean countersLoaded;
    private WelmenixDBManager dbManager;

    private CircleProgressView circleProgressView;
    /**
     * Non-null only while automatic counting runs; the circle's click listener uses this to choose
     * between stopping the timer and taking a single step.
     */
    private Timer timer;
    /**
     * Milliseconds between automatic steps. The speed dialog moves it in 200 ms steps and never
     * below 1000. scheduleTimer reads it only when it starts a timer, so a change takes effect the
     * next time Start is pressed.
     */
    private long interval = 1000;
    /**
     * settingShow tracks whether settingsLayout is visible; vibrateState and soundState start
     * false and gate the feedback in countDown.
     */
    private boolean vibrateState,settingShow,soundState;

    public WelmenixFragment() {
        // Required empty public constructor
    }


    @Override
    public String getTitle() {
        return welmenix.getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welmenix;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Every other method reads welmenix, so the fragment has to be created with a
        // "SELECTED_WELMENIX" argument.
        if(getArguments() != null) {
            welmenix = getArguments().getParcelable("SELECTED_WELMENIX");
        }
        // Checking for the key separates a real restore from a first creation; only a restore
        // takes the counters from the bundle and skips loading them from welmenix later.
        if (savedInstanceState != null && savedInstanceState.containsKey("WELMENIX_REMAINING")) {
            remaining = savedInstanceState.getInt("WELMENIX_REMAINING");
            completed = savedInstanceState.getInt("WELMENIX_COMPLETED");
            countersLoaded = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate looks for these same keys when it restores.
        outState.putInt("WELMENIX_REMAINING", remaining);
        outState.putInt("WELMENIX_COMPLETED", completed);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.active_welmenix_menu,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each press flips the panel between visible and gone and re-tints both toggle icons to
        // the current states: colorAccent when on, colorAccentLight when off.
        if(item.getItemId() == R.id.dhikir_settings_btn) {
            settingShow = !settingShow;

            if(settingShow) {
                settingsLayout.setVisibility(View.VISIBLE);
            } else {
                settingsLayout.setVisibility(View.GONE);
            }
            if (vibrateState) {
                vibrateImage.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            } else {
                vibrateImage.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.colorAccentLight), PorterDuff.Mode.MULTIPLY);
            }

            if (soundState) {
                soundImage.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            } else {
                soundImage.setColorFilter(ContextCompat.getColor(getContext(),
                        R.color.colorAccentLight), PorterDuff.Mode.MULTIPLY);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The title is replaced with the translated text each time the menu is prepared.
        menu.findItem(R.id.dhikir_settings_btn).setTitle(LanguageManager.INSTANCE.translate("settings"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        circleProgressView = view.findViewById(R.id.circle_progress_bar);
        settingsLayout = view.findViewById(R.id.welmenix_active_settings_layout);
        vibrateImage = view.findViewById(R.id.welmenix_active_vibrate_button);
        // speedImage is bound to the view with the sound-button id and soundImage to the volume
        // button; the listeners below follow these fields, so speedImage opens the interval
        // dialog.
        speedImage = view.findViewById(R.id.welmenix_active_sound_button);
        resetImage = view.findViewById(R.id.welmenix_active_reset_button);
        soundImage = view.findViewById(R.id.welmenix_active_volume_button);
        dbManager = new WelmenixDBManager(getContext());

        pronounceText = view.findViewById(R.id.welmenix_active_pronounce_text);

        totalText = view.findViewById(R.id.welmenix_active_total_text);

        pronounceTab = view.findViewById(R.id.pronounce_tab_title);
        meaningTab = view.findViewById(R.id.meaning_tab_title);
        pronounceTab.setText(LanguageManager.INSTANCE.translate("pronounce"));
        meaningTab.setText(LanguageManager.INSTANCE.translate("meaning"));
        pronounceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected tab keeps its typeface family in bold, while the other tab switches
                // to the default typeface at normal weight.
                pronounceTab.setTypeface(pronounceTab.getTypeface() , Typeface.BOLD);
                meaningTab.setTypeface(null , Typeface.NORMAL);
                pronounceText.setText(welmenix.getPronounce());
            }
        });

        meaningTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pronounceTab.setTypeface(null , Typeface.NORMAL);
                meaningTab.setTypeface(meaningTab.getTypeface() , Typeface.BOLD);
                pronounceText.setText(welmenix.getDescription());
            }
        });

        pronounceText.setText(welmenix.getPronounce());
        // On first load, completed starts from the stored total, and a stored last value of 0
        // means no round is in progress. For example, with count 33, a last value of 12 resumes at
        // 12, while a last value of 0 starts a full round at 33.
        if (!countersLoaded) {
            completed = welmenix.getTotal();
            if (welmenix.getLast() == 0) {
                remaining = welmenix.getCount();
            } else {
                remaining = welmenix.getLast();
            }
            countersLoaded = true;
        }
        totalText.setText(String.valueOf(completed));

        // The maximum is one full round, and TextMode.VALUE shows the remaining number itself
        // rather than a percentage.
        circleProgressView.setMaxValueAllowed(welmenix.getCount());
        circleProgressView.setMaxValue(welmenix.getCount());
        circleProgressView.setValue(remaining);
        circleProgressView.setValueAnimated(remaining);
        circleProgressView.setTextSize(100);
        circleProgressView.setTextMode(TextMode.VALUE);
        // A tap stops a running timer; otherwise it performs exactly one step.
        circleProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                } else {
                    countDown();
                }
            }
        });

        vibrateImage.setOnClickListener(this::toggleVibrate);

        soundImage.setOnClickListener(this::toggleSound);

        resetImage.setOnClickListener(this::confirmReset);

        speedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity() ,
                        R.style.AppThemeDialog);

                LayoutInflater inflater = getLayoutInflater();
                View customAlertDialogView = inflater.inflate(R.layout.counting_speed, null);

                final TextView counting_title_view = customAlertDialogView.findViewById(R.id.speed_title);
                final TextView intervalText = customAlertDialogView.findViewById(R.id.welmenix_setting_interval_text);
                RelativeLayout downIntervalView = customAlertDialogView.findViewById(R.id.welmenix_setting_interval_down_layout);
                Button startButton = customAlertDialogView.findViewById(R.id.start_speed_dhikir_button);
                startButton.setText(LanguageManager.INSTANCE.translate("start"));
                counting_title_view.setText(LanguageManager.INSTANCE.translate("count_speed"));
                RelativeLayout upIntervalView = customAlertDialogView.findViewById(R.id.welmenix_setting_interval_up_layout);

                // Shows the current interval before any change; for example, 1000 ms is shown as
                // 1.00 followed by the translated seconds unit.
                updateIntervalText(intervalText);

                builder.setView(customAlertDialogView);
                final AlertDialog dialog = builder.create();
                dialog.show();

                downIntervalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 1000 ms is the lower bound. Because every change is exactly 200 ms,
                        // interval can only be 1000, 1200, 1400 and so on, so this equality check
                        // is enough to stop it going lower.
                        if (interval == 1000) {
                            return;
                        }
                        interval -= 200;
                        updateIntervalText(intervalText);
                    }
                });

                upIntervalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No upper bound is applied.
                        interval += 200;
                        updateIntervalText(intervalText);
                    }
                });


                // Start closes the dialog and replaces any running timer with one using the
                // current interval; the first step runs at once because the initial delay is 0.
                startButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        scheduleTimer();
                    }
                });


            }
        });
    }


    /**
     * Flips the flag and tints the icon to match; countDown reads the flag on every step.
     */
    private void toggleVibrate(View view) {
        vibrateState = !vibrateState;
        if (vibrateState) {
            vibrateImage.setColorFilter(ContextCompat.getColor(getContext(),
                    R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else {
            vibrateImage.setColorFilter(ContextCompat.getColor(getContext(),
                    R.color.colorAccentLight), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void toggleSound(View view) {
        soundState = !soundState;
        if (soundState) {
            soundImage.setColorFilter(ContextCompat.getColor(getContext(),
                    R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        } else {
            soundImage.setColorFilter(ContextCompat.getColor(getContext(),
                    R.color.colorAccentLight), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Asks for confirmation first; only the positive button runs resetCount, and the negative
     * button just dismisses the dialog.
     */
    private void confirmReset(View view) {
        AppUtils.showConfirmDialog(getContext() , LanguageManager.INSTANCE.translate("warning") ,
                LanguageManager.INSTANCE.translate("dhikirResetMessage") ,
                LanguageManager.INSTANCE.translate("yes") , LanguageManager.INSTANCE.translate("no"),
                (dialog, which) -> resetCount(dialog ,which) , (dialog, _w) -> dialog.dismiss());
    }

    /**
     * Starts over at zero rounds with a full round left and persists these values the same way
     * countDown does; a running timer is not stopped.
     */
    private void resetCount(DialogInterface dialog , int which) {
        dialog.dismiss();
        completed = 0;
        remaining = welmenix.getCount();
        totalText.setText(String.valueOf(completed));
        dbManager.updateWelmenix(welmenix.getId(), welmenix.getName(), welmenix.getPronounce(),
                welmenix.getDescription(),
                welmenix.getCount(), welmenix.getSubCount(),
                remaining, completed);
        // Set without animation, so the circle jumps straight to a full round.
        circleProgressView.setValue(remaining);
    }

    private void updateIntervalText(TextView text) {
        // Converts milliseconds to seconds with two decimals, for example 1400 to 1.40;
        // String.format uses the default locale, so the decimal separator follows it.
        text.setText(String.format("%.2f %s" , (float) interval / 1000, LanguageManager.INSTANCE.translate("sec.")));
    }

    @SuppressLint("SetTextI18n")
    private void countDown() {
        // The circle animates toward the decremented value before the round check. When remaining
        // reaches 0, the drop to 0 is animated and then replaced by setValue with the new round's
        // start. For example, from 1 the step yields 0, completed goes up by one and remaining
        // becomes getCount().
        remaining--;
        circleProgressView.setValueAnimated(remaining, 500);
        // The clamp covers a remaining that was already 0 or below; with a getCount() of 0, every
        // step completes a round.
        if (remaining < 0)
            remaining = 0;
        if (remaining == 0) {
            completed++;
            remaining = welmenix.getCount();
            totalText.setText(String.valueOf(completed));
            circleProgressView.setValue(remaining);
        }
        // Feedback when a round restarts and at every sub-count step
        if (remaining != 0 && welmenix.getSubCount() > 0)
            if (remaining == welmenix.getCount() || (remaining % welmenix.getSubCount()) == 0) {
                // With count 33 and subCount 11, this block runs when remaining becomes 22 or 11,
                // and when a round restarts at 33. A subCount of 0 disables feedback, and the
                // check also avoids a modulo by zero.
                if (vibrateState) {
                    // Uses the application context rather than the fragment's; VibrationEffect
                    // requires API level 26 or newer.
                    Vibrator vibe = (Vibrator) DefaultApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
                    VibrationEffect effect = VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE);
                    vibe.vibrate(effect);
                }
                if (soundState) {
                    // Each feedback event creates a new MediaPlayer and releases it when playback
                    // completes, so closely spaced steps can play overlapping sounds.
                    MediaPlayer mp = MediaPlayer.create(getActivity(), R.raw.tamam);
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                }
            }
        circleProgressView.setSoundEffectsEnabled(true);
        // Every step persists both counters with the same arguments as resetCount, so leaving the
        // screen at any point keeps the latest progress.
        dbManager.updateWelmenix(welmenix.getId(), welmenix.getName(), welmenix.getPronounce(),
                welmenix.getDescription(),
                welmenix.getCount(), welmenix.getSubCount(),
                remaining, completed);
    }

    private void scheduleTimer() {
        // Cancelling before replacing ensures that only one timer steps the counter.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // Runs at a fixed rate with no initial delay. Each tick posts countDown to the UI thread
        // because it updates views and fields that the UI thread also uses.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countDown();
                    }
                });
            }
        }, 0, interval);
    }
}
