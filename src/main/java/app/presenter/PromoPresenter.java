/*
 * Sends a promo code to the data service under the "promo" key and reports only the response
 * status to an attached ActionListener through onActionResult; errors and failures both go to
 * onActionFailed.
 */
package app.presenter;

import com.drasavan.islamvakti.modals.country.ResponsePromo;

import app.data.BaseDownloader;
import app.data.BaseRequest;
import app.listeners.ActionListener;

public class PromoPresenter extends BaseRequest {

    public void loadPromo(String code){

        getCache().getDataService().getPromo("promo", code, new BaseDownloader.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                onPromo((ResponsePromo) result);
            }

            @Override
            public void onError(String error) {
                if(getListener()!=null){
                    ((ActionListener)getListener()).onActionFailed(error);
                }
            }

            // Only getStatus is forwarded, and nothing is sent when no listener is attached.
            public void onPromo(ResponsePromo result) {
                if(getListener()!=null){

                    ((ActionListener)getListener()).onActionResult(result.getStatus());
                }
            }

            @Override
            public void onFailure(String error) {
                if(getListener()!=null){
                    ((ActionListener)getListener()).onActionFailed(error);
                }
            }
        });
    }
}
