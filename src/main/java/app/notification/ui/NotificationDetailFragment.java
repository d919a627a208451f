/*
 * Shows and edits one reminder entry, picked by index from the application-wide notification list,
 * and saves the whole list after each change. onCreate finds the entry. onViewCreated first
 * applies any value handed back by the time or sound picker, then fills the widgets and wires the
 * listeners. Each listener either updates the entry and saves, or opens a picker with the current
 * value. Pickers return their choice through extra args with a FRAGMENT_TAG, which is matched
 * against the same names this fragment navigates with, and saving runs on a background thread
 * behind a loading dialog.
 */
package app.notification.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.util.AppUtils;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.notification.model.AlertSetting;

import java.util.List;

public class NotificationDetailFragment extends BaseFragment {
    /**
     * Position of the entry in DefaultApplication.getNotifications(), read from the
     * SELECTED_NOTIFICATION_INDEX argument.
     */
    private int selectedIndex;
    /**
     * The element taken straight from notificationList, so its setters change the list entry that
     * saveWithProgress writes out.
     */
    private AlertSetting setting;
    private List notificationList;
    private List timeOptions;
    private Switch enabledSwitch;
    private Switch repeatSwitch;
    private TextView minutesText;
    private TextView activeSoundText;
    private TextView beforeSoundText;
    private TextView activeTimeText;
    private TextView beforeTimeText;
    private RelativeLayout timeLayout;
    private RelativeLayout activeSoundLayout;
    private RelativeLayout beforeSoundLayout;
    @Override
    protected  int getLayoutId() {
        return R.layout.fragment_notification_detail;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment expects arguments: without them setting stays null, and onViewCreated and
        // getTitle both dereference it.
        if (this.getArguments() != null) {
            this.selectedIndex = this.getArguments().getInt("SELECTED_NOTIFICATION_INDEX");
            this.notificationList = DefaultApplication.getNotifications();
            this.setting = (AlertSetting) this.notificationList.get(selectedIndex);
            this.timeOptions = AppUtils.getDurationOptions();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.enabledSwitch = (Switch) view.findViewById(R.id.enabledSwitch);
        this.repeatSwitch = (Switch) view.findViewById(R.id.repeatSwitch);
        this.timeLayout = (RelativeLayout) view.findViewById(R.id.timeLayout);
        this.minutesText = (TextView) view.findViewById(R.id.minutesText);
        this.beforeSoundText = (TextView) view.findViewById(R.id.beforeSoundText);
        this.activeSoundText = (TextView) view.findViewById(R.id.activeSoundText);
        this.beforeSoundLayout = (RelativeLayout) view.findViewById(R.id.beforeSoundLayout);
        this.activeSoundLayout = (RelativeLayout) view.findViewById(R.id.activeSoundLayout);
        this.beforeTimeText = (TextView) view.findViewById(R.id.beforeTimeText);
        this.activeTimeText = (TextView) view.findViewById(R.id.activeTimeText);

        ((TextView) view.findViewById(R.id.enabledText)).setText(LanguageManager.INSTANCE.translate("reminderDetailStatus"));
        ((TextView) view.findViewById(R.id.beforeText)).setText(LanguageManager.INSTANCE.translate("reminderDetailMinute"));
        ((TextView) view.findViewById(R.id.activeText)).setText(LanguageManager.INSTANCE.translate("reminderDetailMinute"));
        ((TextView) view.findViewById(R.id.repeatText)).setText(LanguageManager.INSTANCE.translate("reminderDetailStatus"));
        ((TextView) view.findViewById(R.id.timeText)).setText(LanguageManager.INSTANCE.translate("reminderDetailMinute"));


        // On return from a picker, its choice is applied to the entry and saved before the widgets
        // are filled, so they show the new value; the tag names checked here are the ones the
        // click handlers below pass to navigateTo.
        if (this.getExtraArgs() != null) {
            if (this.getExtraArgs().getString("FRAGMENT_TAG").equalsIgnoreCase("NotificationTimeSelectedFragment")) {
                int minutes = this.getExtraArgs().getInt("SELECTED_VALUE");
                this.setting.setMinutes(minutes);
            }else if (this.getExtraArgs().getString("FRAGMENT_TAG").equalsIgnoreCase("NotificationBeforeSoundSelectedFragment")) {
                String sound = this.getExtraArgs().getString("SELECTED_VALUE");
                this.setting.setBeforeSound(sound);
            } else if (this.getExtraArgs().getString("FRAGMENT_TAG").equalsIgnoreCase("NotificationActiveSoundSelectedFragment")) {
                String sound = this.getExtraArgs().getString("SELECTED_VALUE");
                this.setting.setActiveSound(sound);
            }
            this.saveWithProgress();
        }

        // Checked states are set before the listeners are attached a few lines down, so filling
        // the switches does not call onEnabledChanged or onRepeatChanged and start a save.
        this.repeatSwitch.setChecked(this.setting.isRepeat());
        this.enabledSwitch.setChecked(this.setting.isEnabled());
        // Shows the minute count with the translated unit, e.g. a setting of 15 becomes "15 "
        // followed by the translation of "min".
        this.minutesText.setText(String.format("%d %s", this.setting.getMinutes(), LanguageManager.INSTANCE.translate("min")));
        this.beforeSoundText.setText(this.setting.getBeforeTime());
        this.activeSoundText.setText(this.setting.getActiveTime());
        this.beforeTimeText.setText(AppUtils.getSoundLabel(this.setting.getActiveSound()));
        this.activeTimeText.setText(AppUtils.getSoundLabel(this.setting.getBeforeSound()));
        this.enabledSwitch.setOnCheckedChangeListener((button, checked) -> this.onEnabledChanged(button, checked));
        this.repeatSwitch.setOnCheckedChangeListener((button, checked) -> this.onRepeatChanged(button, checked));
        // Opens the sound picker with the current before-sound preselected; the tag decides which
        // field the returned SELECTED_VALUE updates when this fragment's view is created again.
        this.beforeSoundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("SELECTED_NOTIFICATION_SOUND_VALUE", getSetting(NotificationDetailFragment.this).getBeforeSound());
                NotificationDetailFragment.this.navigateTo("NotificationBeforeSoundSelectedFragment", SoundSelectFragment.class, true, args);
            }
        });
        // Same flow as the previous handler, but for the active sound.
        this.activeSoundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("SELECTED_NOTIFICATION_SOUND_VALUE", getSetting(NotificationDetailFragment.this).getActiveSound());
                NotificationDetailFragment.this.navigateTo("NotificationActiveSoundSelectedFragment", SoundSelectFragment.class, true, args);
            }
        });
        this.timeLayout.setOnClickListener((clickedView -> openTimePicker(clickedView)));
    }

    @Override
    public String getTitle() {
        return this.setting.getTitle();
    }

    private void onEnabledChanged(CompoundButton button, boolean checked) {
        this.setting.setEnabled(checked);
        saveWithProgress();
    }

    private void onRepeatChanged(CompoundButton button, boolean checked) {
        this.setting.setRepeat(checked);
        saveWithProgress();
    }

    /**
     * Passes the current minutes so TimeSelectFragment can match them against its duration
     * options.
     */
    private void openTimePicker(View view) {
        Bundle args = new Bundle();
        args.putInt("SELECTED_NOTIFICATION_TIME_VALUE", this.setting.getMinutes());
        this.navigateTo("NotificationTimeSelectedFragment", TimeSelectFragment.class, true, args);
    }

    /**
     * Static accessor so the anonymous thread in saveWithProgress can reach the list through the
     * outer instance.
     */
    static List getNotificationList(NotificationDetailFragment fragment) { return fragment.notificationList; }


    /**
     * Called on every switch toggle and every returned picker value; it writes the full list
     * rather than only the edited entry, and the dialog stays up until the background save ends.
     */
    private void saveWithProgress() {
        androidx.appcompat.app.AlertDialog progressDialog = AppUtils.createLoadingDialog(this.getContext(), LanguageManager.INSTANCE.translate("please_wait"));
        progressDialog.show();
        new Thread() {
            public void run() {
                DefaultApplication.saveNotifications(getNotificationList(NotificationDetailFragment.this));
                progressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Static accessor used by the anonymous click listeners to read the current entry.
     */
    static AlertSetting getSetting(NotificationDetailFragment fragment) { return fragment.setting; }
}
