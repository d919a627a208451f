/*
 * Shows a list of Category entries passed in under "Values_Tag" and routes each tap by the
 * category's type and sub-id. A "list" category opens a language chooser for audio (sub-id 235), a
 * single audio player (sub-id 215), a nested category list, or a content detail screen. A "mesaj"
 * category opens a message list, and a "dualar_diyanet" category opens either its sub-categories
 * in a new host or a prayer list. Every destination gets a Bundle keyed with "Values_Tag" and
 * "Title_Tag" and is pushed with navigateTo. The adapter is built in onCreate from the arguments
 * and attached in onViewCreated, so onCreate must run first.
 */
package app.fragments;

import ui.adapters2.TitledItemAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;
import app.audio.AudioItem;
import app.database.Category;
import app.database.Content;
import app.database.ContentRepository;
import app.fragment.BaseFragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DualarDiyanetDBManager;
import com.drasavan.islamvakti.databases.MessagesDBManager;
import com.drasavan.islamvakti.fragment.audio.AudioPlayerFragment;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryListFragment extends BaseFragment {

    /**
     * Raw list read from "Values_Tag"; it stays null when the fragment has no arguments and is
     * handed to the adapter as is.
     */
    private ArrayList values;
    /**
     * Returned as the screen title and forwarded as "Title_Tag" to the audio screens opened from
     * here.
     */
    private String title;

    private TitledItemAdapter adapter;


    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_category_list;
    }

    /**
     * The dialog's position indexes allAudios, which was filled in the same order as the labels
     * shown, so position i gives the "link|lang" string behind the i-th label.
     */
    private void onChoiceSelected(ArrayList<String> allAudios, Category category, DialogInterface dialogInterface, int position){
        String data = allAudios.get(position);
        openAudio(data, category);
    }

    private void openAudio(String data, Category category){
        ArrayList<AudioItem> audios = new ArrayList<>();
        // Splits the "link|lang" value on the pipe and takes the first part as the audio link, so
        // "a.mp3|en" plays "a.mp3". A value with no pipe is used whole.
        String[] parts = data.split("\\|");
        String audio = parts.length > 0 ? parts[0] : "";
        String lang = parts.length > 1 ? parts[1] : "";

        AudioItem item = new AudioItem(audio, category.getName(), category.getName(), getTitle());
        audios.add(item);
        Bundle bundle = new Bundle();
        // The player gets a one-entry list, and "Item_Tag" 0 selects that single entry.
        bundle.putParcelableArrayList("Values_Tag", audios);
        bundle.putInt("Item_Tag", 0);
        bundle.putString("Title_Tag", title);
        navigateTo("Audio", AudioPlayerFragment.class, true, bundle);
    }

    /**
     * Passes only the category id; ContentDetailFragment loads the contents for "Cat_Id_Tag"
     * itself.
     */
    private void openCategory(int catId, String title){
        Bundle bundle = new Bundle();
        bundle.putInt("Cat_Id_Tag", catId);
        bundle.putString("Title_Tag", title);
        navigateTo(title, ContentDetailFragment.class, true, bundle);
    }

    /**
     * Loads the child categories of catId and pushes another CategoryListFragment with them, so
     * each tap descends one level.
     */
    private void openNestedCategory(int catId, String title) {
        Bundle bundle = new Bundle();

        ContentRepository repository = new ContentRepository(DefaultApplication.appContext);
        List<Category> allCategories = repository.getCategories(catId);

        bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(allCategories));
        bundle.putString("Title_Tag", title);

        navigateTo(title, CategoryListFragment.class, true, bundle);
    }

    private void openDualarCategory(Category category) {
        Bundle bundle = new Bundle();

        DualarDiyanetDBManager manager = new DualarDiyanetDBManager(DefaultApplication.appContext);

        // Try to fetch sub-categories
        List subCategories = manager.fetchCategoriesBySubCatID(category.getId());

        // With no sub-categories, the category's contents go to DuaListFragment. Otherwise the
        // sub-categories go to CategoryHostFragment, whose first screen is again this list class
        // receiving the same bundle.
        if (subCategories.isEmpty()) {
            // No sub-categories, fetch actual content
            List contents = manager.fetchContentByCatID(category.getId());
            bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(contents));
            bundle.putString("Title_Tag", category.getName());
            navigateTo("DualarDiyanetListFragment", DuaListFragment.class, true, bundle);
        } else {
            // Sub-categories exist
            bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(subCategories));
            bundle.putString("Title_Tag", category.getName());
            navigateTo("ListNavigator", CategoryHostFragment.class, true, bundle);
        }
    }

    /**
     * Loads the messages for the category id and shows them in MessageListFragment under catName.
     */
    private void openMessages(Category category, String catName) {
        Bundle bundle = new Bundle();
        MessagesDBManager manager = new MessagesDBManager(DefaultApplication.appContext);
        List contents = manager.getContentByCategoryId(category.getId());

        bundle.putParcelableArrayList("Values_Tag", new ArrayList<>(contents));
        bundle.putString("Title_Tag", catName);
        navigateTo("MessageListFragment", MessageListFragment.class, true, bundle);
    }

    /**
     * Dispatches on the category type. Any type other than "list", "mesaj" or "dualar_diyanet"
     * makes the tap do nothing.
     */
    public void onItemClicked(Category category) {
        if (category.getType().equals("list")) {
            ContentRepository repository = new ContentRepository(DefaultApplication.appContext);

            if (category.getSubId() == 235) {
                // Audio with language selection
                List<Content> contents = repository.getContents(category.getId());
                // Only the first content row is used; with no rows the tap does nothing.
                Content content = contents.isEmpty() ? null : contents.get(0);

                if (content != null) {
                    // Parse DB field like: "link1|tr,link2|en,link3|de"
                    String[] parts = content.getAudio().split(",");
                    Map<String, String> linkMap = new LinkedHashMap<>();

                    // Builds a map from language to "link|lang". For "a|TR, b|en" it gives tr ->
                    // "a|tr" and en -> "b|en"; a part with no language defaults to "tr". When a
                    // language repeats, the later link replaces the earlier one.
                    for (String part : parts) {
                        part = part.trim();
                        if (!part.isEmpty()) {
                            String[] split = part.split("\\|");
                            String link = split.length > 0 ? split[0] : "";
                            String lang = split.length > 1 ? split[1].toLowerCase() : "tr";
                            linkMap.put(lang, link + "|" + lang);
                        }
                    }

                    // Ordered priority: TR -> EN -> DE
                    List<String> priority = Arrays.asList("tr", "en", "de");
                    List<String> orderedLabels = new ArrayList<>();
                    List<String> orderedValues = new ArrayList<>();

                    // Only "tr", "en" and "de" make it into the dialog, in that order. A map
                    // holding en, fr and de yields labels for en then de, and fr is dropped.
                    for (String lang : priority) {
                        if (linkMap.containsKey(lang)) {
                            orderedLabels.add(LanguageManager.INSTANCE.translate(lang)); // translated label
                            orderedValues.add(linkMap.get(lang));            // we still store "link|lang"
                        }
                    }

                    // If none of the three languages is present, no dialog is shown and the tap
                    // has no visible effect.
                    if (!orderedValues.isEmpty()) {
                        CharSequence[] items = orderedLabels.toArray(new CharSequence[0]);

                        // The cast in the click handler holds because orderedValues was created as
                        // an ArrayList.
                        new AlertDialog.Builder(requireContext())
                                .setTitle(LanguageManager.INSTANCE.translate("select"))
                                .setItems(items, (dialogInterface, i) ->
                                        onChoiceSelected((ArrayList<String>) orderedValues, category, dialogInterface, i))
                                .show();
                    }
                }
            } else if (category.getSubId() == 215) {
                // Single audio item
                ArrayList<AudioItem> audios = new ArrayList<>();
                // Plays the first content row's audio as a single item. The category name decides
                // the item's third and fourth constructor arguments.
                List<Content> contents = repository.getContents(category.getId());
                Content content = contents.isEmpty() ? null : contents.get(0);

                if (content != null) {
                    // For a name "X-Y" the item gets Y, then X; for "X-Y-Z" it gets Y and X, and Z
                    // is ignored. Names without a hyphen use the name and this screen's title
                    // instead.
                    if (category.getName().contains("-")) {
                        String[] splited = category.getName().split("-");
                        AudioItem item = new AudioItem(content.getAudio(), category.getName(), splited[1], splited[0]);
                        audios.add(item);
                    } else {
                        AudioItem item = new AudioItem(contents.get(0).getAudio(), category.getName(), category.getName(), getTitle());
                        audios.add(item);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("Values_Tag", audios);
                    bundle.putInt("Item_Tag", 0);
                    bundle.putString("Title_Tag", title);
                    navigateTo("Audio", AudioPlayerFragment.class, true, bundle);
                }
            } else {
                // Any other "list" category opens a nested list when it has children, and a detail
                // screen when it has none.
                if (repository.hasCategories(category.getId()))
                    openNestedCategory(category.getId(), category.getName());
                else
                    openCategory(category.getId(), category.getName());
            }

        } else if (category.getType().equals("mesaj")) {
            openMessages(category, category.getName());
        }else if(category.getType().equals("dualar_diyanet")){
            openDualarCategory(category);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, values and title stay null, and the adapter is still created with the
        // null list.
        if(getArguments() != null){
            values = getArguments().getParcelableArrayList("Values_Tag");
            title = getArguments().getString("Title_Tag");
        }

        adapter = new TitledItemAdapter(values, this::onItemClicked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }
}
