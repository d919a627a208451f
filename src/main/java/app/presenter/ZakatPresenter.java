/*
 * loadItems asks ApiClient for the rate list. On success it turns each rate into a VelbenorModel,
 * using the buying price both as a number and as a "<price> TL" label, and appends the cash and
 * debt rows. Every outcome is posted to the main looper, and the view is read only when the post
 * runs. Missing data and no-data both lead to the same translated message.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import com.drasavan.islamvakti.fragment.zekatcalc.models.KurModel;
import com.drasavan.islamvakti.fragment.zekatcalc.models.KurModelList;
import com.drasavan.islamvakti.fragment.zekatcalc.models.VelbenorModel;

import java.util.ArrayList;
import java.util.List;

import app.ads.LanguageManager;
import app.contract.ZakatView;
import app.data.ApiClient;
import app.data.ApiResult;
import app.data.ResponseCallback;
import app.util.AppUtils;

/**
 * Builds the zakat rows from the API's currency and gold rates, in the API's order (the fourth is
 * gram gold, which the nisab uses), then a Turkish lira cash row and a debt row, both valued 1.
 */
public class ZakatPresenter {

    /**
     * Read inside each posted runnable, so the view attached at delivery time is used; null drops
     * the result.
     */
    private ZakatView view;
    /**
     * Bound to the main looper, so setItems and showMessage run on the UI thread whatever thread
     * the callback comes on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void attachView(ZakatView view) {
        this.view = view;
    }

    public void loadItems() {
        ApiClient.getInstance().fetchKurList(new ResponseCallback() {
            @Override
            public void onSuccess(ApiResult apiResult) {
                KurModelList list = (KurModelList) apiResult.getValue();
                // A null list or null data is treated as a failure.
                if (list == null || list.getData() == null) {
                    onFailure(null);
                    return;
                }
                List<VelbenorModel> models = new ArrayList<>();
                for (KurModel kur : list.getData()) {
                    // getBuying must be a dot-decimal string: "2450.75" gives the value 2450.75
                    // and the label "2450.75 TL", while a comma form makes parseDouble throw
                    // NumberFormatException.
                    models.add(new VelbenorModel(kur.getAd(), Double.parseDouble(kur.getBuying()),
                            kur.getBuying() + " TL", AppUtils.formatDate(kur.getUpdateTime()), false));
                }
                // The last flag is false for every rate row and for cash, and true only for the
                // debt row.
                models.add(new VelbenorModel(LanguageManager.INSTANCE.translate("cash"), 1, "1 TL", "", false));
                models.add(new VelbenorModel(LanguageManager.INSTANCE.translate("debts"), 1, "1 TL", "", true));
                // The built list is posted whole, so the view gets all rows in one setItems call.
                handler.post(() -> {
                    if (view != null) view.setItems(models);
                });
            }

            @Override
            public void onFailure(String error) {
                handler.post(() -> {
                    if (view != null) view.showMessage(LanguageManager.INSTANCE.translate("ratesNotLoaded"));
                });
            }

            @Override
            public void onNoData(String error) {
                onFailure(error);
            }
        });
    }
}
