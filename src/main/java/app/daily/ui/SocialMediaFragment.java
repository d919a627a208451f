/*
 * Shows a card of four social media buttons that open fixed profile pages. Two buttons open their
 * page directly. The other two first show a two-entry chooser dialog and open the page for the
 * chosen position. Every open goes through openUrl, which does nothing when the fragment is
 * detached, the URL is blank, no app can handle the view intent, or starting it throws.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.tabs.TabPage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drasavan.islamvakti.R;

import app.ads.LanguageManager;

public class SocialMediaFragment extends ListBaseFragment implements TabPage {

    private LinearLayout instagramButton;
    private LinearLayout youtubeButton;
    private LinearLayout facebookButton;
    private LinearLayout tiktokButton;

    private void openInstagram(View view) {
        String instagramUrl = "https://www.instagram.com/exampleapp/";
        openUrl(instagramUrl);
    }

    /**
     * i is the zero-based position in the list shown by showYoutubeDialog; any other value opens
     * nothing.
     */
    private void openYoutubeChannel(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            String youtubeUrl1 = "https://www.youtube.com/@exampleapp";
            openUrl(youtubeUrl1);

        } else if (i == 1) {

            String youtubeUrl2 = "https://www.youtube.com/@examplechannel";
            openUrl(youtubeUrl2);
        }
    }

    private void showYoutubeDialog(View view) {
        if (!isAdded() || getActivity() == null) return;
        // These labels are fixed strings, unlike the Facebook dialog's translated ones, and their
        // order must match the index checks in openYoutubeChannel.
        String[] channels = {"Example App", "Example Channel"};
        // requireContext is safe to call here because of the isAdded check above. The cancel
        // button has a null listener, so it only closes the dialog.
        new AlertDialog.Builder(requireContext())
                .setTitle(LanguageManager.INSTANCE.translate("selectChannel"))
                .setItems(channels, (dialog, which) -> openYoutubeChannel(dialog, which))
                .setNegativeButton(LanguageManager.INSTANCE.translate("cancel"), null)
                .show();
    }

    /**
     * i is the position chosen in showFacebookDialog: 0 opens the page and 1 opens the group, in
     * the same order as its items array.
     */
    private void openFacebookChannel(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            String fbPage = "https://www.facebook.com/exampleapp/";
            openUrl(fbPage);

        } else if (i == 1) {

            String fbGroup = "https://www.facebook.com/groups/example";
            openUrl(fbGroup);
        }
    }

    private void showFacebookDialog(View view) {
        if (!isAdded() || getActivity() == null) return;
        // The order of these items must match the index checks in openFacebookChannel.
        String[] items = {LanguageManager.INSTANCE.translate("fbPage"), LanguageManager.INSTANCE.translate("fbGroup")};
        new AlertDialog.Builder(requireContext())
                .setTitle(LanguageManager.INSTANCE.translate("select"))
                .setItems(items, (dialog, which) -> openFacebookChannel(dialog, which))
                .setNegativeButton(LanguageManager.INSTANCE.translate("cancel"), null)
                .show();
    }



    private void openTiktok(View view) {
        String tiktokUrl = "https://www.tiktok.com/@exampleapp";
        openUrl(tiktokUrl);
    }

    private void openUrl(String url) {
        // A detached fragment or a null or blank URL is ignored here, because startActivity and
        // requireContext need an attached fragment.
        if (!isAdded() || getActivity() == null || url == null || url.trim().isEmpty()) return;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when no installed app handles the URI; the intent is
            // then skipped rather than started.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception ignored) {}
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    @Override
    public Bundle getFragmentArgs() {
        return null;
    }

    @Override
    public String getTitle() {
        // An empty title, unlike the other pages here, which return fixed text.
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each button is optional in the layout; a missing view just gets no listener instead of
        // causing a NullPointerException.
        instagramButton = view.findViewById(R.id.socialMediaInstagram);
        if (instagramButton != null) {
            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openInstagram(view);
                }
            });
        }

        youtubeButton = view.findViewById(R.id.socialMediaYoutube);
        if (youtubeButton != null) {
            youtubeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showYoutubeDialog(view);
                }
            });
        }

        facebookButton = view.findViewById(R.id.socialMediaFacebook);
        if (facebookButton != null) {
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFacebookDialog(view);
                }
            });
        }

        tiktokButton = view.findViewById(R.id.socialMediaTiktok);
        if (tiktokButton != null) {
            tiktokButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openTiktok(view);
                }
            });
        }

        TextView headerText = view.findViewById(R.id.headerText);
        if (headerText != null) {
            headerText.setText(LanguageManager.INSTANCE.translate("socialmedia"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social_media;
    }
}
