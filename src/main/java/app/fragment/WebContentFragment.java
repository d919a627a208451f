/*
 * Puts the "HEADER_TAG" text into the host header and fills a WebView from the arguments. A URL
 * under "URL_TAG" is loaded directly; without that key, text under "TEXT_TAG" is rendered as HTML;
 * with neither key the view stays blank.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drasavan.islamvakti.R;

public class WebContentFragment extends BaseFragment {

    private WebView webView;
    private String  headerText;
    private String  urlContent;
    private String  textContent;

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_content;
    }

    @Override
    public void onViewCreated(View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        webView = v.findViewById(R.id.webContent);

        Bundle args = getArguments();

        headerText = args.getString("HEADER_TAG");
        setHeader(headerText);

        webView.setVisibility(View.VISIBLE);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE the WebView does not reuse cached copies of the content.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (args.containsKey("URL_TAG")) {
            urlContent = args.getString("URL_TAG");
            webView.loadUrl(urlContent);
        } else if (args.containsKey("TEXT_TAG")) {
            textContent = args.getString("TEXT_TAG");
            // Null text becomes empty, and newlines become <br> because HTML collapses them; for
            // example, "a\nb" renders as two lines.
            String str = textContent == null ? "" : textContent;
            String str2 = str.replace("\n", "<br>");

            webView.loadDataWithBaseURL(null, str2, "text/html; charset=UTF-8", "UTF-8", null);
        }
    }
}
