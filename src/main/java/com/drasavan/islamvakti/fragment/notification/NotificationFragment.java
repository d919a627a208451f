/*
 * Builds the reminder settings screen: a list of notification entries that opens a detail screen,
 * plus controls for a sticky status notification, its icon and theme, a do-not-disturb window, and
 * a switch that silences every notification. Each control reads its starting state from the shared
 * app settings and writes changes back under the same keys, then calls NotificationHelper to
 * start, stop or reschedule the matching work. Listeners are attached only after the initial
 * setChecked calls, so loading the screen never fires them. Permission and settings screens are
 * opened from here, and only the do-not-disturb access screen reports back, through
 * onActivityResult.
 */
package com.drasavan.islamvakti.fragment.notification;

import app.ads.InterstitialAdManager;
import app.ads.LanguageManager;
import app.ads.NotificationHelper;
import app.ads.ToastPosition;
import app.fragment.BaseFragment;
import adapter.NotificationAdapter;
import app.notification.ui.NotificationDetailFragment;
import kotlin.Unit;

import android.app.NotificationManager;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

/**
 * Acts as the list adapter's item listener, so taps on a notification row come back to
 * openNotificationDetail with the row's position.
 */
public class NotificationFragment extends BaseFragment implements NotificationAdapter.NotificationItemListener {

    /**
     * Launcher for the POST_NOTIFICATIONS request; its callback ignores the result, so after
     * granting, the user has to turn the sticky switch on again.
     */
    private ActivityResultLauncher<String> permissionLauncher;
    private Switch stickyWidgetSwitch;
    private Switch stickyIconSwitch;
    private Switch dndSwitch;
    private Switch closeAllSwitch;
    /**
     * Both minute views are rewritten by setDndMinute on every plus or minus tap, so they must be
     * bound in initDndViews before either button can be clicked.
     */
    TextView dndMinuteDescription;
    TextView dndMinuteValue;
    TextView dndPlusView;
    TextView dndMinusView;
    TextView showHelpView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getArguments();

        // The Activity Result API requires registration before the fragment is started, which is
        // why this happens in onCreate rather than when the dialog button is pressed.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {}
        );
        // Runs once per fragment creation; the callback only logs whether the interstitial
        // actually appeared, so the settings screen never waits on the ad.
        showReminderAd();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // The adapter receives the notification list from DefaultApplication together with this
        // fragment as listener; row indexes it reports refer to that same list.
        NotificationAdapter adapter = new NotificationAdapter(DefaultApplication.getNotifications(), this);
        recyclerView.setAdapter(adapter);

        // Turns off nested scrolling so the list does not scroll on its own and scrolls together
        // with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);

        TextView closeAllMessage = view.findViewById(R.id.tv_close_all_notifications_description);
        closeAllMessage.setText(LanguageManager.INSTANCE.translate("notification_close_all"));

        TextView stickyMessage = view.findViewById(R.id.tv_sticky_description);
        stickyMessage.setText(LanguageManager.INSTANCE.translate("notification_sticky_title"));

        TextView dndTitle = view.findViewById(R.id.tv_dnd_description);
        dndTitle.setText(LanguageManager.INSTANCE.translate("notification_dnd_title"));

        TextView dndMinuteTitle = view.findViewById(R.id.tv_dnd_minute_title);
        dndMinuteTitle.setText(LanguageManager.INSTANCE.translate("notification_minute_title"));

        TextView showHelpText = view.findViewById(R.id.tv_help_notification_description);
        showHelpText.setText(LanguageManager.INSTANCE.translate("notification_help_desc"));

        showHelpView = view.findViewById(R.id.tv_show_help_video);
        showHelpView.setText(LanguageManager.INSTANCE.translate("show"));
        showHelpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pick the help page matching the device manufacturer
                String man = Build.MANUFACTURER.toLowerCase();
                String url;
                if (man.startsWith("samsung")) {
                    url = "https://support-site.example/support/kb/bildirimler-ve-arka-plan-servisleri-neden-calismiyor-samsung/";
                } else if (man.startsWith("huawe")) {
                    url = "https://support-site.example/support/kb/bildirimler-ve-arka-plan-servisleri-neden-calismiyor-huawei/";
                } else if (man.startsWith("xiaom")) {
                    url = "https://support-site.example/support/kb/bildirimler-ve-arka-plan-servisleri-neden-calismiyor-xiaomi/";
                } else if (man.startsWith("oppo")) {
                    url = "https://support-site.example/support/kb/bildirimler-ve-arka-plan-servisleri-neden-calismiyor-oppo/";
                } else {
                    url = "https://support-site.example/support/";
                }

                // On a device with no app able to show the link, ActivityNotFoundException is
                // caught and the tap simply does nothing.
                try {
                    Intent i = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
                    NotificationFragment.this.startActivity(i);
                } catch (android.content.ActivityNotFoundException e) {
                }
            }
        });


        // The order does not matter here, because each init method binds its own views and
        // attaches its listeners after setting the stored state.
        this.initStickyViews(view);
        this.initDndViews(view);
        this.initCloseAllSwitch(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("reminderSettings");
    }

    /**
     * Passes the tapped row's position under SELECTED_NOTIFICATION_INDEX, the key the detail
     * screen reads to find the entry.
     */
    @Override
    public void openNotificationDetail(int index) {
        Bundle args = new Bundle();
        args.putInt("SELECTED_NOTIFICATION_INDEX", index);
        navigateTo(NotificationFragment.class.getSimpleName(), NotificationDetailFragment.class, true, args);
    }

    /**
     * Negative button of the notification-permission dialog; the switch was already set off before
     * the dialog opened, so this keeps it off.
     */
    private void onPermissionDialogCancelled(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (stickyWidgetSwitch != null) {
            stickyWidgetSwitch.setChecked(false);
        }
    }

    /**
     * Turning this on removes every channel except the one saved under LAST_CHANNEL_ID and clears
     * pending alerts, but only when an ID was saved; the flag is stored either way. Turning it off
     * clears the flag and restarts all reminder scheduling, the sticky service and the
     * do-not-disturb schedule.
     */
    private void onCloseAllChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            var lastChannelId = DefaultApplication.getAppSettings().getString("LAST_CHANNEL_ID", "");
            if (lastChannelId.length() > 0) {
                NotificationHelper.removeOtherChannels(lastChannelId);
                NotificationHelper.clearAlerts();
            }
            DefaultApplication.getAppSettings().putBoolean("CLOSE_ALL_NOTIFICATIONS", true);
        } else {
            DefaultApplication.getAppSettings().putBoolean("CLOSE_ALL_NOTIFICATIONS", false);
            NotificationHelper.scheduleAllNotifications();
            NotificationHelper.startStickyService(getContext(), getActivity());
            NotificationHelper.scheduleDndEnable();
        }
    }

    private void showReminderAd() {
        InterstitialAdManager.Companion.getInstance().showWithToast(
                getActivity(),
                "reminder",
                LanguageManager.INSTANCE.translate("shortBreak"), 1.6,
                ToastPosition.CENTER,
                (shown)-> {
                    if (shown) {
                        Log.d("AdManager", "Ad was actually shown");
                    } else {
                        Log.d("AdManager", "Ad skipped (cooldown/cap) or not ready");
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Request code 10003 is the one requestDndAccess uses to open the policy-access settings, so
     * returning from that screen re-checks whether access was granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10003) {
            this.syncDndState();
        }

    }

    /**
     * Makes the switch and DND_ACTIVE match the real system grant; setChecked fires onDndChanged
     * whenever the state actually changes, so a grant that turns the switch on also runs
     * requestDndAccess.
     */
    private void syncDndState() {
        NotificationManager notificationManager = (NotificationManager) DefaultApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            dndSwitch.setChecked(false);
            DefaultApplication.getAppSettings().putBoolean("DND_ACTIVE", false);
        } else {
            dndSwitch.setChecked(true);
            DefaultApplication.getAppSettings().putBoolean("DND_ACTIVE", true);
            this.rescheduleDndAlarms();
        }

    }

    /**
     * Switching on does not enable do-not-disturb directly; it first confirms policy access and
     * only then schedules the alarms.
     */
    private void onDndChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.requestDndAccess();
        } else {
            this.disableDnd();
        }

    }

    /**
     * Both pending alarms are cancelled before do-not-disturb is turned off, so a scheduled alarm
     * cannot turn it back on afterwards.
     */
    private void disableDnd() {
        NotificationHelper.cancelDndDisableAlarm();
        NotificationHelper.cancelDndEnableAlarm();
        NotificationHelper.disableDnd();
        DefaultApplication.getAppSettings().putBoolean("DND_ACTIVE", false);
    }

    /**
     * Turning the switch on is allowed only after both checks pass, notification permission first
     * and then the battery-optimization exemption; at most one dialog appears per attempt.
     */
    private void onStickyWidgetChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices count
            // as granted.
            boolean notifGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            // A missing PowerManager counts as not exempt, so the battery dialog is shown rather
            // than the service being started.
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            boolean batteryGranted = pm != null && pm.isIgnoringBatteryOptimizations(getActivity().getPackageName());
            if (!notifGranted) {
                // setChecked(false) re-enters this listener with false, which runs the off branch
                // and stops the sticky service and removes its channel before the dialog opens.
                stickyWidgetSwitch.setChecked(false);
                DefaultApplication.getAppSettings().putBoolean("STICKY_WIDGET", false);
                new AlertDialog.Builder(this.requireContext())
                        .setTitle(LanguageManager.INSTANCE.translate("info"))
                        .setMessage(LanguageManager.INSTANCE.translate("notification_permission_desc"))
                        .setPositiveButton(LanguageManager.INSTANCE.translate("allow"), (dialog, which) -> this.requestNotificationPermission(dialog, which))
                        .setNegativeButton(LanguageManager.INSTANCE.translate("cancel"), (dialogInterface, i) -> this.onPermissionDialogCancelled(dialogInterface, i))
                        .show();
            } else if (!batteryGranted) {
                stickyWidgetSwitch.setChecked(false);
                DefaultApplication.getAppSettings().putBoolean("STICKY_WIDGET", false);
                new AlertDialog.Builder(this.requireContext())
                        .setTitle(LanguageManager.INSTANCE.translate("battery_optimization_title"))
                        .setMessage(LanguageManager.INSTANCE.translate("battery_optimization_desc"))
                        .setPositiveButton(LanguageManager.INSTANCE.translate("allow"), (dialog, which) -> this.requestBatteryOptimizationExemption(dialog, which))
                        .setNegativeButton(LanguageManager.INSTANCE.translate("cancel"), (dialogInterface, i) -> this.onBatteryDialogCancelled(dialogInterface, i))
                        .show();
            } else {
                NotificationHelper.startStickyService(this.getContext(), this.getActivity());
                DefaultApplication.getAppSettings().putBoolean("STICKY_WIDGET", isChecked);
                NotificationHelper.startStickyService(this.getContext(), this.getActivity());
            }

        } else {
            DefaultApplication.getAppSettings().putBoolean("STICKY_WIDGET", isChecked);
            NotificationHelper.stopStickyService(this.getContext(), this.getActivity());
            NotificationHelper.removeStickyChannel();
        }

    }

    /**
     * The service is restarted so the running notification picks up the new icon setting straight
     * away.
     */
    private void onStickyIconChanged(CompoundButton compoundButton, boolean isChecked) {
        DefaultApplication.getAppSettings().putBoolean("STICKY_WIDGET_ICON", isChecked);
        NotificationHelper.startStickyService(this.getContext(), this.getActivity());
    }

    private void initDndViews(View view) {
        dndSwitch = (Switch) view.findViewById(R.id.swDnd);
        // Set before the listener is attached, so restoring the saved state never opens the access
        // screen.
        dndSwitch.setChecked(DefaultApplication.getAppSettings().getBoolean("DND_ACTIVE", false));
        dndSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.onDndChanged(buttonView, isChecked));
        RelativeLayout dndInterval = view.findViewById(R.id.rlDndMinute);
        dndInterval.setVisibility(View.VISIBLE);
        dndMinuteValue = view.findViewById(R.id.tv_dnd_minute_value);
        dndMinuteDescription = view.findViewById(R.id.tv_dnd_minute_description);
        dndMinuteDescription.setText(LanguageManager.INSTANCE.translate("notification_minute_description"));
        dndMinusView = view.findViewById(R.id.tv_btn_minus);
        dndPlusView = view.findViewById(R.id.tv_btn_plus);
        // DND_MINUTE defaults to 30 when nothing is stored; the value text and the template
        // description both show that number.
        int minute = DefaultApplication.getAppSettings().getInt("DND_MINUTE", 30);
        dndMinuteValue.setText(String.valueOf(minute));
        var minuteText = LanguageManager.INSTANCE.translate("tv_dnd_minute_value");
        // The translated template contains a {value} placeholder, which is replaced by the minute
        // count, for example 30.
        minuteText = minuteText.replace("{value}", String.valueOf(minute));
        dndMinuteDescription.setText(minuteText);
        dndMinusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int minute = DefaultApplication.getAppSettings().getInt("DND_MINUTE", 30);
                // Steps down by 5 with a floor of 5: starting from 30 the taps give 25, 20 and so
                // on, and once it reaches 5 further taps keep it at 5.
                if (minute != 5) {
                    minute = minute - 5;
                }else {
                    minute = 5;
                }
                NotificationFragment.this.setDndMinute(minute);
            }
        });
        dndPlusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int minute = DefaultApplication.getAppSettings().getInt("DND_MINUTE", 30);
                // Steps up by 5 with a ceiling of 60: 55 becomes 60, and further taps keep it at
                // 60.
                if (minute != 60) {
                    minute = minute + 5;
                }else {
                    minute = 60;
                }
                NotificationFragment.this.setDndMinute(minute);
            }
        });
    }

    private void initCloseAllSwitch(View view) {
        closeAllSwitch = view.findViewById(R.id.sw_close_all_notifications);
        // Like the other switches, the stored state is restored before the listener is attached,
        // so opening the screen does not clear channels or reschedule anything.
        var active = DefaultApplication.getAppSettings().getBoolean("CLOSE_ALL_NOTIFICATIONS", false);
        closeAllSwitch.setChecked(active);
        closeAllSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onCloseAllChanged(compoundButton, isChecked));
    }

    /**
     * Saves the value, updates both labels and reschedules the alarms, so a new duration takes
     * effect even if do-not-disturb is already active.
     */
    private void setDndMinute(int value) {
        DefaultApplication.getAppSettings().putInt("DND_MINUTE", value);
        dndMinuteValue.setText(String.valueOf(value));
        var minuteText = LanguageManager.INSTANCE.translate("tv_dnd_minute_value");
        minuteText = minuteText.replace("{value}", String.valueOf(value));
        dndMinuteDescription.setText(minuteText);
        NotificationFragment.this.rescheduleDndAlarms();
    }

    /**
     * Both alarms are cancelled before the enable alarm is scheduled again, so earlier timings do
     * not linger next to the new ones.
     */
    private void rescheduleDndAlarms() {
        NotificationHelper.cancelDndDisableAlarm();
        NotificationHelper.cancelDndEnableAlarm();
        NotificationHelper.scheduleDndEnable();
    }

    /**
     * Theme codes stored under STICKY_WIDGET_THEME are 0 for white, 1 for black and 2 for
     * transparent; any other stored value leaves no radio button checked.
     */
    private void initStickyViews(View view) {
        stickyWidgetSwitch = view.findViewById(R.id.swSticky);
        stickyIconSwitch = view.findViewById(R.id.swStickyIcon);
        boolean active = DefaultApplication.getAppSettings().getBoolean("STICKY_WIDGET", false);
        stickyWidgetSwitch.setChecked(active);
        stickyWidgetSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onStickyWidgetChanged(buttonView, isChecked);
        });
        // Unlike the widget switch, the icon option is on when nothing has been saved yet.
        boolean icon = DefaultApplication.getAppSettings().getBoolean("STICKY_WIDGET_ICON", true);
        stickyIconSwitch.setChecked(icon);
        stickyIconSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.onStickyIconChanged(buttonView, isChecked);
        });

        // Transparent theme is the default on Android 11 and newer
        int defTheme = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defTheme = 2;
        }

        int theme = DefaultApplication.getAppSettings().getInt("STICKY_WIDGET_THEME", defTheme);
        final var whiteTheme = (RadioButton) view.findViewById(R.id.rbRadioWhite);
        final var blackTheme = (RadioButton) view.findViewById(R.id.rbRadioBlack);
        var transparentTheme = (RadioButton) view.findViewById(R.id.rbRadioTransparent);
        whiteTheme.setText(LanguageManager.INSTANCE.translate("white_theme"));
        blackTheme.setText(LanguageManager.INSTANCE.translate("black_theme"));
        transparentTheme.setText(LanguageManager.INSTANCE.translate("transparant_theme"));
        if (theme == 0) {
            whiteTheme.setChecked(true);
        } else if (theme == 1) {
            blackTheme.setChecked(true);
        } else if (theme == 2) {
            transparentTheme.setChecked(true);
        }

        // Click listeners are used instead of check listeners, and each saves only when its own
        // button ended up checked; every change rebuilds the sticky notification through
        // refreshWidget.
        whiteTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whiteTheme.isChecked()) {
                    DefaultApplication.getAppSettings().putInt("STICKY_WIDGET_THEME", 0);
                    refreshWidget();
                }
            }
        });
        blackTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (blackTheme.isChecked()) {
                    DefaultApplication.getAppSettings().putInt("STICKY_WIDGET_THEME", 1);
                    refreshWidget();
                }
            }
        });
        transparentTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (transparentTheme.isChecked()) {
                    DefaultApplication.getAppSettings().putInt("STICKY_WIDGET_THEME", 2);
                    refreshWidget();
                }
            }
        });
    }

    /**
     * Without policy access the switch is set off first, which fires onDndChanged with false and
     * runs disableDnd, and then the system access screen opens with code 10003 so syncDndState can
     * re-check on return.
     */
    private void requestDndAccess() {
        NotificationManager notificationManager = (NotificationManager) DefaultApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            dndSwitch.setChecked(false);
            this.startActivityForResult(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"), 10003);
        } else {
            DefaultApplication.getAppSettings().putBoolean("DND_ACTIVE", true);
            this.rescheduleDndAlarms();
        }

    }

    /**
     * Stop, channel removal and restart happen in this order so the sticky notification is rebuilt
     * with the new theme instead of keeping its old look.
     */
    private void refreshWidget() {
        NotificationHelper.stopStickyService(this.getContext(), this.getActivity());
        NotificationHelper.removeStickyChannel();
        NotificationHelper.startStickyService(this.getContext(), this.getActivity());
    }

    private void requestNotificationPermission(DialogInterface dialogInterface, int i) {
        if (permissionLauncher != null) permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * Tries the per-package exemption request first and falls back to the general battery
     * optimization list; if neither screen can be opened, nothing happens and the sticky switch
     * stays off.
     */
    private void requestBatteryOptimizationExemption(DialogInterface dialogInterface, int i) {
        try {
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + this.requireContext().getPackageName()));
            this.startActivity(intent);
        } catch (Exception e) {
            try {
                this.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
            } catch (Exception e2) {
                ;
            }

        }

    }

    /**
     * Also clears STICKY_WIDGET, so the stored setting stays off after the user declines the
     * exemption.
     */
    private void onBatteryDialogCancelled(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (stickyWidgetSwitch != null) {
            stickyWidgetSwitch.setChecked(false);
        }
        DefaultApplication.getAppSettings().putBoolean("STICKY_WIDGET", false);
    }
}
