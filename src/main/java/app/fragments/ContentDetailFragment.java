/*
 * Renders one or more Content records as HTML in a WebView, optionally with an embedded audio
 * player above it. onCreate takes the items either by loading the contents for "Cat_Id_Tag" or
 * from "Values_Tag", and decides whether the fragment has an options menu. onViewCreated sets up
 * the player and then calls loadContent. With two or more items, the menu item swaps the display
 * between the first and second item; showFirst tracks which one the next tap shows, and
 * onPrepareOptionsMenu labels the item accordingly.
 */
package app.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.LanguageManager;
import app.audio.AudioItem;
import app.database.Content;
import app.database.ContentRepository;
import app.fragment.BaseFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ContentDetailFragment extends BaseFragment {

    private WebView webView;
    private FragmentContainerView container;

    private com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment2 audioFragment;
    /**
     * True while item 0 is on screen, meaning the next menu tap shows item 1; each tap flips it.
     */
    private boolean showFirst=true;

    private ArrayList items;
    private String title;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_content_detail;
    }

    /**
     * With several items only the first is rendered, into list.html, and the Arabic placeholders
     * are left unset. A single item uses list.html when its type is 4 and detail.html otherwise,
     * with Arabic font size and line height filled in as well. A placeholder missing from a
     * template is simply left unchanged by replace.
     */
    void loadContent(){
        if (items != null && !items.isEmpty()){
            if (items.size() > 1){
                String html = loadTemplate("list.html")
                        .replace("<!-- content -->", ((Content)items.get(0)).getContent())
                        .replace("<!-- fontsize -->","18px");
                loadHtml(html);
                return;
            }
            Content content = (Content) items.get(0);
            String html = (content.getType()==4)
                    ? loadTemplate("list.html")
                    : loadTemplate("detail.html");
            html = html.replace("<!-- content -->", content.getContent())
                    .replace("<!-- fontsize -->","18px")
                    .replace("<!-- fontsize_arabic -->", "30px")
                    .replace("<!-- lineheight_arabic -->", "60px");

            loadHtml(html);
        }
    }

    String loadTemplate(String name) {
        return AppUtils.readAssetText(getContext(), name);
    }

    /**
     * JavaScript is enabled before loading. The asset base URL lets relative references inside the
     * templates resolve to files in the app's assets.
     */
    void loadHtml(String html) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            title = getArguments().getString("Title_Tag");

            // -1 marks "no category id given", which switches to the list passed under
            // "Values_Tag".
            int category = getArguments().getInt("Cat_Id_Tag", -1);
            if(category != -1){
                ContentRepository repository = new ContentRepository(DefaultApplication.appContext);
                List<Content> allContent = repository.getContents(category);
                items = new ArrayList<>(allContent);
            }else{
                items = getArguments().getParcelableArrayList("Values_Tag");
            }

            // Once read, the list is dropped from the arguments. A later onCreate on the same
            // arguments therefore finds no "Values_Tag" and leaves items null unless "Cat_Id_Tag"
            // was given.
            if(getArguments().containsKey("Values_Tag"))
                getArguments().remove("Values_Tag");

            // The menu is enabled for multiple items or for a single type 2 item.
            // onCreateOptionsMenu, however, inflates a menu only in the multiple-item case.
            if(items != null && !items.isEmpty()){
                if(items.size() > 1){
                    setHasOptionsMenu(true);
                }else{
                    int type = ((Content)items.get(0)).getType();
                    if(type == 2){
                        setHasOptionsMenu(true);
                    }
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // items is non-null here because the menu is only enabled after a non-empty list was
        // found.
        if(items.size() > 1)
            menuInflater.inflate(R.menu.menu_content_detail, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu id leaves content null, so nothing is reloaded and the event goes to
        // super.
        if(items.size() > 1){
            Content content = null;
            if(item.getItemId() == R.id.menu_common_item){
                content = (Content) items.get(showFirst ? 1 : 0); // 0 for man: 1 for woman
                showFirst = !showFirst;

                // Invalidating the menu triggers onPrepareOptionsMenu, which relabels the toggle
                // for the next tap.
                getActivity().invalidateOptionsMenu();
            }
            if(content != null){
                String html = loadTemplate("list.html")
                        .replace("<!-- content -->", content.getContent())
                        .replace("<!-- fontsize -->","18px");
                loadHtml(html);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The label names the item the next tap will show: its subtitle translated, or the "man"
        // or "woman" key when the subtitle is null.
        if(items.size() > 1){
            if(!showFirst){
                String subtitle = ((Content) items.get(0)).getSubtitle();
                if(subtitle == null)
                    subtitle = LanguageManager.INSTANCE.translate("man");
                else
                    subtitle=LanguageManager.INSTANCE.translate(subtitle);
                menu.findItem(R.id.menu_common_item).setTitle(subtitle);
            }else{
                String subtitle = ((Content) items.get(1)).getSubtitle();
                if(subtitle == null)
                    subtitle = LanguageManager.INSTANCE.translate("woman");
                else
                    subtitle=LanguageManager.INSTANCE.translate(subtitle);
                menu.findItem(R.id.menu_common_item).setTitle(subtitle);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        container = view.findViewById(R.id.audio_container);

        // When the first item is of type 2, a child audio player is added for its audio. A player
        // already present in the container is reused, so a recreated view does not add a second
        // one. In every other case the container is hidden.
        if(items != null && !items.isEmpty()){
            if(((Content) items.get(0)).getType() == 2) {
                ArrayList<AudioItem> audios = new ArrayList<>();
                AudioItem item = new AudioItem(((Content) items.get(0)).getAudio(), title, title, title);
                audios.add(item);
                audioFragment = (com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment2) getChildFragmentManager().findFragmentById(R.id.audio_container);
                if(audioFragment == null) {
                    audioFragment = com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment2.Companion.newInstance(audios, 0, title);
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.audio_container,audioFragment)
                            .commit();
                }
            }
            else
                container.setVisibility(View.GONE);
        }else{
            container.setVisibility(View.GONE);
        }

        // Runs after webView is assigned, because loadHtml uses it.
        loadContent();
    }
}
