/*
 * Shows the Kaza list from DefaultApplication in a RecyclerView through KazaAdapter, and lets the
 * user add named entries from an options-menu dialog. onCreate builds the adapter before
 * onViewCreated attaches it. onViewCreated also stores the context and the notification switch,
 * which the add dialog and onDestroyView depend on, so those must not run before the view exists.
 * When the view is destroyed, the switch state is saved as the badge setting and the badge is set
 * either to the sum of all Kaza counts or to 0.
 */
package fragments;

import ui.adapters2.KazaAdapter;

import app.fragment.BaseFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.Kaza;

import app.ads.LanguageManager;

import app.badge.NotificationUpdater;

import java.util.List;

public class KazaFragment extends BaseFragment {
    /**
     * Taken from the view in onViewCreated; it stays null until then.
     */
    private Context context;
    private KazaAdapter kazaAdapter;
    /**
     * Raw List whose elements are cast to Kaza. The same list object is passed to the adapter and
     * mutated by addKaza.
     */
    private List kazaList;
    /**
     * Assigned in onViewCreated and read in onDestroyView, which would fail if no view had been
     * created.
     */
    private SwitchCompat notificationSwitch;

    /**
     * Input made only of whitespace trims to empty and adds nothing. Otherwise a Kaza built from
     * the trimmed name, 0 and true is appended, and the list is passed to setItems again.
     */
    private void addKaza(EditText editText, DialogInterface dialogInterface, int i) {
        String trim = editText.getText().toString().trim();
        if (trim.isEmpty()) {
            return;
        }
        this.kazaList.add(new Kaza(trim, 0, true));
        this.kazaAdapter.setItems(this.kazaList);
        dialogInterface.cancel();
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("latePrays");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kaza;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The adapter is created here, before any view, so onViewCreated can attach it directly.
        List kazaList = DefaultApplication.getKazaList();
        this.kazaList = kazaList;
        this.kazaAdapter = new KazaAdapter(kazaList);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_kaza, menu);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // With the switch on, the badge shows the total of all counts; for example, counts 3 and 5
        // give a badge of 8. With it off, the badge is cleared to 0.
        if (notificationSwitch.isChecked()) {
            DefaultApplication.setBadgeShown(true);
            int i = 0;
            for (int i2 = 0; i2 < this.kazaList.size(); i2++) {
                i += ((Kaza) this.kazaList.get(i2)).getCount();
            }

            NotificationUpdater.updateBadge(this.context, i);
            return;
        }
        DefaultApplication.setBadgeShown(false);
        NotificationUpdater.updateBadge(this.context, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only add_kaza is handled here and returns true; every other item goes to the superclass.
        if (menuItem.getItemId() == R.id.add_kaza) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            LanguageManager languageManager = LanguageManager.INSTANCE;
            builder.setTitle(languageManager.translate("kazaEnterTitle"));
            builder.setMessage(languageManager.translate("kazaEnterMessage"));
            final EditText editText = new EditText(this.context);
            editText.setHint(languageManager.translate("kazaNamePlaceholder"));
            // Plain single-line text input for the entry name.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
            builder.setView(editText);
            // The lambda keeps the dialog and the EditText so addKaza can read the text and cancel
            // the dialog.
            builder.setPositiveButton(languageManager.translate("save"), (dialog, which) -> KazaFragment.this.addKaza(editText, dialog, which));

            builder.setNegativeButton(languageManager.translate("cancel"), (dialog, which) -> dialog.cancel());

            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // This relies on add_kaza being present, which holds once onCreateOptionsMenu has inflated
        // menu_kaza. The title is translated again each time the menu is prepared.
        menu.findItem(R.id.add_kaza).setTitle(LanguageManager.INSTANCE.translate("add"));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.kaza_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(this.kazaAdapter);
        ((TextView) view.findViewById(R.id.showNotificationCount)).setText(LanguageManager.INSTANCE.translate("showNotificationCount"));
        SwitchCompat switchCompat = view.findViewById(R.id.switch_compat);
        this.notificationSwitch = switchCompat;
        // The switch starts from the stored badge setting, which onDestroyView writes back.
        switchCompat.setChecked(DefaultApplication.isBadgeShown());
    }
}
