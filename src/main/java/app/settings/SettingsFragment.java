/*
 * Shows eight settings entries, built in display order by buildMenuItems and handed to a
 * MenuAdapter in onCreate. Each click arrives in onMenuItemClicked, which opens the matching child
 * screen through openChildScreen with no arguments. The delete entry instead asks for confirmation
 * before clearing cached files and resetting two stored flags. onViewCreated only attaches the
 * adapter with dividers.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.infrastructure.customviews.CustomRecyclerView;
import com.drasavan.islamvakti.modals.MenuItem;
import com.drasavan.islamvakti.modals.MenuItemType;

import app.ads.LanguageManager;
import app.cities.CityListHostFragment;
import app.fragment.BaseFragment;
import app.notification.ui.NotificationPage;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ui.adapters.MenuAdapter;

public class SettingsFragment extends BaseFragment {
    private MenuAdapter adapter;

    private List buildMenuItems() {
        // An anonymous ArrayList subclass is filled in its instance initializer; the order of the
        // add calls is the order shown on screen.
        return new ArrayList() {
            {
                add(new MenuItem(LanguageManager.INSTANCE.translate("languageSettings"), R.drawable.ic_settings_language, MenuItemType.LANGUAGE));
                add(new MenuItem(LanguageManager.INSTANCE.translate("cities"), R.drawable.ic_settings_cities, MenuItemType.SEHIRLER));
                add(new MenuItem(LanguageManager.INSTANCE.translate("reminder"), R.drawable.ic_settings_reminder, MenuItemType.HATIRLATICI));
                add(new MenuItem(LanguageManager.INSTANCE.translate("manualAdjustments"), R.drawable.ic_settings_adjustments, MenuItemType.SAPMA_SURESI));
                add(new MenuItem(LanguageManager.INSTANCE.translate("summertimeCorrection"), R.drawable.ic_settings_summertime, MenuItemType.YAZ_SAATI));
                add(new MenuItem(LanguageManager.INSTANCE.translate("hijriDayCorrection"), R.drawable.ic_settings_hijri, MenuItemType.HICRI_GUN));
                add(new MenuItem(LanguageManager.INSTANCE.translate("kerahatCorrection"), R.drawable.ic_settings_kerahat, MenuItemType.KERAHAT_VAKTI));
                add(new MenuItem(LanguageManager.INSTANCE.translate("deleteAllFiles"), R.drawable.ic_settings_delete, MenuItemType.DELETE_ALL));
            }
        };
    }

    public void onMenuItemClicked(MenuItem item) {
        MenuItemType type = item.type;
        // Items without a type are ignored.
        if (type == null) return;
        switch (type) {
            case LANGUAGE:
                openChildScreen(LanguageSettingsFragment.class, null);
                break;
            case SEHIRLER:
                openChildScreen(CityListHostFragment.class, null);
                break;
            case HATIRLATICI:
                openChildScreen(NotificationPage.class, null);
                break;
            case SAPMA_SURESI:
                openChildScreen(ManualAdjustmentsFragment.class, null);
                break;
            case HICRI_GUN:
                openChildScreen(HijriDayCorrectionFragment.class, null);
                break;
            case YAZ_SAATI:
                openChildScreen(SummertimeCorrectionFragment.class, null);
                break;
            case KERAHAT_VAKTI:
                openChildScreen(KerahatCorrectionFragment.class, null);
                break;
            case DELETE_ALL:
                // Silme işlemini tetiklemek
                new AlertDialog.Builder(requireContext())
                        .setTitle(LanguageManager.INSTANCE.translate("warning"))
                        .setMessage(LanguageManager.INSTANCE.translate("delete_all_files_message"))
                        .setPositiveButton(LanguageManager.INSTANCE.translate("delete"), (dialog, which) -> {
                            // The dialog is dismissed before the cleanup, which then runs on the
                            // calling thread inside this callback.
                            dialog.dismiss();

                            // The kept names depend on the saved language key. For a key "en" they
                            // are "files_android_en", "files_android_en_version" and
                            // "daily_en.sqlite".
                            String filesKey = "files_android_" + LanguageManager.INSTANCE.getSavedLanguage().getKey();
                            AppUtils.clearCacheKeeping(filesKey,
                                    filesKey + "_version",
                                    "daily_" + LanguageManager.INSTANCE.getSavedLanguage().getKey() + ".sqlite");

                            // These flags are written only when the user confirms, after the cache
                            // call returns.
                            DefaultApplication.getAppSettings().putBoolean("IS_ALL_DOWNLOAD", false);
                            DefaultApplication.getAppSettings().putBoolean("IS_TESFIR_DOWNLOAD", false);
                        })
                        .setNegativeButton(LanguageManager.INSTANCE.translate("cancel"), (dialog, which) -> dialog.dismiss())
                        .show();

                break;
            default:
                break;
        }
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("settings");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance and outlives its views, which attach
        // it again in onViewCreated.
        adapter = new MenuAdapter(buildMenuItems(), this::onMenuItemClicked);
        getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomRecyclerView recyclerView = view.findViewById(R.id.fragment_settings_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
