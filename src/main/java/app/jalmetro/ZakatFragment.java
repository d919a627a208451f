/*
 * Shows the zakat input items in a list and totals them when the calculate button is pressed. The
 * presenter is attached to this view and asked to load items, and setItems hands the items it
 * delivers to the adapter. On calculate, each item's count times its value is added to assets or
 * to debts depending on isBorc, and a nisab threshold is taken from the fourth item. The totals go
 * to ZakatResultFragment inside a VelbenorCalcModel. Clear resets only the counts in the adapter.
 */
package app.jalmetro;

import app.fragment.BaseFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.LanguageManager;
import app.contract.ZakatView;
import app.presenter.ZakatPresenter;
import app.util.AppUtils;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.fragment.zekatcalc.models.VelbenorCalcModel;
import com.drasavan.islamvakti.fragment.zekatcalc.models.VelbenorModel;
import com.drasavan.islamvakti.infrastructure.customviews.CustomRecyclerView;

import velbenor.ui.VelbenorAdapter;

import java.util.List;

public class ZakatFragment extends BaseFragment implements ZakatView {

    private ZakatPresenter presenter;
    private VelbenorAdapter adapter;
    private Button calculateButton;
    private Button clearButton;

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("zakatCalculator");
    }

    @Override
    public void setItems(List models) {
        adapter.setItems(models);
    }

    @Override
    public void showMessage(String message) {
        // The alert needs a context, so a message that arrives while the fragment is detached is
        // dropped.
        if (getContext() == null)
            return;

        AppUtils.showAlertDialog(
                getContext(),
                LanguageManager.INSTANCE.translate("info"),
                message,
                LanguageManager.INSTANCE.translate("done"),
                (dialog, which) -> dialog.dismiss()
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zekatcalc;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ZakatPresenter();
        adapter = new VelbenorAdapter(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view is attached before loadItems is called further down, so loaded items have
        // somewhere to go.
        presenter.attachView(this);

        CustomRecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        calculateButton = view.findViewById(R.id.calc_button);
        clearButton = view.findViewById(R.id.temizle_button);

        calculateButton.setText(LanguageManager.INSTANCE.translate("calculate"));
        clearButton.setText(LanguageManager.INSTANCE.translate("clear"));

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entered counts are reset; the item list itself stays in place.
                adapter.clearCounts();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        presenter.loadItems();

        calculateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<VelbenorModel> models = adapter.getItems();

                // An empty list means no items have arrived yet, so a reload is requested instead
                // of computing totals from nothing.
                if (models.size() == 0) {
                    presenter.loadItems();
                    return;
                }

                // Nisab threshold: the fourth item's unit value times 80.18
                double nisapMiktar = models.get(3).getValueNumber() * 80.18;
                // The nisab line above assumes the list holds at least four items.
                double toplamVarlik = 0;
                double toplamBorc = 0;

                // Example: an asset item with count 2 and value 100 adds 200 to assets, and a debt
                // item with count 1 and value 50 adds 50 to debts.
                for (int i = 0; i < models.size(); i++) {
                    VelbenorModel model = models.get(i);

                    if (model.isBorc()) {
                        toplamBorc += model.getCount() * model.getValueNumber();
                    } else {
                        toplamVarlik += model.getCount() * model.getValueNumber();
                    }
                }

                // Only raw totals and the threshold are passed on; net worth and the zakat amount
                // are worked out on the result screen.
                VelbenorCalcModel velbenorCalcModel = new VelbenorCalcModel(toplamVarlik,
                        toplamBorc,
                        nisapMiktar);

                Bundle bundle = new Bundle();
                // This key is the one ZakatResultFragment reads its model from in onCreate.
                bundle.putParcelable("SELECTED_VELBENOR_MODEL", velbenorCalcModel);
                navigateTo("VelbenorResultFragment", ZakatResultFragment.class, true, bundle);
            }
        });
    }
}
