/*
 * Lists the welmenix entries of one category, whose id comes from the "CATEGORY_ID_TAG" argument.
 * A tap reloads the entry from the database and opens `WelmenixFragment` with it. Edit opens
 * `WelmenixEditFragment` for request 10002. The menu item, shown only for category 3, opens the
 * same form empty for request 10001. A `RESULT_OK` for either code reloads the list from the
 * database and shows a matching alert.
 */
package app.welmenix;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Welmenix;
import com.drasavan.islamvakti.databases.WelmenixDBManager;
import com.drasavan.islamvakti.infrastructure.customviews.CustomRecyclerView;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.util.AppUtils;
import app.welmenix.adapters.WelmenixAdapter;

public class WelmenixListFragment extends BaseFragment implements WelmenixAdapter.OnWelmenixActionListener {
    private WelmenixDBManager welmenixDbManager;
    private WelmenixAdapter welmenixAdapter;
    /**
     * Stays 0 when no arguments are given.
     */
    private int categoryId;

    @Override
    protected int getLayoutId() {
        // Reuses the category layout, which provides the welmenixCategoryRecyclerView id looked up
        // below.
        return R.layout.fragment_welmenix_categories;
    }

    @Override
    public void onDeleteWelmenix(int id) {
        // Deletes only the database row. This method does not reload the adapter's list.
        welmenixDbManager.deleteWelmenix(id);
    }

    @Override
    public void onWelmenixClick(int id) {
        Bundle data = new Bundle();
        // The entry is read fresh from the database by id rather than taken from the adapter.
        data.putParcelable("SELECTED_WELMENIX", welmenixDbManager.getWelmenixById(id));
        this.navigateTo("ZikirmatikFragment", WelmenixFragment.class, true, data);
    }

    @Override
    public void onEditWelmenix(Welmenix welmenix) {
        Bundle data = new Bundle();
        data.putParcelable("SELECTED_WELMENIX",welmenix);
        // The request code 10002 is what `onActivityResult` matches for the update alert.
        this.openChildScreenForResult(WelmenixEditFragment.class, data, 10002);
    }

    @Override
    public String getTitle() { return LanguageManager.INSTANCE.translate("dhikr"); }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10001 is a new entry and 10002 an edit. Both reload the current category and
        // call `loadInterstitialAd`, differing only in the alert text. Other codes and non-OK
        // results are ignored.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            loadInterstitialAd();
            this.welmenixAdapter.updateList(welmenixDbManager.getZikirsByCategory(this.categoryId));
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("dhikirAddSuccess"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK) {
            loadInterstitialAd();
            this.welmenixAdapter.updateList(welmenixDbManager.getZikirsByCategory(this.categoryId));
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("dhikirUpdateSuccess"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // The id was stored with `putSerializable` as a boxed int, which `getInt` reads back.
            // A missing key gives 0.
            this.categoryId = getArguments().getInt("CATEGORY_ID_TAG");
        }
        // Must follow the argument read, because the third argument depends on `categoryId`. It is
        // true only for category 3.
        welmenixAdapter = new WelmenixAdapter(getContext(), this, this.categoryId == 3);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_welmenix_creation, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.createNewWelmenix) {
            // Null arguments put the form in create mode.
            this.openChildScreenForResult(WelmenixEditFragment.class, null, 10001);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.createNewWelmenix);
        // Only category 3 shows the add item. In every other category it is hidden.
        if (this.categoryId == 3) {
            menuItem.setVisible(true);
            menuItem.setTitle(LanguageManager.INSTANCE.translate("add"));
        } else {
            menuItem.setVisible(false);
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The database manager is created only here. onDeleteWelmenix, onWelmenixClick and
        // onActivityResult rely on the view having been created first.
        welmenixDbManager = new WelmenixDBManager(view.getContext());

        CustomRecyclerView recyclerView = view.findViewById(R.id.welmenixCategoryRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(welmenixAdapter);
        // The initial load. Later reloads happen only in `onActivityResult`.
        welmenixAdapter.updateList(welmenixDbManager.getZikirsByCategory(this.categoryId));
    }
}
