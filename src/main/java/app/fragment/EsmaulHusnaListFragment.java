/*
 * Shows the items read through DataDBManager in a vertical RecyclerView. Opening an item shows its
 * name and detail in a WebContentFragment child screen, and a bitmap passed up by the adapter can
 * be shared. A menu entry opens the whole list as a landscape slideshow; when the user comes back,
 * onResume requests an interstitial, and once one is shown the flags stop further requests for
 * this instance.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DataDBManager;
import com.drasavan.islamvakti.databases.EsmaulHusnaItem;

import app.ads.LanguageManager;
import app.util.AppUtils;

import ui.adapters2.EsmaulHusnaAdapter;

import java.util.ArrayList;
import java.util.List;

public class EsmaulHusnaListFragment extends BaseFragment implements EsmaulHusnaAdapter.EsmaulHusnaClickListener {

    private List esmaulHusnaItems;
    /**
     * Set by the showInterstitialAd override, which the base calls only after a successful load; a
     * failed load leaves it false, so the next resume tries again.
     */
    boolean adShown = false;
    /**
     * True only after the slideshow has been launched, so earlier resumes request no ad.
     */
    boolean openedDetail = false;
    @Override
    public void onShare(Bitmap bitmap) {

        AppUtils.shareImage(getActivity(),bitmap);
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("esmaulHusna");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_esmaul_husna_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        esmaulHusnaItems = null;
        DataDBManager dataDBManager = new DataDBManager(getContext());
        // Loaded once per fragment instance, so the same list backs the adapter every time the
        // view is recreated.
        esmaulHusnaItems = dataDBManager.getEsmaulHusna();
        // Without this flag the fragment's onCreateOptionsMenu is not called, so the slideshow
        // entry would never appear.
        setHasOptionsMenu(true);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.slideshow_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.photSlideshow) {

            Bundle data = new Bundle();
            // The list is copied into an ArrayList because the bundle method takes that type; the
            // items must be Parcelable.
            data.putParcelableArrayList("Values_Tag", new ArrayList<>(esmaulHusnaItems));
            openedDetail = true;
            openLandscapeScreen(EsmaulHusnaSlideshowFragment.class,data);


            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first; a load starts only after the slideshow was
        // opened and before any ad has been shown.
        if (!adShown && openedDetail)
        {
            loadInterstitialAd();
        }

    }
    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        final Context         context       = v.getContext();
        RecyclerView recyclerView  = v.findViewById(R.id.esmaulHusnaList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final EsmaulHusnaAdapter adapter   = new EsmaulHusnaAdapter(esmaulHusnaItems,this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemOpened(EsmaulHusnaItem item) {
        Bundle data  = new Bundle();
        data.putString("HEADER_TAG", item.getName());
        data.putString("TEXT_TAG",item.getDetail());
        openChildScreen(WebContentFragment.class,data);

    }
    @Override
    public void showInterstitialAd() {
        super.showInterstitialAd();
        adShown = true;
    }
}
