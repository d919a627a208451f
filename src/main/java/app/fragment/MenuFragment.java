/*
 * Shows the main menu as a RecyclerView of MenuItem entries, in a grid or a list chosen by the
 * persisted MENU_IS_GRID flag and switched from the options menu. A click goes to
 * onMenuItemClicked, which for content-backed items first asks ContentDownloader whether the
 * needed files are up to date and, if not, offers to download them; the download listeners then
 * call openMenuItem once the files arrive. openMenuItem maps each item type to a screen or action,
 * mostly through openScreen, which runs the interstitial ad step before opening. The fragment is
 * also the PrayerTimesView for a PrayerTimesPresenter, attached in onViewCreated and detached in
 * onDestroy, and contentDownloader exists only after onViewCreated.
 */
package app.fragment;

import app.fragments.CategoryHostFragment;

import app.settings.SettingsFragment;

import ui.adapters2.MenuAdapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.ContentRepository;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.maps.MapsActivity;
import com.drasavan.islamvakti.databases.DualarDiyanetDBManager;
import com.drasavan.islamvakti.databases.MessagesDBManager;
import com.drasavan.islamvakti.databases.SitteDBManager;
import com.drasavan.islamvakti.fragment.background.BackGroundFragment;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MenuItem;
import com.drasavan.islamvakti.modals.MenuItemType;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.QuranLangModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.welmenix.WelmenixHostActivity;

import app.ads.ContentDownloader;
import app.ads.FileInfoType;
import app.ads.InterstitialAdManager;
import app.ads.LanguageManager;
import app.ads.ToastPosition;

import app.core.PrayerTimesPresenter;
import app.core.PrayerTimesView;

import app.util.AppUtils;

import app.cities.CityListHostFragment;
import app.contact.ContactUsFragment;
import qibla.QiblaFinderFragment;
import fragments.KazaFragment;
import torsario.TorsarioPageFragment;
import app.norberex.NorbeRexFragment;
import app.notification.ui.NotificationPage;
import app.ui.MainFragment;
import app.stories.ReligiousStoriesFragment;
import app.jalmetro.ZakatScreen;
import memorize.DuaListHostFragment;
import quran.ui.QuranListPage;
import quran.ui.SurahListPage;
import times.PrayerTimesFragment;
import yasin.YasinMemorizeFragment;
import listen.QuranListenFragment;
import fihrist.QuranIndexFragment;
import sitte.SitteBooksFragment;
import radio.RadioFragment;
import tv.TvFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

public class MenuFragment extends BaseFragment implements PrayerTimesView {


    /**
     * Created in onViewCreated, replaced by a new instance whenever the view mode is toggled, and
     * refilled in onActivityResult.
     */
    private MenuAdapter menuAdapter;
    /**
     * Created in onCreate so it exists before onViewCreated attaches this fragment as its view;
     * only the VAKITLERI_GUNCELLE item asks it to load data.
     */
    private PrayerTimesPresenter presenter;
    /**
     * Overwritten from AppUtils.getColumnCount only when grid mode is set up; list mode leaves the
     * previous value in place.
     */
    private int spanCount = 3; // default column count for grid view
    private ContentDownloader contentDownloader;

    private Integer selectedIndex = 1;
    /**
     * Holds the last dialog from showProgress so hideProgress can dismiss it; each showProgress
     * call replaces the reference.
     */
    private AlertDialog progressDialog;


    /**
     * Loads the child categories of parentCatId through a new ContentRepository and packs them
     * with the title under Values_Tag and Title_Tag, the bundle later passed to
     * CategoryHostFragment. Returning null for an empty list lets each caller skip opening the
     * screen and delete the matching cache files instead; for example, NAMAZ passes 1 and ABDEST
     * passes 90.
     */
    private Bundle buildCategoryBundle(int parentCatId, String title) {
        Bundle bundle = new Bundle();
        ContentRepository repository = new ContentRepository(DefaultApplication.appContext);

        // Kategorileri repository üzerinden al
        List categories = repository.getCategories(parentCatId);

        if (categories.isEmpty()) {
            return null; // İçerik yoksa null döndür
        }

        // The list is wrapped in an ArrayList because putParcelableArrayList takes an ArrayList,
        // while the repository returns a plain List.
        bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(categories));
        bundle.putString("Title_Tag", title);
        return bundle;
    }

    /**
     * Uses the same bundle layout as buildCategoryBundle, but takes the categories from
     * DualarDiyanetDBManager with sub-category id 0. Only GUNLUK_DUALAR calls it, and that caller
     * deletes the dualar_diyanet cache files when it gets null.
     */
    private Bundle buildDualarBundle(String title) {
        Bundle bundle = new Bundle();
        DualarDiyanetDBManager dualarDiyanetDBManager = new DualarDiyanetDBManager(DefaultApplication.appContext);
        List categories = dualarDiyanetDBManager.fetchCategoriesBySubCatID(0);

        if (categories.isEmpty()) {
            return null; // İçerik yoksa null döndür
        }

        bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(categories));
        bundle.putString("Title_Tag", title);
        return bundle;
    }

    /**
     * Joins the categories under parents 114 and 195 into one list for the YASIN item, with 114's
     * entries first. If either list is empty the result is null, so both sources must exist; for
     * example, 3 entries under 114 and 2 under 195 give a 5-entry bundle.
     */
    private Bundle buildCombinedBundle(String title) {
        Bundle bundle = new Bundle();
        ContentRepository repository = new ContentRepository(DefaultApplication.appContext);

        // İki kategori listesini birleştir
        List listYasin = repository.getCategories(114);
        List listFortyAyat = repository.getCategories(195);

        if (listYasin.isEmpty() || listFortyAyat.isEmpty()) {
            return null; // İçerik yoksa null döndür
        }

        // addAll appends into listYasin itself, so the combined list is the one that goes into the
        // bundle.
        listYasin.addAll(listFortyAyat);

        bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(listYasin));
        bundle.putString("Title_Tag", title);
        return bundle;
    }
    /**
     * Builds the menu with translated titles, icons and item types; the order of the add calls is
     * the list order handed to MenuAdapter. It uses an anonymous ArrayList subclass whose
     * initializer block runs the adds. It is called again on view creation, on each view toggle
     * and in onActivityResult, so translations and the purchase check are re-read each time.
     */
    private List<MenuItem> buildMenuItems() {
        return new ArrayList<MenuItem>(){{
            // Namaz Vakitleri
            add(new MenuItem(LanguageManager.INSTANCE.translate("times"), R.drawable.ic_menu_times, MenuItemType.VAKITLER));
            add(new MenuItem(LanguageManager.INSTANCE.translate("salat"), R.drawable.ic_menu_salat, MenuItemType.NAMAZ));

            // Dua - Sure - Welmenix
            add(new MenuItem(LanguageManager.INSTANCE.translate("prayAndVersesOld"), R.drawable.ic_menu_duas, MenuItemType.DUA_SURELER));
            add(new MenuItem(LanguageManager.INSTANCE.translate("prayAndVerses"), R.drawable.ic_menu_duas, MenuItemType.DUA_SURELER_EZBER));
            add(new MenuItem(LanguageManager.INSTANCE.translate("wudu"), R.drawable.ic_menu_wudu, MenuItemType.ABDEST));
            // Yasin
            add(new MenuItem(LanguageManager.INSTANCE.translate("yasin"), R.drawable.ic_menu_yasin, MenuItemType.YASIN));
            add(new MenuItem(LanguageManager.INSTANCE.translate("yasin_ezber"), R.drawable.ic_menu_yasin, MenuItemType.YASIN_EZBER));

            // Manevi İçerik
            add(new MenuItem(LanguageManager.INSTANCE.translate("esmaulHusna"), R.drawable.ic_menu_esmaulhusna, MenuItemType.ESAMUL_HUSNA));
            add(new MenuItem(LanguageManager.INSTANCE.translate("religiousInformations"), R.drawable.ic_menu_religious_info, MenuItemType.DINI_BILGILER));

            // Kur'an-ı Kerim Bölümü
            add(new MenuItem(LanguageManager.INSTANCE.translate("quran_old"), R.drawable.ic_menu_quran,MenuItemType.KURAN));
            add(new MenuItem(LanguageManager.INSTANCE.translate("quran"), R.drawable.ic_menu_quran,MenuItemType.KURAN_GELISMIS));
            add(new MenuItem(LanguageManager.INSTANCE.translate("quransound"), R.drawable.ic_menu_quran_listen,MenuItemType.KURAN_DINLE));
            add(new MenuItem(LanguageManager.INSTANCE.translate("fihrist"), R.drawable.ic_menu_fihrist,MenuItemType.KURAN_FIHRIST));
            add(new MenuItem(LanguageManager.INSTANCE.translate("torsario"), R.drawable.ic_menu_torsario,MenuItemType.TORSARIO));

            // Diğer İçerikler
            add(new MenuItem(LanguageManager.INSTANCE.translate("mosqueFinder"), R.drawable.ic_menu_mosque, MenuItemType.CAMI_BUL));
            add(new MenuItem(LanguageManager.INSTANCE.translate("qiblaFinder"), R.drawable.ic_menu_qibla, MenuItemType.KIBLE_BUL));
            add(new MenuItem(LanguageManager.INSTANCE.translate("religiousDates"), R.drawable.ic_menu_religious_dates, MenuItemType.DINI_GUNLER));
            add(new MenuItem(LanguageManager.INSTANCE.translate("dhikr"), R.drawable.ic_menu_dhikr, MenuItemType.ZIKIRMATIK));
            add(new MenuItem(LanguageManager.INSTANCE.translate("latePrays"), R.drawable.ic_menu_kaza, MenuItemType.KAZALAR));
            add(new MenuItem(LanguageManager.INSTANCE.translate("dailyPrays"), R.drawable.ic_menu_daily_duas, MenuItemType.GUNLUK_DUALAR));
            add(new MenuItem(LanguageManager.INSTANCE.translate("religiousStories"), R.drawable.ic_menu_stories, MenuItemType.DINI_HIKAYELER));

            // Kütüb-ü Sitte Bölümü
            add(new MenuItem(LanguageManager.INSTANCE.translate("kutubisitte"), R.drawable.ic_menu_sitte, MenuItemType.KUTUBU_SITTE));
            add(new MenuItem(LanguageManager.INSTANCE.translate("fourtyHadith"), R.drawable.ic_menu_hadith, MenuItemType.KIRK_HADIS));

            // Diğer Özel Bölümler
            add(new MenuItem(LanguageManager.INSTANCE.translate("zakatCalculator"), R.drawable.ic_menu_zakat, MenuItemType.VELBENOR_HESAPLAMA));
            add(new MenuItem(LanguageManager.INSTANCE.translate("ramadan"), R.drawable.ic_menu_ramadan, MenuItemType.RAMAZAN));
            add(new MenuItem(LanguageManager.INSTANCE.translate("muhammed"), R.drawable.ic_menu_prophet, MenuItemType.HZ_MUHAMMED));
            add(new MenuItem(LanguageManager.INSTANCE.translate("ezan"), R.drawable.ic_menu_ezan, MenuItemType.EZAN));
            add(new MenuItem(LanguageManager.INSTANCE.translate("hutbe"), R.drawable.ic_menu_hutbe, MenuItemType.CUMA_HUTBE));
            add(new MenuItem(LanguageManager.INSTANCE.translate("shahada"), R.drawable.ic_menu_shahada, MenuItemType.KELIMEI_SEHADET));

            // Medya ve Eğlence
            add(new MenuItem(LanguageManager.INSTANCE.translate("radio"), R.drawable.ic_menu_radio, MenuItemType.RADYOLAR));
            add(new MenuItem(LanguageManager.INSTANCE.translate("tv"), R.drawable.ic_menu_tv, MenuItemType.IZLE));

            // Diğer Faydalı Bölümler
            add(new MenuItem(LanguageManager.INSTANCE.translate("dateConverter"), R.drawable.ic_menu_date_converter, MenuItemType.MILADI_HICRI));
            add(new MenuItem(LanguageManager.INSTANCE.translate("reminder"), R.drawable.ic_menu_reminder, MenuItemType.HATIRLATICI));
            add(new MenuItem(LanguageManager.INSTANCE.translate("womanspecial"), R.drawable.ic_menu_woman, MenuItemType.KADIN_OZEL));
            add(new MenuItem(LanguageManager.INSTANCE.translate("messages"), R.drawable.ic_menu_messages, MenuItemType.MESAJLAR));
            add(new MenuItem(LanguageManager.INSTANCE.translate("backgrounds"), R.drawable.ic_menu_backgrounds, MenuItemType.DUVAR_KAGIDI));
            add(new MenuItem(LanguageManager.INSTANCE.translate("selectCity"), R.drawable.ic_menu_city, MenuItemType.SEHIR_SEC));
            add(new MenuItem(LanguageManager.INSTANCE.translate("settings"), R.drawable.ic_menu_settings, MenuItemType.AYARLAR));

            // Diğer
            add(new MenuItem(LanguageManager.INSTANCE.translate("otherApps"), R.drawable.ic_menu_other_apps, MenuItemType.DIGER_UYGULAMALAR));
            add(new MenuItem(LanguageManager.INSTANCE.translate("contactUs"), R.drawable.ic_menu_contact, MenuItemType.BIZE_ULASIN));
            add(new MenuItem(LanguageManager.INSTANCE.translate("refreshtimes"), R.drawable.ic_menu_refresh, MenuItemType.VAKITLERI_GUNCELLE));

            // Özel durumlar
            if (!Build.MANUFACTURER.toLowerCase().startsWith("huawe") && !DefaultApplication.hasPurchase()) {
                add(new MenuItem("İslam Vakti Pro", R.drawable.ic_menu_pro, MenuItemType.ISLAM_VAKTI_PRO));
            }
        }};
    }
    /**
     * The screen opens whether or not an ad was shown; wasShown only selects the log message.
     * It returns Unit.INSTANCE because the ad manager's callback is a Kotlin function
     * returning Unit.
     */
    private Unit showAdThenOpenScreen(Class<?> clazz, Bundle bundle, Boolean wasShown) {
        openChildScreen(clazz, bundle);
        if (wasShown) {
            Log.d("AdManager", "Ad was actually shown");
        } else {
            Log.d("AdManager", "Ad skipped (cooldown/cap) or not ready");
        }
        return Unit.INSTANCE;
    }
    /**
     * Same contract as showAdThenOpenScreen, but for an Activity intent: it starts whether or
     * not an ad was shown.
     */
    private Unit showAdThenStartIntent(Intent intent, Boolean wasShown) {
        startActivity(intent);
        if (wasShown) {
            Log.d("AdManager", "Ad was actually shown");
        } else {
            Log.d("AdManager", "Ad skipped (cooldown/cap) or not ready");
        }
        return Unit.INSTANCE;
    }
    /**
     * Sets a DownloadAllOpenListener bound to this list and item before starting the downloads, so
     * the results for this batch reach a listener that knows which entry is last and what to open.
     */
    private void downloadAllThenOpen(List<FileInfoType> fileInfoTypes, MenuItem item, DialogInterface dialogInterface, int i) {
        contentDownloader.setListener(new DownloadAllOpenListener(this,fileInfoTypes,item));
        contentDownloader.downloadFileInfos(fileInfoTypes);
    }
    /**
     * Works in the same order for a single translation: a DownloadOpenListener is set first, then
     * the download of quranLangModel starts, and a successful result opens item.
     */
    private void downloadLanguageThenOpen(MenuItem item,QuranLangModel quranLangModel, DialogInterface dialogInterface, int i) {
        contentDownloader.setListener(new DownloadOpenListener(this,item));
        contentDownloader.downloadQuranTranslation(quranLangModel);
    }
    /**
     * Builds the MESAJLAR bundle from all MessagesDBManager categories, with the same keys and
     * null-on-empty rule as buildCategoryBundle; its caller deletes the mesajlar cache files when
     * null comes back.
     */
    private Bundle buildMessagesBundle(String title) {
        Bundle bundle = new Bundle();
        MessagesDBManager messagesDBManager = new MessagesDBManager(DefaultApplication.appContext);
        List categories = messagesDBManager.getAllCategories();

        if (categories.isEmpty()) {
            return null; // İçerik yoksa null döndür
        }

        bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(categories));
        bundle.putString("Title_Tag", title);
        return bundle;
    }

    /**
     * A screen opened this way first passes through InterstitialAdManager.showWithToast with the
     * content placement, the translated shortBreak text, 1.6 and a centered toast. The lambda then
     * hands the shown flag to showAdThenOpenScreen, which opens clazz with bundle.
     */
    private void openScreen(Class<?> clazz, Bundle bundle) {

        InterstitialAdManager mgr = InterstitialAdManager.Companion.getInstance();
        mgr.showWithToast(getActivity(), "content", LanguageManager.INSTANCE.translate("shortBreak"), 1.6, ToastPosition.CENTER, (wasShown) -> showAdThenOpenScreen( clazz, bundle,wasShown));

    }
    /**
     * Intent counterpart of openScreen; CAMI_BUL uses it to start MapsActivity after the same ad
     * step.
     */
    private void openIntentWithAd(Intent intent) {
        InterstitialAdManager mgr = InterstitialAdManager.Companion.getInstance();
        mgr.showWithToast(getActivity(), "content", LanguageManager.INSTANCE.translate("shortBreak"), 1.6, ToastPosition.CENTER, (wasShown) -> showAdThenStartIntent( intent,wasShown));

    }
    /**
     * Shows the presenter's message in a translated info alert whose done button only dismisses
     * it. Nothing is shown when the fragment is detached or has no context.
     */
    @Override
    public void showError(String error) {
        // Show error dialog if needed
        if (isAdded() && getContext() != null) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), error, LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void showRetry() {
        if (isAdded() && getContext() != null) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("error_prayer_times"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Entry point for MenuAdapter clicks, passed to the adapter as this::onMenuItemClicked. The
     * types listed below go to checkDownloadsThenOpen with the file types they need,
     * KURAN_GELISMIS goes to the translation check, and every other type goes straight to
     * openMenuItem. YASIN, DINI_BILGILER, DUA_SURELER, ABDEST, NAMAZ, RAMAZAN, HZ_MUHAMMED and
     * EZAN all gate on the same FileInfoType.CONTENT check.
     */
    public void onMenuItemClicked(com.drasavan.islamvakti.modals.MenuItem  item) {

        // A switch on a null enum would throw NullPointerException, so items without a type are
        // ignored.
        if (item.type == null) return;
        switch (item.type)
        {
            // MENÜ

            case ESAMUL_HUSNA:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.ESMAULHUSNA),item);
                break;
            case YASIN:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.CONTENT),item);

                break;

            case YASIN_EZBER:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.YASIN),item);

                break;

            case KIRK_HADIS:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.KIRKHADIS),item);

                break;

            case TORSARIO:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.TORSARIO),item);

                break;

            case DUA_SURELER_EZBER:
                // Two files are required here: the item opens at once only if both are up to date,
                // and after a download it opens on SURELER's success because SURELER is last in
                // the list.
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.DUALAR, FileInfoType.SURELER),item);

                break;

            case KUTUBU_SITTE:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.SITTE), item);

                break;

            case DINI_HIKAYELER:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.DINIHIKAYELER),item);

                break;
            case GUNLUK_DUALAR:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.DUALAR_DIYANET),item);

                break;

            case DINI_BILGILER:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.CONTENT),item);

                break;
            case DUA_SURELER:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.CONTENT),item);

                break;
            // KURAN_GELISMIS depends on the saved Quran translation file rather than a fixed
            // FileInfoType, so it goes through checkLanguageThenOpen.
            case KURAN_GELISMIS:
                checkLanguageThenOpen(item);

                break;
            case KURAN:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.KURANBASIT),item);

                break;
            case ABDEST:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.CONTENT),item);

                break;
            case NAMAZ:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.CONTENT),item);

                break;
            case RAMAZAN:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.CONTENT),item);

                break;
            case HZ_MUHAMMED:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.CONTENT),item);

                break;
            case MESAJLAR:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.MESAJLAR),item);

                break;
            case EZAN:
                checkDownloadsThenOpen(Arrays.asList(FileInfoType.CONTENT),item);

                break;
            // Types with no download requirement, such as VAKITLER or RADYOLAR, open directly.
            default:
                openMenuItem(item);
                break;
        }
    }

    /**
     * Performs the action for an item whose content is ready. It is called by onMenuItemClicked,
     * by both check methods when the files are present, and by the download listeners after
     * success. Most cases go through openScreen and so through the ad step, but ISLAM_VAKTI_PRO,
     * SEHIR_SEC and BIZE_ULASIN call openChildScreen directly, DIGER_UYGULAMALAR starts an
     * activity, and a type without a case does nothing.
     */
    public void openMenuItem(com.drasavan.islamvakti.modals.MenuItem  item) {

        if (item.type == null) return;

        switch (item.type)
        {
            case ISLAM_VAKTI_PRO: {
                openChildScreen(SubscriptionFragment.class, null);
            }
            break;

            case VAKITLER: {
                openScreen(PrayerTimesFragment.class, null);
                break;
            }
            // Category items share one pattern: a fixed parent category id and a translated title
            // build the bundle, and when no categories exist nothing opens and cached files
            // matching content are deleted. The ids are 1 for NAMAZ, 67 for DUA_SURELER, 90 for
            // ABDEST, 115 for DINI_BILGILER, 126 for RAMAZAN, 231 for HZ_MUHAMMED and 212 for
            // EZAN.
            case NAMAZ: {
                int parentId = 1;
                String title = LanguageManager.INSTANCE.translate("salat");
                Bundle bundle = buildCategoryBundle(parentId, title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("content");
                }
                break;
            }
            case DUA_SURELER: {
                int parentId = 67;
                String title = LanguageManager.INSTANCE.translate("prayAndVersesOld");
                Bundle bundle = buildCategoryBundle(parentId, title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("content");
                }
                break;
            }
            case DUA_SURELER_EZBER: {
                openScreen(DuaListHostFragment.class, null);
                break;
            }
            case ABDEST: {
                int parentId = 90;
                String title = LanguageManager.INSTANCE.translate("wudu");
                Bundle bundle = buildCategoryBundle(parentId, title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("content");
                }
                break;
            }
            // Uses the combined 114 + 195 bundle, so the screen opens only when both category
            // lists are non-empty.
            case YASIN: {
                String title = LanguageManager.INSTANCE.translate("yasin");
                Bundle bundle = buildCombinedBundle(title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("content");
                }
                break;
            }
            case YASIN_EZBER: {
                openScreen(YasinMemorizeFragment.class, null);
                break;
            }
            case ESAMUL_HUSNA: {
                openScreen(EsmaulHusnaListFragment.class, null);
                break;
            }
            case DINI_BILGILER: {
                int parentId = 115;
                String title = LanguageManager.INSTANCE.translate("religiousInformations");
                Bundle bundle = buildCategoryBundle(parentId, title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("content");
                }
                break;
            }

            case KURAN: {
                openScreen(SurahListPage.class, null);
                break;
            }
            case KURAN_GELISMIS: {
                openScreen(QuranListPage.class, null);
                break;
            }
            case KURAN_DINLE: {
                openScreen(QuranListenFragment.class, null);
                break;
            }
            case KURAN_FIHRIST: {
                openScreen(QuranIndexFragment.class, null);
                break;
            }
            case TORSARIO: {
                // The last Torsario position is stored as a string, "0" when never saved, and is
                // passed on unchanged under "SELECTED_POSITION".
                String selectedPosition = DefaultApplication.getAppSettings().getString("LAST_TORSARIO_POSITION", "0");
                Bundle bundle = new Bundle();
                bundle.putString("SELECTED_POSITION", selectedPosition);
                openScreen(TorsarioPageFragment.class, bundle);

                break;
            }
            // Requires fine location. Dexter reports the outcome to the listener, and only a grant
            // leads to MapsActivity, which is started through openIntentWithAd.
            case CAMI_BUL: {
                // Request location permissions and open MapsActivity
                Dexter.withActivity(getActivity())
                        .withPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                Intent intent = new Intent(getContext(), MapsActivity.class);
                                openIntentWithAd(intent);

                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Toast.makeText(getContext(), LanguageManager.INSTANCE.translate("need_location_info"), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;
            }
            // Uses the same permission flow as CAMI_BUL, but a grant opens QiblaFinderFragment
            // through openScreen instead of starting an activity.
            case KIBLE_BUL: {
                // Request location permissions and open QiblaFinderFragment
                Dexter.withActivity(getActivity())
                        .withPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                openScreen(QiblaFinderFragment.class,null);

                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Toast.makeText(getContext(), LanguageManager.INSTANCE.translate("need_location_info"), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

                break;
            }
            case DINI_GUNLER: {
                openScreen(ReligiousDatesFragment.class, null);
                break;
            }
            case ZIKIRMATIK: {
                openScreen(WelmenixHostActivity.class, null);
                break;
            }
            case KAZALAR: {
                openScreen(KazaFragment.class, null);
                break;
            }
            // Its categories come from buildDualarBundle, and an empty result deletes the
            // dualar_diyanet cache files rather than the content ones.
            case GUNLUK_DUALAR: {
                String title = LanguageManager.INSTANCE.translate("dailyPrays");
                Bundle bundle = buildDualarBundle(title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("dualar_diyanet");
                }
                break;
            }
            case DINI_HIKAYELER: {
                openScreen(ReligiousStoriesFragment.class, null);
                break;
            }
            // Opens only when SitteDBManager.checkDatabase() is true; otherwise cached files
            // matching sitte are deleted and no screen opens.
            case KUTUBU_SITTE: {
                SitteDBManager sitteDBManager = new SitteDBManager(DefaultApplication.appContext);
                if (sitteDBManager.checkDatabase()){
                    openScreen(SitteBooksFragment.class, null);
                }else{
                    AppUtils.deleteCacheFilesMatching("sitte");
                }

                break;
            }
            case KIRK_HADIS: {
                openScreen(FortyHadithFragment.class, null);
                break;
            }
            case VELBENOR_HESAPLAMA: {
                openScreen(ZakatScreen.class, null);
                break;
            }
            case RAMAZAN: {
                int parentId = 126;
                String title = LanguageManager.INSTANCE.translate("ramadan");
                Bundle bundle = buildCategoryBundle(parentId, title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("content");
                }
                break;
            }
            case HZ_MUHAMMED: {
                int parentId = 231;
                String title = LanguageManager.INSTANCE.translate("muhammed");
                Bundle bundle = buildCategoryBundle(parentId, title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("content");
                }
                break;
            }
            case EZAN: {
                int parentId = 212;
                String title = LanguageManager.INSTANCE.translate("ezan");
                Bundle bundle = buildCategoryBundle(parentId, title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("content");
                }
                break;
            }
            case CUMA_HUTBE: {
                openScreen(MainFragment.class, null);
                break;
            }
            case KELIMEI_SEHADET: {
                openScreen(ShahadaPageInfo.class, null);
                break;
            }
            case RADYOLAR: {
                openScreen(RadioFragment.class, null);
                break;
            }
            case IZLE: {
                openScreen(TvFragment.class, null);
                break;
            }
            case MILADI_HICRI: {
                openScreen(DateConverterFragment.class, null);
                break;
            }
            case HATIRLATICI: {
                openScreen(NotificationPage.class, null);
                break;
            }
            case KADIN_OZEL: {
                openScreen(NorbeRexFragment.class, null);
                break;
            }
            // Follows the category pattern with buildMessagesBundle; an empty result deletes the
            // mesajlar cache files.
            case MESAJLAR: {
                String title = LanguageManager.INSTANCE.translate("messages");
                Bundle bundle = buildMessagesBundle(title);
                if (bundle != null) {
                    openScreen(CategoryHostFragment.class, bundle);
                } else {
                    AppUtils.deleteCacheFilesMatching("mesajlar");
                }
                break;
            }
            case DUVAR_KAGIDI: {
                openScreen(BackGroundFragment.class, null);
                break;
            }
            case SEHIR_SEC: {
                openChildScreen(CityListHostFragment.class, null);
                break;
            }
            case AYARLAR: {
                openScreen(SettingsFragment.class, null);
                break;
            }
            // Tries the store app's developer page first; if no activity handles that URI, the
            // ActivityNotFoundException leads to the web address instead. Neither start goes
            // through the ad step.
            case DIGER_UYGULAMALAR: {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=SampleStudio")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
                }
                break;
            }
            case BIZE_ULASIN: {
                openChildScreen(ContactUsFragment.class, null);
                break;
            }
            // Reloads prayer times for the saved city. It needs a stored MyCity with a non-null
            // name, passes its three ids and today's date formatted as dd.MM.yyyy, and does
            // nothing otherwise; the presenter has this fragment as its view since onViewCreated.
            case VAKITLERI_GUNCELLE: {
                MyCity city = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
                if (city != null && city.getName() != null) {
                    presenter.loadPrayerTimes("vakit", city.getUlkeId(), city.getSehirId(), city.getIlceId(), DefaultApplication.createDateFormatter().format("dd.MM.yyyy", new Date()));
                }
                break;
            }
        }
    }

    /**
     * Every type's isUpToDate result must be true for the item to open at once; otherwise the
     * download prompt is shown. For DUA_SURELER_EZBER both DUALAR and SURELER are checked.
     */
    public void checkDownloadsThenOpen(List<FileInfoType> fileInfoTypes, com.drasavan.islamvakti.modals.MenuItem item) {
        boolean conditionMet = true;
        for (FileInfoType fileInfoType : fileInfoTypes) {
            // Because of &&, once one type is out of date the remaining isUpToDate calls are
            // skipped. An empty list leaves conditionMet true, so the item opens.
            conditionMet = conditionMet && contentDownloader.isUpToDate(fileInfoType);
        }

        if (conditionMet) {
            openMenuItem(item);
            return;
        }

        // Without internet, or once the fragment is detached, no download prompt appears and the
        // item stays closed.
        if (AppUtils.ensureInternet(getActivity()) && isAdded()) {
            // Show a confirmation dialog if internet is available
            if (getContext() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setTitle(LanguageManager.INSTANCE.translate("info"));
                builder.setMessage(LanguageManager.INSTANCE.translate("doYouWantDownloadFile"));

                // Yes starts the batch through downloadAllThenOpen, and the item then opens from
                // the listener rather than from here; No only closes the dialog.
                builder.setPositiveButton(LanguageManager.INSTANCE.translate("yes"), (dialog, which) -> downloadAllThenOpen(fileInfoTypes, item, dialog, which));
                builder.setNegativeButton(LanguageManager.INSTANCE.translate("no"), (dialog, which) -> dialog.dismiss());

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }


    @Override
    public void showProgress() {
        if (isAdded() && getContext() != null) {
            progressDialog = AppUtils.createLoadingDialog(getContext(), LanguageManager.INSTANCE.translate("please_wait"));
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Opens the item when hasFilesMatching finds the saved translation's filename. Otherwise,
     * under the same internet and attachment guards as checkDownloadsThenOpen, it asks whether to
     * download that translation.
     */
    public void checkLanguageThenOpen(com.drasavan.islamvakti.modals.MenuItem item) {

        QuranLangModel quranLangModel = LanguageManager.INSTANCE.getSavedQuranTranslation();
        boolean conditionMet = contentDownloader.hasFilesMatching(quranLangModel.getFilename());

        if (conditionMet) {
            openMenuItem(item);
            return;
        }

        if (AppUtils.ensureInternet(getActivity()) && isAdded()) {
            // Show a confirmation dialog if internet is available
            if (getContext() != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setTitle(LanguageManager.INSTANCE.translate("info"));
                builder.setMessage(LanguageManager.INSTANCE.translate("doYouWantDownloadFile"));

                // Yes passes the same quranLangModel that was checked, so the downloaded file is
                // the one looked up above.
                builder.setPositiveButton(LanguageManager.INSTANCE.translate("yes"), (dialog, which) -> downloadLanguageThenOpen(item,quranLangModel, dialog, which));
                builder.setNegativeButton(LanguageManager.INSTANCE.translate("no"), (dialog, which) -> dialog.dismiss());

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showPrayerTimes(List prayTimes) {
        if (prayTimes != null) {
            Collections.reverse(prayTimes);
            DefaultApplication.savePrayTimes(prayTimes);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 with RESULT_OK rebuilds the items. Rebuilding re-runs
        // buildMenuItems, so the purchase-dependent last entry is added or dropped to match the
        // current state.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            // Rebuild the menu items
            menuAdapter.setItems(buildMenuItems());
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new PrayerTimesPresenter();

        getArguments();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_toggle, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull android.view.MenuItem item) {
        // Flips the persisted MENU_IS_GRID flag and builds a new adapter, because grid mode is a
        // MenuAdapter constructor argument. The icons set here must match onPrepareOptionsMenu:
        // R.drawable.ic_view_grid for grid, R.drawable.ic_view_list for list.
        if (item.getItemId() == R.id.item_toggle_view) {
            // The stored flag describes the current mode, so the branch below switches to the
            // other one; for example, false (list) leads to grid with a device-dependent span
            // count.
            boolean isGridView =  DefaultApplication.getAppSettings().getBoolean("MENU_IS_GRID", false);

            // Without a view there is nothing to lay out again, but the click is still reported as
            // handled.
            View rootView = getView();
            if (rootView != null) {
                RecyclerView rv = rootView.findViewById(R.id.fragment_list_rv);
                Context context = rv.getContext();



                if (!isGridView) {

                    DefaultApplication.getAppSettings().putBoolean("MENU_IS_GRID", true);
                    spanCount = AppUtils.getColumnCount(context);
                    rv.setLayoutManager(new GridLayoutManager(context, spanCount));
                    menuAdapter = new MenuAdapter(buildMenuItems(),  true,this::onMenuItemClicked);
                    rv.setAdapter(menuAdapter);
                    menuAdapter.notifyDataSetChanged();
                    item.setIcon(R.drawable.ic_view_grid);
                } else {
                    DefaultApplication.getAppSettings().putBoolean("MENU_IS_GRID", false);
                    menuAdapter = new MenuAdapter(buildMenuItems(), false,this::onMenuItemClicked);
                    rv.setLayoutManager(new LinearLayoutManager(context));
                    rv.setAdapter(menuAdapter);
                    menuAdapter.notifyDataSetChanged();
                    item.setIcon(R.drawable.ic_view_list);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        android.view.MenuItem menuItem = menu.findItem(R.id.item_toggle_view);
        if (menuItem != null) {
            boolean isGridView = DefaultApplication.getAppSettings().getBoolean("MENU_IS_GRID", false);
            if (isGridView) {
                menuItem.setIcon(R.drawable.ic_view_grid);
            } else {
                menuItem.setIcon(R.drawable.ic_view_list);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = view.getContext();

        presenter.attachView(this);
        RecyclerView rv = view.findViewById(R.id.fragment_list_rv);
        boolean isGridView =  DefaultApplication.getAppSettings().getBoolean("MENU_IS_GRID", false);
        if (isGridView) {
            // Grid layout with a device-dependent column count
            spanCount = AppUtils.getColumnCount(context);
            rv.setLayoutManager(new GridLayoutManager(context, spanCount));
            menuAdapter =
                    new MenuAdapter(buildMenuItems(),  true,this::onMenuItemClicked);

        } else {
            menuAdapter =
                    new MenuAdapter(buildMenuItems(),  false,this::onMenuItemClicked);
        }
        rv.setAdapter(menuAdapter);
        TextView versionTextView = view.findViewById(R.id.version_name);
        versionTextView.setText("v. 1.6.3");
        // contentDownloader exists only from this point on; checkDownloadsThenOpen,
        // checkLanguageThenOpen and both download helpers depend on it.
        contentDownloader = new ContentDownloader();

        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu run for this fragment and
        // the view toggle appears.
        setHasOptionsMenu(true);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_menu;
    }
}
