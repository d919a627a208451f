/*
 * Runs the subscription screen. It labels the cards and texts from translations, lets the user
 * select the monthly or the annual card, and starts a store purchase flow for the matching product
 * id. In onCreate it registers as the StoreHelper listener; in onViewCreated it shows prices if
 * product details are already loaded and otherwise asks the store to connect. Purchase unlocked,
 * no purchases and promo success each set RESULT_OK and finish the host activity, with purchase
 * and promo success also saving a settings flag.
 */
package app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.LanguageManager;
import app.core.PurchaseListener;
import app.core.StoreHelper;
import app.listeners.ActionListener;
import api.PromoResult;
import app.presenter.PromoPresenter;
import app.util.AppUtils;

public class SubscriptionFragment extends BaseFragment implements PurchaseListener, ActionListener {

    RelativeLayout monthlyCard;
    TextView monthlyPrice;
    TextView monthlyTitle;
    TextView monthlyNote;

    RelativeLayout annualCard;
    TextView annualPrice;
    TextView annualTitle;
    TextView annualNote;
    TextView termsLink;
    TextView promoLink;

    RelativeLayout subscribeButton;
    RelativeLayout continueButton;

    PromoPresenter promoPresenter;
    private Boolean    firstLoad      = Boolean.TRUE;
    /**
     * Selection state mirrored from the cards; both start false, and after any card click exactly
     * one is true.
     */
    Boolean monthlySelected = Boolean.FALSE;
    Boolean annualSelected = Boolean.FALSE;

    /**
     * Saves IS_PURCHASED_SUB, then returns RESULT_OK to the caller and closes the host activity;
     * needs the fragment to be attached.
     */
    private  void onPurchaseSuccess(){
        DefaultApplication.getAppSettings().putBoolean("IS_PURCHASED_SUB",true);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Only asks StoreHelper to connect using the application context; no purchase flow is launched
     * here.
     */
    private void startPurchase()
    {
        StoreHelper.getInstance().connect(DefaultApplication.appContext);
    }
    /**
     * Stores the selection and restyles the card; when it is unselected, the price gets its own
     * colour, separate from the title and note.
     */
    private void updateMonthlyUi(Boolean selected)
    {
        monthlySelected = selected;
        if (selected)
        {
            monthlyCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_bg_selected));
            monthlyTitle.setTextColor(getResources().getColor(R.color.selectedCardTextColor));
            monthlyNote.setTextColor(getResources().getColor(R.color.selectedCardTextColor));
            monthlyPrice.setTextColor(getResources().getColor(R.color.selectedCardTextColor));
        }
        else
        {
            monthlyCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_bg_unselected));
            monthlyTitle.setTextColor(getResources().getColor(R.color.unselectedCardTextColor));
            monthlyNote.setTextColor(getResources().getColor(R.color.unselectedCardTextColor));
            monthlyPrice.setTextColor(getResources().getColor(R.color.unselectedPriceTextColor));
        }
    }

    /**
     * Same styling rule as updateMonthlyUi, applied to the annual card.
     */
    private void updateAnnualUi(Boolean selected)
    {
        annualSelected = selected;
        if (selected)
        {
            annualCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_bg_selected));
            annualTitle.setTextColor(getResources().getColor(R.color.selectedCardTextColor));
            annualNote.setTextColor(getResources().getColor(R.color.selectedCardTextColor));
            annualPrice.setTextColor(getResources().getColor(R.color.selectedCardTextColor));
        }
        else
        {
            annualCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.card_bg_unselected));
            annualTitle.setTextColor(getResources().getColor(R.color.unselectedCardTextColor));
            annualNote.setTextColor(getResources().getColor(R.color.unselectedCardTextColor));
            annualPrice.setTextColor(getResources().getColor(R.color.unselectedPriceTextColor));
        }

    }

    /**
     * The input takes at most 7 characters. Done hands the text, which may be empty, to the
     * PromoPresenter attached in onViewCreated, and Cancel just closes the dialog.
     */
    private void showPromoCodeDialog() {
        EditText input = new EditText(getContext());
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(7);
        input.setFilters(filterArray);
        AlertDialog.Builder promoCodeDialog = new AlertDialog.Builder(getContext());
        promoCodeDialog.setTitle(LanguageManager.INSTANCE.translate("promoCode"));
        promoCodeDialog.setMessage(LanguageManager.INSTANCE.translate("promocodeDesc"));
        promoCodeDialog.setView(input);
        promoCodeDialog.setPositiveButton(LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String code = input.getText().toString();
                promoPresenter.loadPromo(code);
            }
        });


        promoCodeDialog.setNegativeButton(LanguageManager.INSTANCE.translate("cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        promoCodeDialog.show();
    }
    @Override
    public void onNoPurchases() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onActionFailed(String message) {
        if (message != null) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), message, LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Looks up each price by product id in StoreHelper and needs the view to exist, because it
     * writes into the price TextViews.
     */
    public void updatePrices() {
        monthlyPrice.setText( StoreHelper.getInstance().getPrice("islamvakti_aylik"));
        annualPrice.setText(StoreHelper.getInstance().getPrice("islamvakti_yillik" ));
    }
    @Override
    public void onPremiumUnlocked() {
        onPurchaseSuccess();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscription;
    }

    @Override
    public String getTitle() {
        return "İslam Vakti Pro";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        promoPresenter = new PromoPresenter();

        // StoreHelper holds a single listener field, so this assignment replaces any listener set
        // before.
        StoreHelper.getInstance().listener = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onActionResult(PromoResult actionResult) {
        if (actionResult.isSuccess()) {
            DefaultApplication.getAppSettings().putBoolean("IS_PROMO",true);
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        else {
            if (actionResult.getMessage() != null)
            {
                AppUtils.createProgressDialog(getContext(), actionResult.getMessage());
            }

        }
    }
    @Override
    public void onViewCreated(View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The presenter receives this fragment as its ActionListener here, once the view exists.
        promoPresenter.attach(this);
        final Context  context  = v.getContext();


        monthlyCard = v.findViewById(R.id.subMonthlyCard);
        monthlyPrice = v.findViewById(R.id.subMonthlyPrice);
        monthlyTitle = v.findViewById(R.id.subMonthlyTitle);
        monthlyNote = v.findViewById(R.id.subMonthlyNote);
        monthlyTitle.setText(LanguageManager.INSTANCE.translate("subscriptionMonthly"));
        monthlyNote.setText(LanguageManager.INSTANCE.translate("subscriptionNote"));
        annualCard = v.findViewById(R.id.subAnnualCard);
        annualPrice = v.findViewById(R.id.subAnnualPrice);
        annualTitle = v.findViewById(R.id.subAnnualTitle);
        annualNote = v.findViewById(R.id.subAnnualNote);
        annualTitle.setText(LanguageManager.INSTANCE.translate("subscriptionAnnual"));
        annualNote.setText(LanguageManager.INSTANCE.translate("subscriptionNote"));
        subscribeButton = v.findViewById(R.id.subscriptionSubButton);

        // Prices start blank and are filled by updatePrices.
        monthlyPrice.setText("");
        annualPrice.setText("");

        continueButton = v.findViewById(R.id.subscriptionContinue);

        termsLink = v.findViewById(R.id.subscriptionTermsContitions);
        promoLink = v.findViewById(R.id.subscriptionPromoCode);
        termsLink.setText(LanguageManager.INSTANCE.translate("subscriptionTermsConditions"));
        promoLink.setText(LanguageManager.INSTANCE.translate("promoCode"));

        TextView subDesc = v.findViewById(R.id.subDescTitle);
        subDesc.setText(LanguageManager.INSTANCE.translate("subscriptionDescriptionTitle"));
        TextView desc1 = v.findViewById(R.id.subDesc);
        desc1.setText(LanguageManager.INSTANCE.translate("subscriptionDescriptionContent"));
        TextView desc2 = v.findViewById(R.id.subDesc2);
        desc2.setText(LanguageManager.INSTANCE.translate("subscriptionDescriptionContent2"));
        TextView payment = v.findViewById(R.id.subPayment);
        payment.setText(LanguageManager.INSTANCE.translate("subscriptionPayment"));
        TextView restore = v.findViewById(R.id.subRestore);
        restore.setText(LanguageManager.INSTANCE.translate("subscriptionRestore"));
        TextView subscriptionInfo = v.findViewById(R.id.subInfoContent);
        subscriptionInfo.setText(LanguageManager.INSTANCE.translate("subscriptionInfoContent"));

        // The promo link is hidden unless the IS_PROMO_ACTIVE setting is true, and that setting
        // defaults to false.
        boolean is_promo_active = DefaultApplication.getAppSettings().getBoolean("IS_PROMO_ACTIVE",false);
        if (!is_promo_active)
        {
            promoLink.setVisibility(View.GONE);
        }
        promoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPromoCodeDialog();
            }
        });

        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the terms page in whichever app handles ACTION_VIEW for the link.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policies.example/privacy/terms_tr.html"));
                startActivity(browserIntent);
            }
        });

        // Continue only reconnects the store; it neither buys anything nor closes the screen.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase();
            }
        });
        // Each card click selects that card and deselects the other.
        monthlyCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAnnualUi(Boolean.FALSE);
                updateMonthlyUi(Boolean.TRUE);
            }
        });
        annualCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAnnualUi(Boolean.TRUE);
                updateMonthlyUi(Boolean.FALSE);
            }
        });
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens until a card is selected; after that, the selected card's
                // product id goes to StoreHelper's purchase flow.
                if (monthlySelected || annualSelected)
                {
                    if (monthlySelected)
                    {
                        StoreHelper.getInstance().launchPurchaseFlow(getActivity(),  "islamvakti_aylik");
                    }
                    if (annualSelected)
                    {
                        StoreHelper.getInstance().launchPurchaseFlow(getActivity(), "islamvakti_yillik");
                    }
                }

            }
        });
        // Shows prices at once if product details were fetched earlier; otherwise it starts a
        // store connection, and the price fields stay blank here.
        if (!StoreHelper.getInstance().productDetails.isEmpty())
        {
           updatePrices();
        } else
        {
            StoreHelper.getInstance().connect(getContext());
        }




    }
}
