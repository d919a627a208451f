/*
 * Shows a list of four contact options and sends each tap to a handler that opens a social page,
 * the privacy page or an email composer. The `items` list feeds `BizeUlasAdapter` in
 * `onViewCreated`. The adapter calls back into `handleItemClick`, which matches the tapped entry
 * by its title string. The email path builds a prefilled body from the saved city, `getDeviceName`
 * (which uses `capitalizeWords`) and the OS release.
 */
package app.contact;

import app.fragment.BaseFragment;
import app.ads.LanguageManager;

import ui.adapters2.BizeUlasAdapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.BizeUlasItem;
import com.drasavan.islamvakti.modals.MyCity;

import java.util.ArrayList;
import java.util.List;

public class ContactUsFragment extends BaseFragment {
    /**
     * List order is display order. Titles double as the match keys in `handleItemClick`, so a
     * title changed here needs its branch changed there too. The fourth title is translated once,
     * when the fragment is constructed.
     */
    List<BizeUlasItem> items = new ArrayList<BizeUlasItem>() {
        {
            add(new BizeUlasItem("Facebook", R.drawable.facebook));
            add(new BizeUlasItem("Instagram", R.drawable.instagram));
            add(new BizeUlasItem("Email", R.drawable.emailb));
            add(new BizeUlasItem(LanguageManager.INSTANCE.translate("subscriptionTermsConditions"), R.drawable.privacy));
        }
    };

    /**
     * Uppercases the first letter after the start or after any whitespace, and leaves every other
     * character as it is. Non-letters keep the flag set, so "(abc" becomes "(Abc" and "iPhone x"
     * becomes "IPhone X". Null or empty input is returned unchanged.
     */
    private String capitalizeWords(String str) {
        if (TextUtils.isEmpty(str)) return str;
        char[] charArray = str.toCharArray();
        boolean nextUpper = true;
        StringBuilder result = new StringBuilder();
        for (char c : charArray) {
            if (nextUpper && Character.isLetter(c)) {
                result.append(Character.toUpperCase(c));
                nextUpper = false;
            } else if (Character.isWhitespace(c)) {
                nextUpper = true;
                result.append(c);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * The prefix check is case-sensitive. For example, "Google" with model "Google Pixel" gives
     * "Google Pixel". "samsung" with model "SM-G991B" gives "Samsung SM-G991B", and the model is
     * not capitalized in that branch.
     */
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);  // Marka içeriyorsa sadece modeli döner
        }
        return capitalizeWords(manufacturer) + " " + model;  // Firma + model döner
    }

    private void sendFeedbackEmail() {
        // The city is read from app settings under "SELECTED_CITY". When nothing is stored, a
        // fixed placeholder sentence replaces the name and the three ids.
        MyCity myCity = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
        String cityStr = ((myCity==null) ? "Kayıtlı şehir bulunamadı." : String.format("Şehir ismi = %s , UlkeID = %s , SehirID = %s , IlceID = %s",
                myCity.getName(), myCity.getUlkeId(), myCity.getSehirId(), myCity.getIlceId()));
          String messageDef = "Açıklama: \n\n Uygulama Versiyon: 1.6.3\n Cihaz ve Sürüm: " +
                getDeviceName() + " - " + android.os.Build.VERSION.RELEASE  +"\nŞehir/İlçe: " + cityStr;
        // The message/rfc822 type targets email handlers. The chooser lets the user pick which app
        // sends the message.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@contact.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "İslam Vakti Geri Bildirim");
        email.putExtra(Intent.EXTRA_TEXT, messageDef);
        startActivity(Intent.createChooser(email, "Send mail..."));
    }


    private void openFacebook(Context context) {
        Intent facebookIntent = null;
        try {
            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleapp"));
        } catch (Exception e) { }
        startActivity(facebookIntent);
    }

    /**
     * The first intent is pinned to the Instagram app package. If that app is absent,
     * `ActivityNotFoundException` triggers a second intent with no package, so the profile opens
     * in whatever handles the web address.
     */
    private void openInstagram(Context context) {
        Uri uri = Uri.parse("http://instagram.com/_u/exampleapp");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
        likeIng.setPackage("com.instagram.android");
        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/exampleapp")));
        }
    }
    /**
     * Any exception from the first start falls back to the https channel address.
     */
    private void openYoutube(Context context) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube.com/channel/UCexampleChannelId000000")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexampleChannelId000000")));
        }
    }


    /**
     * Matches with `equals` on the title. A title that matches no branch does nothing. The terms
     * branch translates the same key as the `items` list, so both calls must return the same
     * string for it to fire.
     */
    public void handleItemClick(BizeUlasItem item) {
        if (item.title.equals("Facebook")) {
            openFacebook(getContext());
        } else if(item.title.equals("Instagram")) {
            openInstagram(getContext());
        }
        else if(item.title.equals("Youtube")) {
            openYoutube(getContext());
        }
        else if(item.title.equals(LanguageManager.INSTANCE.translate("subscriptionTermsConditions"))) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/privacy/islamvakti_tr.html")));
        } else if(item.title.equals("Email")) {
            sendFeedbackEmail();
        }
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("contactUs");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_us;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is set up only when the inflated root is itself a `RecyclerView`. Otherwise no
        // adapter is attached and nothing shows.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.setAdapter(new BizeUlasAdapter(items, this::handleItemClick));
        }
    }
}
