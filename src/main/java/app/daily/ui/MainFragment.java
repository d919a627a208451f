/*
 * Drives the main prayer-time screen. Its header shows the selected city, the next prayer name, a
 * live countdown and a label toggled by isInMakruhWindow. Below that sits a vertical stack of
 * child module fragments, with ad entries interleaved while no purchase exists. onViewCreated
 * binds the views and builds the modules; onResume decides whether to rebuild them, reloads the
 * stored city, posts updateNextPrayer and walks a chained prompt sequence that ends in
 * onMainReady. A java.util.Timer thread decrements remainingMillis and posts to uiHandler, which
 * redraws on the main thread; once the count drops below zero, a recompute follows. Presenter
 * callbacks store freshly loaded times and rebuild the modules.
 */
package app.daily.ui;

import app.fragment.BaseFragment;
import app.fragment.ListBaseFragment;
import app.fragment.MenuFragment;
import app.fragment.WebContentFragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.fragment.city.LocationFragment;
import com.drasavan.islamvakti.helpers.PlayAudio;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.ads.LanguageManager;
import app.ads.NotificationHelper;
import app.ads.PlaybackState;
import app.cities.CityListHostFragment;
import app.core.Preferences;
import app.core.PrayerTimesPresenter;
import app.core.PrayerTimesView;
import app.core.PurchaseListener;
import app.core.StoreHelper;
import app.modules.ModuleSelectionFragment;
import app.tabs.TabPage;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Serves as the view for PrayerTimesPresenter, as the DataRefreshListener handed to
 * BayramFragment, and as the StoreHelper purchase listener assigned in onCreate and onResume.
 */
public class MainFragment extends BaseFragment implements PrayerTimesView, DataRefreshListener, PurchaseListener{

    /**
     * Created in onCreate, attached in onViewCreated and detached in onDestroyView.
     * updateNextPrayer calls loadPrayerTimes on it when no stored times cover today or tomorrow;
     * this class implements the PrayerTimesView callbacks it reports to.
     */
    private PrayerTimesPresenter prayerLoader;
    private ModuleRegistry moduleRegistry;
    /**
     * Raw list of the ModuleEntry objects added as child fragments. Ad entries are included,
     * because addModuleByKey goes through addModuleFragment. Teardown paths walk it to remove each
     * entry and then clear it before rebuilding.
     */
    private ArrayList moduleList;
    /**
     * Vertical layout that receives one generated-id LinearLayout wrapper per module; each child
     * fragment is added into its own wrapper, not directly into this view.
     */
    private LinearLayout moduleContainer;
    /**
     * Selected city read from the settings key SELECTED_CITY; while it is null the header shows
     * the addCity text and no countdown is started.
     */
    private MyCity city;

    private TextView nextPrayerView;
    private TextView countdownView;
    private TextView kerahatView;
    private TextView cityNameView;
    /**
     * Replaced on every startCountdown. onPause cancels it, and a cancelled java.util.Timer cannot
     * schedule again, so a new Timer is built each time rather than reused.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Holds the dialog from the latest showProgress call so hideProgress can dismiss it.
     */
    private androidx.appcompat.app.AlertDialog progressDialog;
    private ImageView settingsButton;
    private ImageView backgroundView;
    private ImageView stopAudioButton;

    /**
     * These three guards live per fragment instance and are only ever set to true, so each prompt
     * step runs at most once for this instance even though onResume re-enters the chain on every
     * resume.
     */
    private boolean batteryPromptShown = false;
    private boolean exactAlarmPromptShown = false;
    private boolean autoStartPromptShown = false;
    private BroadcastReceiver soundReceiver;
    /**
     * Tracks whether soundReceiver is registered, so registerSoundReceiver does not register twice
     * and onPause and onDestroyView unregister only a receiver that was registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Passed to openChildScreenForResult for the module editor and matched in onActivityResult.
     */
    private final int moduleSelectionRequestCode = 10;

    /**
     * Width in minutes of each window tested by isInMakruhWindow; reloaded from KERAHAT_VAKTI on
     * every resume, with 45 as the default.
     */
    private int makruhMinutes = 45;
    /**
     * Serves as both the Timer period and the amount each tick subtracts, so the countdown stays
     * in step only as long as the fixed-rate timer fires on schedule.
     */
    private long tickIntervalMillis = 1000;
    /**
     * Milliseconds left until the next prayer. updateNextPrayer sets it on the main thread,
     * CountdownTask decrements it on the Timer thread, and uiHandler reads it.
     */
    private long remainingMillis;
    /**
     * Purchase state seen at the last check. onResume compares it with
     * DefaultApplication.hasPurchase(), and a difference forces a module rebuild, which adds or
     * drops the ad entries.
     */
    private Boolean lastAdFree = false;
    /**
     * Static, so shared by every instance in the process, and written only by lifecycleObserver.
     * inBackground goes true when the whole app stops; refreshPending is raised on the next app
     * start after such a stop.
     */
    private static boolean refreshPending = false;
    private static boolean inBackground = false;
    /**
     * A new random value per process, because the static initializer runs once when the class
     * loads. onResume compares it with PREF_PROCESS_BOOT_ID to tell that the process has restarted
     * since the value was stored.
     */
    private static final String sessionId = UUID.randomUUID().toString();

    /**
     * Registered on ProcessLifecycleOwner, so ON_STOP and ON_START describe the app as a whole
     * moving between background and foreground, not this fragment.
     */
    private final LifecycleEventObserver lifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_STOP) {
                inBackground = true;
                return;
            }
            // A start that follows a recorded stop raises refreshPending; the very first start,
            // with inBackground still false, leaves it as it is.
            if (event == Lifecycle.Event.ON_START) {
                if (inBackground) {
                    refreshPending = true;
                }
                inBackground = false;
            }
        }
    };

    public MainFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tears a module down in three steps. It removes the fragment by the tag name plus instance
     * key, removes the wrapper by the stored view id, then sweeps any child whose String tag
     * starts with the entry name. Wrapper tags are name + "#" + instance key, so the sweep matches
     * every wrapper for this name whatever its key. Calling it for an entry that is already gone
     * finds nothing and changes nothing.
     */
    private void removeModuleFragment(ModuleEntry entry) {
        final String tag = entry.getName() + entry.getInstanceKey();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(fragment);
            // commitNow runs the removal synchronously, so the fragment is detached before its
            // wrapper view is taken out below.
            transaction.commitNow();
        }

        // Also try to remove the child container view by its viewId (preferred)
        View containerChild = moduleContainer.findViewById(entry.getViewId());
        if (containerChild != null) {
            moduleContainer.removeView(containerChild);
        }

        // Defensive cleanup: remove any leftover child container views whose tag
        // begins with the entry name.
        for (int i = moduleContainer.getChildCount() - 1; i >= 0; i--) {
            // Walking from the last index down means removeViewAt(i) only shifts children already
            // checked.
            View child = moduleContainer.getChildAt(i);
            Object tagObj = child.getTag();
            if (tagObj instanceof String) {
                String tagStr = (String) tagObj;
                if (tagStr.startsWith(entry.getName())) {
                    moduleContainer.removeViewAt(i);
                }
            }
        }
    }

    /**
     * Called from the Timer thread by CountdownTask and from onResume. runOnUiThread moves
     * updateNextPrayer onto the main thread because it touches views; when the fragment is
     * detached, nothing is posted.
     */
    private void runPrayerUpdate() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> updateNextPrayer());
    }


    /**
     * Each run subtracts one interval. Once the value falls below zero, the task cancels itself
     * and asks for a recompute, and updateNextPrayer then starts a fresh timer from the next
     * prayer's diff. Example: with 1500 ms left and a 1000 ms interval, the immediate first run
     * leaves 500 and the next leaves -500, which cancels and recomputes. Because the first run
     * happens at delay 0, the display starts one interval below the diff.
     */
    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            remainingMillis -= tickIntervalMillis;
            if (remainingMillis < 0) {
                cancel();
                runPrayerUpdate();
            }

            // Posted on every run, including the cancelling one, so the view is redrawn on the
            // main thread. A value such as -500 prints as 00:00:00 because integer division
            // truncates toward zero.
            uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment; message 1 is the only case handled.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);


            switch (message.what) {
                case 1:
                    // Re-checked on every tick, so the label appears or disappears within about
                    // one interval of a window boundary.
                    if (isInMakruhWindow()) {
                        kerahatView.setVisibility(View.VISIBLE);
                    }
                    else {
                        kerahatView.setVisibility(View.GONE);
                    }

                    countdownView.setText(formatDuration(remainingMillis));
                    break;
            }
        }
    };

    /**
     * Cancels and purges any previous timer first so only one task decrements remainingMillis,
     * then schedules a new task at a fixed rate with no initial delay. It counts down from
     * whatever remainingMillis already holds.
     */
    private void startCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTask = new CountdownTask();
        countdownTimer.scheduleAtFixedRate(countdownTask, 0, tickIntervalMillis);
    }

    /**
     * Peels off whole hours, then whole minutes, and truncates the rest to seconds. Example:
     * 3,725,400 ms gives 1 hour, leaving 125,400; then 2 minutes, leaving 5,400; then 5 seconds,
     * printed as 01:02:05. Hours of 100 or more print with more than two digits, since %02d sets
     * only a minimum width.
     */
    private String formatDuration(long diff) {
        int hour = 0;
        int minute = 0;
        int seconds = 0;
        if (diff >= 1000 * 60 * 60) {
            hour = (int) (diff / (1000 * 60 * 60));
            diff -= ((1000 * 60 * 60) * hour);
        }

        if (diff >= 1000 * 60) {
            minute = (int) (diff / (1000 * 60));
            diff -= ((1000 * 60) * minute);
        }

        seconds = (int) (diff / 1000);

        return twoDigits(hour) +
                ":" + twoDigits(minute) +
                ":" + twoDigits(seconds);
    }

    /**
     * Zero-pads to a minimum of two characters, so 7 becomes 07 and 12 stays 12.
     */
    private String twoDigits(int value) {
        return String.format("%02d", value);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            bundle.clear();
        }
        super.onCreate(bundle);

        // Module definitions come from the shared ModuleRegistry; moduleList starts empty and
        // fills as addModuleFragment adds entries.
        this.moduleRegistry = ModuleRegistry.getInstance();

        this.moduleList = new ArrayList();

        prayerLoader = new PrayerTimesPresenter();

        // Registered here and again in onResume, so this instance is the purchase listener
        // whenever it returns to the foreground.
        StoreHelper.getInstance().listener = this;

        // Added here and removed in onDestroy, spanning the fragment's whole lifetime rather than
        // its view's.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public void onDestroy() {
        // Any exception from removing the observer is swallowed so super.onDestroy still runs.
        try {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }
        catch (Exception ex) {

        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onViewCreated.
        this.prayerLoader.detachView();
        try {
            if (receiverRegistered && this.soundReceiver != null && this.getActivity() != null) {
                this.getActivity().unregisterReceiver(this.soundReceiver);
            }
        }
        catch (Exception ex) {

        }
        finally {
            // The finally block resets both fields even when unregistering throws, so the next
            // registerSoundReceiver builds and registers a new receiver.
            receiverRegistered = false;
            this.soundReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticking while paused; onResume restarts the countdown through runPrayerUpdate when
        // a city is set.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        try {
            // The receiver is dropped on every pause and registered again in onResume, so
            // finished-sound broadcasts are handled only while the fragment is resumed.
            if (receiverRegistered && this.soundReceiver != null && this.getActivity() != null) {
                this.getActivity().unregisterReceiver(this.soundReceiver);
            }
        }
        catch (Exception ex) {

        }
        finally {
            receiverRegistered = false;
            this.soundReceiver = null;
        }

    }

    @Override
    public void onResume() {
        // Reset on each resume so onMainReady can fire once more when the prompt chain completes.
        mainReadySent = false;
        StoreHelper.getInstance().listener = this;
        String lastSessionId = DefaultApplication.getAppSettings().getString("PREF_PROCESS_BOOT_ID", "");
        // True on the first resume in each process, since sessionId is regenerated per process,
        // and the new value is then stored. On that first resume, the modules built in
        // onViewCreated are therefore rebuilt by reloadModules.
        boolean sessionChanged = !sessionId.equals(lastSessionId);
        if (sessionChanged) {
            DefaultApplication.getAppSettings().putString("PREF_PROCESS_BOOT_ID", sessionId);
        }
        boolean stateChanged = sessionChanged;
        if (lastAdFree.booleanValue() != DefaultApplication.hasPurchase()) {
            lastAdFree = DefaultApplication.hasPurchase();
            stateChanged = true;
        }
        // Modules are rebuilt unless they were already built today; then only on a session or purchase change
        boolean refreshNeeded = true;
        // LAST_MODULE_REFRESH holds the epoch millis written at the end of addModules, and both it
        // and now are compared as strings from AppUtils.formatDate. Example: a stamp from earlier
        // today with the same process and purchase state gives refreshNeeded false; a stamp from
        // yesterday, an empty value or an unparsable one leaves it true.
        final Date now = new Date();
        String lastTicks = DefaultApplication.getAppSettings().getString("LAST_MODULE_REFRESH", "");
        if (lastTicks != null && lastTicks.length() > 0) {
            try {
                String lastDate = AppUtils.formatDate(Long.parseLong(lastTicks));
                String nowDate = AppUtils.formatDate(now.getTime());
                if (lastDate.equals(nowDate)) {
                    refreshNeeded = stateChanged;
                }
            }
            catch (NumberFormatException ex) {

            }
        }
        if (refreshNeeded) {
            reloadModules();
        }

        // Registers again the receiver that onPause dropped.
        registerSoundReceiver();

        makruhMinutes = DefaultApplication.getAppSettings().getInt("KERAHAT_VAKTI", 45);
        // A non-null city means this instance has resumed before, and comparing names detects a
        // change made on another screen, which refreshes the BayramFragment. If the stored city
        // has since been cleared, city becomes null here and the header falls back to the addCity
        // text.
        if (city != null) {
            final String oldCity = city.getName();
            city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
            if (city != null && !oldCity.equals(city.getName())) {
                // Yeni şehir seçildiyse Bayram modülünü yenile
                reloadBayramFragment();
            }
        } else {
            city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
        }
        if (city != null) {
            // updateNextPrayer dereferences city, which is why it is posted only when a city is
            // set.
            runPrayerUpdate();
        }
        else {
            cityNameView.setText(LanguageManager.INSTANCE.translate("addCity"));
        }

        // Prompt chain order: notifications, battery optimization, exact alarm, autostart, then
        // onMainReady. Flags stored in settings decide where a resume re-enters the chain, and
        // each step calls the next itself when it needs no user action.
        boolean notifRequested = DefaultApplication.getAppSettings().getBoolean("MAIN_ALERT_NOTIFICATION_REQUESTED", false);

        if (!notifRequested) {
            // First run: ordered flow - notifications -> battery -> exact alarm -> autostart
            requestNotificationPermission();
        }
        else {
            // Notifications already requested: follow ordered next steps
            boolean batteryConsent = DefaultApplication.getAppSettings().getBoolean("BATTERY_CONSENT", false);
            boolean autoStartShown = DefaultApplication.getAppSettings().getBoolean("AUTO_START_SHOWN", false);

            // When battery consent exists but autostart has not been shown, re-entry starts at the
            // exact-alarm step, whose own stored flag skips the dialog if it was already answered.
            if (!batteryConsent) {
                checkBatteryOptimization();
            }
            else if (!autoStartShown) {
                checkExactAlarmPermission();
            }
            else {
                // All prompts handled; signal main ready
                onMainReady();
            }
        }
        // super.onResume runs after all of the above.
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Seeds the purchase state so the next onResume reacts only to a change made after this
        // point.
        lastAdFree = DefaultApplication.hasPurchase();

        // Attached before onResume can post updateNextPrayer, which may call loadPrayerTimes.
        prayerLoader.attachView(this);

        ScrollView scrollViewModules = (ScrollView)view.findViewById(R.id.MAIN_SCROLL_VIEW);

        kerahatView = (TextView)view.findViewById(R.id.kerahatView);

        stopAudioButton = (ImageView)view.findViewById(R.id.stopAudioImage);
        settingsButton = (ImageView)view.findViewById(R.id.settingsButton);
        // Hidden by default; showStopButtonIfPlaying below reveals it when PlaybackState reports
        // playback.
        stopAudioButton.setVisibility(View.GONE);

        backgroundView = (ImageView)view.findViewById(R.id.MAIN_BACKGROUND_PHOTO);

        moduleContainer = (LinearLayout) view.findViewById(R.id.LINEARLAYOUT_MAIN_MODULES);

        Button editButton = (Button)view.findViewById(R.id.EDIT_BUTTON);
        editButton.setText(LanguageManager.INSTANCE.translate("edit"));

        countdownView = (TextView) view.findViewById(R.id.countdownTextView);
        nextPrayerView = (TextView) view.findViewById(R.id.nextPrayerNameTextView);
        cityNameView = (TextView) view.findViewById(R.id.cityNameTextView);

        settingsButton.setOnClickListener(v -> onSettingsClick(v));

        editButton.setOnClickListener(v -> onEditClick(v));

        // Tapping the label opens WebContentFragment with a translated header and body text.
        kerahatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                LanguageManager lang = LanguageManager.INSTANCE;
                bundle.putString("HEADER_TAG", lang.translate("kerahatCorrection"));
                bundle.putString("TEXT_TAG", lang.translate("kerahatText"));
                openChildScreen(WebContentFragment.class, bundle);
            }
        });

        cityNameView.setOnClickListener(v -> onCityClick(v));

        kerahatView.setText(LanguageManager.INSTANCE.translate("kerahatCorrection"));

        // Builds from the registry's full key list; onActivityResult rebuilds from the user's
        // selection instead.
        addModules(moduleRegistry.getModuleKeys());
        loadBackground();
        showStopButtonIfPlaying();

        stopAudioButton.setOnClickListener(v -> onStopAudioClick(v));

        // Opens the store connection with the application context; purchase outcomes reach this
        // fragment through the listener set in onCreate.
        StoreHelper.getInstance().connect(DefaultApplication.appContext);
    }

    /**
     * Works in two passes. The first creates a throwaway fragment for each key only to read its
     * span count, and keeps entries reporting more than zero. The second adds the kept entries in
     * order and, while no purchase exists, inserts ad entries before given positions. Example with
     * 5 modules: adCounter is 2 and lastAd is 4, so the rectangle goes before index 1, banner one
     * before index 2 and banner two before index 4. With 1 module, both banners precede it and no
     * rectangle is added.
     */
    private void addModules(String[] moduleList) {

        List<ModuleEntry> list = new ArrayList<ModuleEntry>();
        ListBaseFragment fragment;

        for (int i = 0; i < moduleList.length; i++) {

            String moduleName = moduleList[i];

            ModuleEntry moduleEntry = moduleRegistry.getModule(moduleName);

            fragment = moduleEntry.createFragment();

            int spanCount = fragment.getSpanCount();
            if (spanCount > 0)
                list.add(moduleEntry);

        }

        int adCounter = list.size() / 2;
        int lastAd = list.size() - 1;

        for (int i = 0; i < list.size(); i++) {

            ModuleEntry moduleEntry = list.get(i);

            // Purchase state is read on each iteration, so a purchase completing mid-loop stops
            // further ad insertions.
            if (!DefaultApplication.hasPurchase()) {
                // Rectangle ilan yalnızca 2. modülün önüne gelsin
                if (i == 1) {
                    addModuleByKey("MAIN_AD_RECTANGLE");
                }
                if (i == adCounter) {
                    addModuleByKey("MAIN_AD_BANNER_ONE");
                }
                if (i == lastAd) {
                    addModuleByKey("MAIN_AD_BANNER_SECOND");
                }
            }


            if (moduleEntry != null) {

                addModuleFragment(moduleEntry);
            }
        }

        Date today = new Date();
        // Read back by onResume to decide whether a same-day rebuild can be skipped.
        DefaultApplication.getAppSettings().putString("LAST_MODULE_REFRESH", String.valueOf(today.getTime()));
    }

    /**
     * Does nothing when a fragment with this entry's tag already exists, so adding the same entry
     * twice adds one module. Otherwise the fragment gets its own LinearLayout wrapper with a fresh
     * id, and the margins come from the span count, capped at 8 and treated as dp. Example: span 4
     * at density 2.0 gives 8 px, so the first wrapper gets an 8 px top margin and every wrapper a
     * 4 px bottom margin; span 12 is capped to 8, giving 16 and 8 px.
     */
    private void addModuleFragment(ModuleEntry moduleEntry) {

        Fragment existing = getChildFragmentManager().findFragmentByTag(moduleEntry.getName() + moduleEntry.getInstanceKey());

        if (existing == null) {

            ListBaseFragment fragment = moduleEntry.createFragment();

            if (fragment != null) {
                // BayramFragment receives this fragment as its refreshListener, so its refresh
                // requests arrive in onRefresh.
                if (moduleEntry.getName() == "BAYRAM_FRAGMENT") {
                    BayramFragment f = (BayramFragment) fragment;
                    f.refreshListener = this;
                }
                fragment.setArguments(moduleEntry.getArguments());
                int size = fragment.getSpanCount();
                if (size > 8) {
                    size = 8;
                }
                int layoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Only the first module container gets a top margin.
                if (moduleContainer.getChildCount() == 0) {
                    // A container with no children yet means this is the first module on screen.
                    params.topMargin = layoutHeight;
                } else {
                    params.topMargin = 0;
                }
                params.bottomMargin = (int) (layoutHeight / 2f);

                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(params);
                // generateViewId gives ids that do not clash with other generated ids; the extra
                // lookup draws a second id if the first already appears in the container.
                int gvid = View.generateViewId();
                if (moduleContainer.findViewById(gvid) != null) {
                    gvid = View.generateViewId();
                }
                linearLayout.setId(gvid);

                // Stored on the entry so removeModuleFragment can find this wrapper later.
                moduleEntry.setViewId(gvid);
                // Tag this container with module name so we can clean up stray
                // containers if something was left behind during add/remove flows.
                linearLayout.setTag(moduleEntry.getName() + "#" + moduleEntry.getInstanceKey());

                // The wrapper must be in the hierarchy before the transaction commits, because
                // add() looks up the container id in this fragment's view.
                moduleContainer.addView(linearLayout);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.add(gvid, fragment, moduleEntry.getName() + moduleEntry.getInstanceKey());
                // commitNow attaches the fragment synchronously, so a later findFragmentByTag for
                // the same tag, such as the duplicate check above, finds it at once.
                transaction.commitNow();

                // Only entries actually added are recorded; a duplicate tag skips this.
                moduleList.add(moduleEntry);
            }
        }
    }

    private void removeModuleByKey(String key) {
        ModuleEntry moduleEntry = moduleRegistry.getModule(key);
        removeModuleFragment(moduleEntry);
    }

    private void addModuleByKey(String key) {
        ModuleEntry moduleEntry = moduleRegistry.getModule(key);
        addModuleFragment(moduleEntry);
    }

    /**
     * Finds the first BAYRAM_FRAGMENT entry in moduleList and calls refreshAll on its fragment;
     * the search stops at that entry even when no fragment is found for its tag.
     */
    private void reloadBayramFragment() {
        for (int i = 0; i < moduleList.size(); i++) {
            ModuleEntry entry = (ModuleEntry) moduleList.get(i);
            if (entry.getName().equals("BAYRAM_FRAGMENT")) {
                BayramFragment fragment = (BayramFragment) getChildFragmentManager().findFragmentByTag(entry.getName() + entry.getInstanceKey());
                if (fragment != null) {
                    fragment.refreshAll();
                }
                break;
            }
        }
    }

    /**
     * Removes all three ad entries by key. addModules puts them back only while no purchase
     * exists, so after a purchase the next rebuild leaves them out.
     */
    private void refreshAdSlots() {
        removeModuleByKey("MAIN_AD_RECTANGLE");
        removeModuleByKey("MAIN_AD_BANNER_ONE");
        removeModuleByKey("MAIN_AD_BANNER_SECOND");
    }

    /**
     * Removes every tracked module, then the ad entries by key, clears the list and rebuilds from
     * the registry's full key list. A second removal of something already gone changes nothing.
     */
    private void reloadModules() {
        HashMap<String, Object> map = new HashMap<String, Object>();

        for (Object o : moduleList) {

            ModuleEntry moduleEntry = (ModuleEntry) o;

            removeModuleFragment(moduleEntry);
        }

        refreshAdSlots();

        moduleList.clear();

        addModules(moduleRegistry.getModuleKeys());
    }

    /**
     * The six listed names are mapped back to background0 before lookup. The name is then resolved
     * to a drawable id; when no drawable has that name the id is 0, and the string itself is
     * passed to Glide as the load source. The image is center-cropped to the screen's pixel size
     * and kept out of hardware bitmap memory.
     */
    private void loadBackground() {
        Preferences st = DefaultApplication.getAppSettings();
        String book = st.getString("BACKGROUND", "background0");
        if ("background1".equals(book) || "background2".equals(book) || "background3".equals(book) || "background4".equals(book) || "background5".equals(book) || "background6".equals(book)) {
            book = "background0";
        }
        int resID = this.getContext().getResources().getIdentifier(book, "drawable", this.getContext().getPackageName());
        DisplayMetrics display = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
        final int width = display.widthPixels;
        final int height = display.heightPixels;
        RequestOptions reqOptions = new RequestOptions().centerCrop().override(width, height).disallowHardwareConfig();
        if (resID == 0) {
            Glide.with(this.getActivity()).asBitmap().apply(reqOptions).load(book).into(backgroundView);
        } else {
            Glide.with(this.getActivity()).asBitmap().apply(reqOptions).load(resID).into(backgroundView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_pager;
    }

    /**
     * Refreshes the stored purchase state before opening the menu, so a purchase made from there
     * is seen as a change on the next onResume.
     */
    private void onSettingsClick(View v) {

        lastAdFree = DefaultApplication.hasPurchase();
        openChildScreen(MenuFragment.class, null);
    }

    /**
     * Opens the module editor; its result comes back to onActivityResult under
     * moduleSelectionRequestCode.
     */
    private void onEditClick(View v) {

        openChildScreenForResult(ModuleSelectionFragment.class, null, moduleSelectionRequestCode);
    }

    /**
     * With a stored city, this opens the city list directly. Without one, it offers two choices:
     * index 0 asks for fine location through Dexter and opens LocationFragment once granted, or
     * shows a toast when denied; index 1 opens the manual city list.
     */
    private void onCityClick(View view) {

        MyCity city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);

        if (city == null) {
            final LanguageManager lang = LanguageManager.INSTANCE;
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
            builder.setTitle(lang.translate("locationChange"));
            String[] selections = new String[]{lang.translate("findlocationotomatic"), lang.translate("findlocationmanual")};
            builder.setItems(selections, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case 1:
                            openChildScreen(CityListHostFragment.class, null);
                            break;
                        case 0:
                            Dexter.withActivity(getActivity())
                                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .withListener(new PermissionListener() {
                                        @Override
                                        public void onPermissionGranted(PermissionGrantedResponse response) {
                                            openChildScreen(LocationFragment.class, null);
                                        }

                                        @Override
                                        public void onPermissionDenied(PermissionDeniedResponse response) {
                                            Toast.makeText(getContext(), lang.translate("need_location_info"), Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                            // Continuing the request lets the system dialog appear
                                            // without a custom rationale screen.
                                            token.continuePermissionRequest();
                                        }
                                    }).check();
                            break;
                    }
                }
            });
            builder.create().show();
            return;
        }
        openChildScreen(CityListHostFragment.class, null);
    }

    /**
     * Stops the PlayAudio service and hides the button; does nothing while detached.
     */
    private void onStopAudioClick(View view) {
        if (this.getActivity() != null) {
            Intent intent = new Intent(this.getActivity(), PlayAudio.class);
            this.getActivity().stopService(intent);
            stopAudioButton.setVisibility(View.GONE);
        }
    }

    /**
     * After the message is dismissed, the city list is opened.
     */
    @Override
    public void showError(String errorString) {

        AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), errorString, LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openChildScreen(CityListHostFragment.class, null);
            }
        });
    }

    @Override
    public void showRetry() {
        AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("error_prayer_times"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a new dialog on every call; hideProgress dismisses only the one created last.
     */
    @Override
    public void showProgress() {
        progressDialog = AppUtils.createLoadingDialog(getContext(), LanguageManager.INSTANCE.translate("please_wait"));
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null list is ignored. Otherwise the given list is reversed in place before it is saved,
     * the timer restarts from the current remainingMillis, and every module is rebuilt.
     */
    @Override
    public void showPrayerTimes(List prayerTimes) {
        if (prayerTimes == null) {
            return;
        }
        Collections.reverse(prayerTimes);
        DefaultApplication.savePrayTimes(prayerTimes);
        startCountdown();
        reloadModules();
    }

    /**
     * Removes the BayramFragment's fragment and views. Its entry stays in moduleList, and the next
     * rebuild adds it again from the registry.
     */
    @Override
    public void onRefresh() {
        removeModuleByKey("BAYRAM_FRAGMENT");
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("mainpage");
    }

    /**
     * Requires a non-null city. Tries stored times for today, then for tomorrow, taking the
     * nearest prayer and its diff from whichever is found and restarting the countdown. When
     * neither exists, it asks the presenter to load times, formatted as dd.MM.yyyy: for tomorrow's
     * date if findPrayTimeOfDay finds an entry for today, otherwise for today's date.
     */
    private void updateNextPrayer() {
        cityNameView.setText(city.getName());
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        final PrayTime times = AppUtils.getCurrentPrayTime(cal);
        if (times != null) {
            final PrayTime.PrayTimeData nearestTime = times.getNearstPrayTime();
            nextPrayerView.setText(nearestTime.getPrayTimeString());
            remainingMillis = nearestTime.getDiff();
            startCountdown();
        }
        else {
            // Tomorrow is reached by moving the same calendar forward one day, and the later load
            // request reuses that calendar as its date.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            final PrayTime tomorrowTimes = AppUtils.getCurrentPrayTime(cal);
            if (tomorrowTimes != null) {
                final PrayTime.PrayTimeData nearestTime = tomorrowTimes.getNearstPrayTime();
                nextPrayerView.setText(nearestTime.getPrayTimeString());
                remainingMillis = nearestTime.getDiff();
                startCountdown();
            }
            else {
                Calendar zeroDay = Calendar.getInstance();
                zeroDay.setTime(new Date());
                PrayTime zeroPrayTime = AppUtils.findPrayTimeOfDay(zeroDay);
                if (zeroPrayTime == null) {
                    prayerLoader.loadPrayerTimes("vakit", city.getUlkeId(), city.getSehirId(), city.getIlceId(), DefaultApplication.createDateFormatter().format("dd.MM.yyyy", zeroDay.getTime()));
                }
                else {
                    prayerLoader.loadPrayerTimes("vakit", city.getUlkeId(), city.getSehirId(), city.getIlceId(), DefaultApplication.createDateFormatter().format("dd.MM.yyyy", cal.getTime()));
                }
            }
        }
    }

    /**
     * Reads the getGunes, getOgle and getAksam values as H:mm strings and builds today's calendars
     * from them; only hour and minute are set, so the seconds come from the current time. Three
     * windows are tested with strict after and before: sunStart to sunStart plus makruhMinutes,
     * ogle minus makruhMinutes to ogle minus 1 minute, and likewise for aksam. Example with 45
     * minutes and ogle at 12:30: 12:00 falls inside, 12:30 does not. Strings without a colon, or
     * with non-digits, throw from the parsing; no stored times returns false.
     */
    private boolean isInMakruhWindow() {

        // time window: sunrise+makruhMinutes, noon-makruhMinutes, aksam-makruhMinutes
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        PrayTime times = AppUtils.getCurrentPrayTime(now);
        if (times != null) {
            String sunStr = times.getGunes();
            String noonStr = times.getOgle();
            String aksamStr = times.getAksam();

            String[] sunparts = sunStr.split(":");
            int sunHour = Integer.parseInt(sunparts[0]);
            int sunMinute = Integer.parseInt(sunparts[1]);

            String[] noonParts = noonStr.split(":");
            int noonHour = Integer.parseInt(noonParts[0]);
            int noonMinute = Integer.parseInt(noonParts[1]);

            String[] aksamParts = aksamStr.split(":");
            int aksamHour = Integer.parseInt(aksamParts[0]);
            int aksamMinute = Integer.parseInt(aksamParts[1]);

            Calendar sunStart = Calendar.getInstance();
            sunStart.set(Calendar.HOUR_OF_DAY, sunHour);
            sunStart.set(Calendar.MINUTE, sunMinute);

            Calendar sunEnd = Calendar.getInstance();
            sunEnd.setTime(sunStart.getTime());
            sunEnd.add(Calendar.MINUTE, makruhMinutes);

            Calendar noonStart = Calendar.getInstance();
            noonStart.set(Calendar.HOUR_OF_DAY, noonHour);
            noonStart.set(Calendar.MINUTE, noonMinute);

            Calendar noonForbiddenStart = Calendar.getInstance();
            noonForbiddenStart.setTime(noonStart.getTime());
            noonForbiddenStart.add(Calendar.MINUTE, (makruhMinutes * -1));

            Calendar noonForbiddenEnd = Calendar.getInstance();
            noonForbiddenEnd.setTime(noonStart.getTime());
            noonForbiddenEnd.add(Calendar.MINUTE, -1);

            Calendar aksamStart = Calendar.getInstance();
            aksamStart.set(Calendar.HOUR_OF_DAY, aksamHour);
            aksamStart.set(Calendar.MINUTE, aksamMinute);

            Calendar aksamForbiddenStart = Calendar.getInstance();
            aksamForbiddenStart.setTime(aksamStart.getTime());
            aksamForbiddenStart.add(Calendar.MINUTE, (makruhMinutes * -1));

            Calendar aksamForbiddenEnd = Calendar.getInstance();
            aksamForbiddenEnd.setTime(aksamStart.getTime());
            aksamForbiddenEnd.add(Calendar.MINUTE, -1);

            return (now.after(sunStart) && now.before(sunEnd)) || (now.after(noonForbiddenStart) && now.before(noonForbiddenEnd)) || (now.after(aksamForbiddenStart) && now.before(aksamForbiddenEnd));
        }
        return false;
    }

    /**
     * On RESULT_OK with a "List" extra, every tracked module is removed whether or not it stays
     * selected, then the ad entries. The selected names are then added back in the order received;
     * they must match registry keys, because addModules looks each one up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == moduleSelectionRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent.hasExtra("List")) {

                    List<String> activeModules = new ArrayList<String>(Arrays.asList(intent.getStringArrayExtra("List")));

                    HashMap<String, Object> map = new HashMap<String, Object>();

                    for (Object o : moduleList) {

                        ModuleEntry moduleEntry = (ModuleEntry) o;

                        if (activeModules.contains(moduleEntry.getName())) {

                            Fragment fragment = getChildFragmentManager().findFragmentByTag(moduleEntry.getName() + moduleEntry.getInstanceKey());

                            if (fragment instanceof TabPage) {

                                map.put(moduleEntry.getName(), ((TabPage) fragment).getState());
                            }
                        }

                        removeModuleFragment(moduleEntry);
                    }

                    refreshAdSlots();

                    moduleList.clear();

                    String[] activeModuleList = new String[activeModules.size()];

                    activeModules.toArray(activeModuleList);

                    addModules(activeModuleList);
                }
            }
        }
        // Passed on to super for every request code.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Does nothing when detached or already registered. The receiver listens for the soundfinished
     * action, stops PlayAudio and hides the stop button. It is registered as exported, so senders
     * outside this app can deliver the action. If registration throws, both fields are reset and
     * the next onResume tries again.
     */
    private void registerSoundReceiver() {
        if (this.getActivity() != null) {
            if (receiverRegistered) {
                return;
            }

            IntentFilter disableIntentFilter = new IntentFilter();
            disableIntentFilter.addAction("com.example.islamvakti.soundfinished");
            soundReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (getActivity() != null) {
                        Intent intent2 = new Intent(getActivity(), PlayAudio.class);
                        getActivity().stopService(intent2);
                    }
                    if (stopAudioButton != null) {
                        stopAudioButton.setVisibility(View.GONE);
                    }
                }
            };
            try {
                // On API 33 and up, the platform call takes the export flag directly; below that,
                // ContextCompat applies the flag for older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getActivity().registerReceiver(soundReceiver, disableIntentFilter, Context.RECEIVER_EXPORTED);
                }
                else {
                    ContextCompat.registerReceiver(getActivity(), soundReceiver, disableIntentFilter, ContextCompat.RECEIVER_EXPORTED);
                }
                receiverRegistered = true;
            }
            catch (Exception ex) {
                receiverRegistered = false;
                soundReceiver = null;
            }
        }
    }

    /**
     * Only reveals the button; onStopAudioClick and the receiver hide it.
     */
    private void showStopButtonIfPlaying() {
        if (PlaybackState.getInstance().playing == true) {
            stopAudioButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guards onMainReady; onResume sets it back to false.
     */
    private boolean mainReadySent = false;

    /**
     * Final step of the prompt chain: asks MainActivity for consent info at most once per resume.
     */
    private void onMainReady() {
        if (mainReadySent) return;
        mainReadySent = true;
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            // Request consent info after all prompts handled
            ((MainActivity) getActivity()).requestConsentInfo();
        }
    }

    /**
     * Stores the requested flag first, so later resumes skip this step even if the user leaves
     * mid-prompt. On API 33 and up, it asks for POST_NOTIFICATIONS through Dexter when not yet
     * granted. Grant, denial and already-granted all continue to the battery step, or to the
     * exact-alarm step when consent is stored. Grant and already-granted also schedule
     * notifications and DND and start the sticky service. Below API 33, the chain continues
     * without scheduling here.
     */
    private void requestNotificationPermission() {
        // Mark that we've requested notifications to avoid repeat prompts
        DefaultApplication.getAppSettings().putBoolean("MAIN_ALERT_NOTIFICATION_REQUESTED", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Dexter.withActivity(getActivity())
                        .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // proceed to next ordered prompt (battery) if not consented
                                boolean batteryConsent = DefaultApplication.getAppSettings().getBoolean("BATTERY_CONSENT", false);
                                if (!batteryConsent) {
                                    checkBatteryOptimization();
                                }
                                else {
                                    checkExactAlarmPermission();
                                }
                                NotificationHelper.scheduleAllNotifications();
                                NotificationHelper.scheduleDndEnable();
                                if (getContext() != null) {
                                    NotificationHelper.startStickyService(getContext(), getActivity());
                                }
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // even if denied, follow same ordered flow
                                boolean batteryConsent = DefaultApplication.getAppSettings().getBoolean("BATTERY_CONSENT", false);
                                if (!batteryConsent) {
                                    checkBatteryOptimization();
                                }
                                else {
                                    checkExactAlarmPermission();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
            }
            else {
                boolean batteryConsent = DefaultApplication.getAppSettings().getBoolean("BATTERY_CONSENT", false);
                if (!batteryConsent) {
                    checkBatteryOptimization();
                }
                else {
                    checkExactAlarmPermission();
                }
                NotificationHelper.scheduleAllNotifications();
                NotificationHelper.scheduleDndEnable();
                if (getContext() != null) {
                    NotificationHelper.startStickyService(getContext(), getActivity());
                }
            }
        }
        else {
            boolean batteryConsent = DefaultApplication.getAppSettings().getBoolean("BATTERY_CONSENT", false);
            if (!batteryConsent) {
                checkBatteryOptimization();
            }
            else {
                checkExactAlarmPermission();
            }
        }
    }

    /**
     * On a fixed list of device manufacturers, it shows a non-cancelable dialog; tapping Allow
     * records AUTO_START_SHOWN and opens the autostart settings through MainActivity. The chain
     * ends at that dialog, and a later onResume that finds AUTO_START_SHOWN set goes straight to
     * onMainReady. Other devices proceed to onMainReady at once.
     */
    private void checkAutoStartPrompt() {
        if (autoStartPromptShown) return;
        autoStartPromptShown = true;
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi") || manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("vivo") || manufacturer.contains("huawei")) {
            // only show once
            if (!DefaultApplication.getAppSettings().getBoolean("AUTO_START_SHOWN", false)) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                final LanguageManager lang = LanguageManager.INSTANCE;
                builder.setTitle(lang.translate("auto_start_title")).setMessage(lang.translate("auto_start_desc")).setPositiveButton(lang.translate("allow"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() != null) {
                            DefaultApplication.getAppSettings().putBoolean("AUTO_START_SHOWN", true);
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).openAutostartSettings(DefaultApplication.appContext);
                            }
                        }
                    }
                }).setCancelable(false).show();
            }
        }
        else {
            // does not need autostart UI; proceed
            onMainReady();
        }
    }

    /**
     * If the app is already exempt, consent is stored and the chain moves to exact alarm.
     * Otherwise, without stored consent, a non-cancelable dialog appears. Allow stores consent and
     * opens the system exemption request through AppUtils, and the chain resumes at the
     * exact-alarm step on a later onResume because BATTERY_CONSENT is then set. With consent
     * stored but no exemption, the chain moves straight on.
     */
    private void checkBatteryOptimization() {
        if (batteryPromptShown) {
            return;
        }
        batteryPromptShown = true;
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        String packageName = "com.example.islamvakti";
        boolean isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
        if (isIgnoring) {
            DefaultApplication.getAppSettings().putBoolean("BATTERY_CONSENT", true);
            // proceed to next ordered prompt
            checkExactAlarmPermission();
        }
        else {
            boolean already = DefaultApplication.getAppSettings().getBoolean("BATTERY_CONSENT", false);
            if (!already) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                final LanguageManager lang = LanguageManager.INSTANCE;
                builder.setTitle(lang.translate("battery_optimization_title")).setMessage(lang.translate("battery_optimization_desc")).setPositiveButton(lang.translate("allow"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DefaultApplication.getAppSettings().putBoolean("BATTERY_CONSENT", true);
                        if (getActivity() != null) {
                            AppUtils.requestIgnoreBatteryOptimization(getActivity());
                        }
                    }
                }).setCancelable(false).show();
            }
            else {
                // proceed to next ordered prompt
                checkExactAlarmPermission();
            }
        }
    }

    /**
     * No action when the store reports no purchases.
     */
    @Override
    public void onNoPurchases() {

    }

    /**
     * Removes the ad entries at once instead of waiting for the next rebuild.
     */
    @Override
    public void onPremiumUnlocked() {
        refreshAdSlots();
    }

    /**
     * Shows a dialog from API 31 onward, when exact alarms cannot be scheduled and
     * EXACT_ALARM_REQUESTED is not stored. Both buttons store that flag, so the dialog does not
     * show again. Allow opens the system exact-alarm settings for this package, ignoring any
     * failure to launch; Cancel continues to the autostart step. Every other case continues to
     * autostart directly.
     */
    private void checkExactAlarmPermission() {
        if (exactAlarmPromptShown) {
            return;
        }
        exactAlarmPromptShown = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
            if (!alarmManager.canScheduleExactAlarms() && !DefaultApplication.getAppSettings().getBoolean("EXACT_ALARM_REQUESTED", false)) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
                final LanguageManager lang = LanguageManager.INSTANCE;
                builder.setTitle(lang.translate("exact_alarm_title")).setMessage(lang.translate("exact_alarm_desc")).setPositiveButton(lang.translate("allow"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DefaultApplication.getAppSettings().putBoolean("EXACT_ALARM_REQUESTED", true);
                        try {
                            Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                            startActivity(intent);
                        }
                        catch (Exception ex) {

                        }
                    }
                }).setNegativeButton(lang.translate("cancel"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        DefaultApplication.getAppSettings().putBoolean("EXACT_ALARM_REQUESTED", true);

                        // No: mark requested and close dialog.
                        dialog.dismiss();
                        // proceed to next ordered prompt
                        checkAutoStartPrompt();
                    }
                }).setCancelable(false).show();
            } else {
                // proceed to next ordered prompt
                checkAutoStartPrompt();
            }
        } else {
            // proceed to next ordered prompt
            checkAutoStartPrompt();
        }
    }
}
