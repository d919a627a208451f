/*
 * Shows the outcome of a zakat calculation opened by ZakatFragment. onCreate takes the
 * VelbenorCalcModel out of the arguments. onViewCreated binds the text views, sets the translated
 * labels, and derives net worth and the zakat text from the model. It then writes each amount
 * through the app's number formatter with "TL" added, and decides whether the banner ad loads.
 */
package app.jalmetro;

import app.fragment.BaseFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.fragment.zekatcalc.models.VelbenorCalcModel;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ads.LanguageManager;

/**
 * Shows assets, debts, net worth, threshold and zakat from the VelbenorCalcModel passed in the
 * arguments. The banner ad loads only when there is no purchase.
 */
public class ZakatResultFragment extends BaseFragment {

    private AdView adView;
    private TextView assetsLabel;
    private TextView debtsLabel;
    private TextView nisapInfoLabel;
    private TextView zakatLabel;
    private TextView nisapLabel;
    private TextView matrahLabel;
    private TextView nisapText;
    private TextView netText;
    private TextView assetsText;
    private TextView zakatText;
    private TextView debtsText;
    private VelbenorCalcModel model;
    /**
     * Both fields are recomputed on every onViewCreated, so they only hold the values for the
     * current view.
     */
    private double netWorth;
    private String zakatResult;

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("zakatCalculator");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zekatcalc_result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated reads model without a null check, so this screen has to be opened with the
        // "SELECTED_VELBENOR_MODEL" argument.
        if (getArguments() != null) {
            model = getArguments().getParcelable("SELECTED_VELBENOR_MODEL");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        netText = view.findViewById(R.id.velbenor_toplam_varlik_title);
        debtsText = view.findViewById(R.id.velbenor_toplam_borc_number);
        assetsText = view.findViewById(R.id.velbenor_toplam_varlik_number);
        zakatText = view.findViewById(R.id.velbenor_miktari_title);
        nisapText = view.findViewById(R.id.velbenor_nisap_miktar_number);
        assetsLabel = view.findViewById(R.id.varlik_number);
        debtsLabel = view.findViewById(R.id.borc_number);
        matrahLabel = view.findViewById(R.id.velbenor_toplam_varlik_borc);
        nisapLabel = view.findViewById(R.id.velbenor_nisap_miktar);
        nisapInfoLabel = view.findViewById(R.id.velbenor_nisap_miktar2);
        zakatLabel = view.findViewById(R.id.velbenor_miktari);

        assetsLabel.setText(LanguageManager.INSTANCE.translate("totalAssets"));
        debtsLabel.setText(LanguageManager.INSTANCE.translate("totalDebts"));
        matrahLabel.setText(LanguageManager.INSTANCE.translate("zakatMatrah"));
        nisapLabel.setText(LanguageManager.INSTANCE.translate("nisapAmount"));
        nisapInfoLabel.setText(LanguageManager.INSTANCE.translate("nisapAmountInfo"));
        zakatLabel.setText(LanguageManager.INSTANCE.translate("totalVelbenorAmount"));

        // Example: assets 10000 and debts 2000 give a net worth of 8000.
        netWorth = model.getTotalVarlik() - model.getTotalBorc();

        // Zakat is 2.5% of net assets once they exceed the nisab
        if (netWorth > model.getNisapMiktar()) {
            zakatResult = String.format("%sTL", DefaultApplication.getNumberFormatter().formatDecimal(netWorth * 0.025, 2, "-"));
        } else {
            zakatResult = LanguageManager.INSTANCE.translate("noZakatRequired");
        }

        // Every amount goes through the same formatter call with arguments 2 and "-" and then gets
        // "TL" appended.
        nisapText.setText(String.format("%sTL", DefaultApplication.getNumberFormatter().formatDecimal(model.getNisapMiktar(), 2, "-")));
        debtsText.setText(String.format("%sTL", DefaultApplication.getNumberFormatter().formatDecimal(model.getTotalBorc(), 2, "-")));
        assetsText.setText(String.format("%sTL", DefaultApplication.getNumberFormatter().formatDecimal(model.getTotalVarlik(), 2, "-")));
        netText.setText(String.format("%sTL", DefaultApplication.getNumberFormatter().formatDecimal(netWorth, 2, "-")));
        zakatText.setText(zakatResult);

        // getView returns the same view passed to this method, because onViewCreated runs after
        // onCreateView has returned it.
        adView = getView().findViewById(R.id.ad_view);

        if (!DefaultApplication.hasPurchase()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // With a purchase no ad is requested, and GONE removes the banner's space from the
            // layout.
            adView.setVisibility(View.GONE);
        }
    }
}
