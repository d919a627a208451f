/*
 * Lets the user pick a number of days ahead, shows the resulting date, and on the toggle button
 * either schedules or cancels one alarm broadcast to NotificationCloseAlert at that moment. The
 * calendar field holds the shared target time: updateDayLabel resets it to now plus the chosen
 * days, and applyAlertState reads it when scheduling. Two stored settings keep state between
 * views: IS_ALERT_DATE decides which layout onViewCreated shows, and IS_ALERT_CLOSED is flipped on
 * each toggle to decide between scheduling and cancelling.
 */
package app.norberex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.notificationLib.NotificationCloseAlert;

import app.ads.LanguageManager;
import app.ads.NotificationHelper;
import app.fragment.BaseFragment;

import java.util.Calendar;
import java.util.Date;

public class NorbeRexFragment extends BaseFragment {
    private EditText dayInput;
    private TextView statusText, increaseView, decreaseView;
    private Button toggleButton;
    private LinearLayout inputLayout;
    /**
     * Target alarm time, rewritten by updateDayLabel on each day change and by the saved date in
     * onViewCreated; applyAlertState schedules from whatever it holds at that moment.
     */
    private Calendar calendar = Calendar.getInstance();
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_woman_day;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("womanspecial");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusText = view.findViewById(R.id.statusText);
        dayInput = view.findViewById(R.id.dayInput);
        decreaseView = view.findViewById(R.id.decreaseView);
        increaseView = view.findViewById(R.id.increaseView);
        this.context = view.getContext();
        toggleButton = view.findViewById(R.id.toggleButton);
        inputLayout = view.findViewById(R.id.input);

        TextView dayLabel = view.findViewById(R.id.dayText);
        dayLabel.setText(LanguageManager.INSTANCE.translate("day"));

        // A stored value above 0 means an alarm was set, so the view opens in the scheduled state
        // with the input hidden and the saved date shown; 0 is the default when nothing is stored.
        long alertDate = DefaultApplication.getAppSettings().getLong("IS_ALERT_DATE", 0);
        if (alertDate > 0) {
            calendar.setTimeInMillis(alertDate);
            inputLayout.setVisibility(View.GONE);
            toggleButton.setText(LanguageManager.INSTANCE.translate("openNotifications"));
            String date = DefaultApplication.createDateFormatter().format("dd.MM.yyyy", calendar.getTime());
            String body = LanguageManager.INSTANCE.translate("norbeRexEnabled");
            body = body.replace("{value}", date);
            statusText.setText(body);
        } else {
            calendar.setTime(new Date());
            inputLayout.setVisibility(View.VISIBLE);
            toggleButton.setText(LanguageManager.INSTANCE.translate("closeNotifications"));
            // The text watcher is attached only further down, so this setText does not refresh the
            // label; the explicit updateDayLabel(1) sets the target to tomorrow at the current
            // time of day.
            dayInput.setText("1");
            updateDayLabel(1);
        }



        toggleButton.setOnClickListener(this::onToggleClicked);
        dayInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Empty text is ignored so the field can be cleared while typing; any other text moves
            // the target to now plus that many days.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    updateDayLabel(Integer.parseInt(s.toString()));
                }
            }
        });

        decreaseView.setOnClickListener(this::onDecreaseClicked);
        increaseView.setOnClickListener(this::onIncreaseClicked);
    }

    /**
     * Inverts the stored IS_ALERT_CLOSED flag and applies the value read back; from the default
     * false, the first press gives true, which schedules the alarm.
     */
    private void onToggleClicked(View v) {
        boolean isAlertClosed = DefaultApplication.getAppSettings().getBoolean("IS_ALERT_CLOSED", false);
        DefaultApplication.getAppSettings().putBoolean("IS_ALERT_CLOSED", !isAlertClosed);
        applyAlertState(DefaultApplication.getAppSettings().getBoolean("IS_ALERT_CLOSED", false));
    }

    private void onDecreaseClicked(View v) {
        String text = dayInput.getText().toString();
        if (text.isEmpty()) return;
        int value = Integer.parseInt(text);
        // Stepping down stops at 1: 5 becomes 4 while 1 stays 1. The setText that follows fires
        // the watcher, which moves the target date.
        if (value != 1) value--;
        dayInput.setText(String.valueOf(value));
    }

    private void onIncreaseClicked(View v) {
        String text = dayInput.getText().toString();
        if (text.isEmpty()) return;
        int value = Integer.parseInt(text);
        value++;
        dayInput.setText(String.valueOf(value));
    }

    private void scheduleAlarm(Context context, Long time) {
        // The NotificationHelper cleanup runs only when a previous channel id was saved; the empty
        // default skips it.
        String lastId = DefaultApplication.getAppSettings().getString("LAST_CHANNEL_ID", "");
        if (lastId.length()>0) {
            NotificationHelper.removeOtherChannels(lastId);
            NotificationHelper.clearAlerts();
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationCloseAlert.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkInt = Build.VERSION.SDK_INT;
        // Request code 111111 and the NotificationCloseAlert target must match cancelAlarm,
        // because the system identifies the PendingIntent by them; FLAG_UPDATE_CURRENT reuses an
        // existing one, and FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later
        // require.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 111111, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            if (sdkInt >= Build.VERSION_CODES.S) {
                // Without the exact-alarm permission only an inexact alarm can be set
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                }
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        } catch (Exception e) {
            Log.e("KadinFragment", "Failed to schedule alarm: " + e.getMessage());
        }
    }

    private void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationCloseAlert.class);
        // Builds an equal PendingIntent so that cancel matches the alarm from scheduleAlarm;
        // intent flags play no part in that match, so leaving out FLAG_ACTIVITY_NEW_TASK changes
        // nothing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 111111, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
        NotificationHelper.scheduleAllNotifications();
    }

    /**
     * true schedules at the calendar time and stores it as IS_ALERT_DATE; false cancels, removes
     * that key and resets the input to 1 day.
     */
    private void applyAlertState(boolean isClosed) {
        if (isClosed) {
            inputLayout.setVisibility(View.GONE);
            toggleButton.setText(LanguageManager.INSTANCE.translate("openNotifications"));
            scheduleAlarm(DefaultApplication.appContext, calendar.getTimeInMillis());
            DefaultApplication.getAppSettings().putLong("IS_ALERT_DATE", calendar.getTimeInMillis());
        } else {
            cancelAlarm(DefaultApplication.appContext);
            inputLayout.setVisibility(View.VISIBLE);
            toggleButton.setText(LanguageManager.INSTANCE.translate("closeNotifications"));
            DefaultApplication.getAppSettings().remove("IS_ALERT_DATE");
            calendar.setTime(new Date());
            // The watcher is attached by now, so this setText already recomputes the label, and
            // the next call repeats that computation.
            dayInput.setText("1");
            updateDayLabel(1);
        }
    }

    /**
     * Resets to now and then adds the days while keeping the time of day: at 14:30 with days = 3,
     * the target is 14:30 three days later. The date is written as dd.MM.yyyy in place of {value}
     * in the translated text.
     */
    private void updateDayLabel(int days) {
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, days);
        String date = DefaultApplication.createDateFormatter().format("dd.MM.yyyy", calendar.getTime());
        String body = LanguageManager.INSTANCE.translate("norbeRexEnabled");
        body = body.replace("{value}", date);
        statusText.setText(body);
    }
}
