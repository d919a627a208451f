/*
 * Shows one level of the hadith browser and opens each deeper level as a child screen of this same
 * class. onCreate reads the arguments once and fills either hadiths (a book, a topic or the
 * favourites) or entries (the root menu or the topic names). Whether hadiths is null then decides,
 * in the adapter, which kind of row is drawn and how many. Tapping an entry builds the arguments
 * for the next list, tapping a hadith opens its joined text in a web content screen, and the star
 * writes the favourite to the database and redraws its row.
 */
package sitte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Sitte;
import com.drasavan.islamvakti.databases.SitteDBManager;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.fragment.WebContentFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Kütüb-i Sitte. Without arguments it lists the books, the topics entry and the favourites entry;
 * "BOOK" (a book column), "KONU" (a topic) or "LIST" ("topics" / "favorites") open that list.
 * Hadith rows open their text and toggle their favourite star.
 */
public class SitteBooksFragment extends BaseFragment {
    /**
     * Book keys in display order; each is shown translated, and on tap it is passed unchanged as
     * the BOOK argument that getHadithsByRavi looks up.
     */
    private static final String[] BOOKS = {"buhari", "muslim", "nesai", "ebudavud", "tirmizi", "malik", "ibnumace", "rezin"};

    private SitteDBManager dbManager;
    /**
     * Rows for the menu levels; filled only when no hadith list is loaded, and read by position in
     * the adapter.
     */
    private final List<String> entries = new ArrayList<>();
    /**
     * Stays null on the menu levels; a non-null value is what switches the adapter to hadith rows.
     */
    private List<Sitte> hadiths;
    /**
     * True only on the topic list, where entries are shown untranslated and open a KONU list
     * instead of a BOOK list.
     */
    private boolean topicList;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sitte;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbManager = new SitteDBManager(getContext());
        // Missing arguments are treated as an empty bundle, which falls through every check to the
        // root menu.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String list = args.getString("LIST");
        // The keys are checked in this order, so a bundle with both BOOK and KONU opens the book.
        // Example: LIST=topics with no BOOK or KONU reaches the topics branch.
        if (args.containsKey("BOOK")) {
            title = LanguageManager.INSTANCE.translate(args.getString("BOOK"));
            hadiths = dbManager.getHadithsByRavi(args.getString("BOOK"));
        } else if (args.containsKey("KONU")) {
            // The topic name is used untranslated as the title and also as the lookup key.
            title = args.getString("KONU");
            hadiths = dbManager.getHadithsByKonu(title);
        } else if ("favorites".equals(list)) {
            title = LanguageManager.INSTANCE.translate("favorites");
            hadiths = dbManager.getAllFavorites();
        } else if ("topics".equals(list)) {
            topicList = true;
            title = LanguageManager.INSTANCE.translate("topics");
            entries.addAll(dbManager.getAllKonu());
        } else {
            title = LanguageManager.INSTANCE.translate("kutubisitte");
            for (String book : BOOKS) {
                entries.add(book);
            }
            entries.add("topics");
            entries.add("favorites");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.sitteList);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new SitteAdapter());
    }

    /**
     * The topics and favourites keys are checked before topicList, so they open a LIST screen from
     * the root. On the topic list every other entry becomes a KONU, and on the root every other
     * entry is a book key.
     */
    private void openEntry(String entry) {
        Bundle data = new Bundle();
        if ("topics".equals(entry) || "favorites".equals(entry)) {
            data.putString("LIST", entry);
        } else if (topicList) {
            data.putString("KONU", entry);
        } else {
            data.putString("BOOK", entry);
        }
        openChildScreen(SitteBooksFragment.class, data);
    }

    private void openHadith(Sitte hadith) {
        Bundle data = new Bundle();
        data.putString("HEADER_TAG", hadith.getKonu());
        // The body is the Arabic text, a blank line, the hadith text, a blank line, then getRavi
        // and getKaynak joined by " - ".
        data.putString("TEXT_TAG", hadith.getArapca() + "\n\n" + hadith.getHadis() + "\n\n" + hadith.getRavi() + " - " + hadith.getKaynak());
        openChildScreen(WebContentFragment.class, data);
    }

    /**
     * Keeps its own set of favourite ids, so a star can change without reloading the list from the
     * database.
     */
    private class SitteAdapter extends RecyclerView.Adapter<SitteAdapter.RowHolder> {
        /**
         * Ids of starred hadiths, seeded from the loaded rows and then kept in step with the
         * database by the star's click handler.
         */
        private final Set<Integer> favorites = new HashSet<>();

        SitteAdapter() {
            if (hadiths != null) {
                for (Sitte hadith : hadiths) {
                    // getFavori may be null; only the value 1 counts as a favourite.
                    if (hadith.getFavori() != null && hadith.getFavori() == 1) {
                        favorites.add(hadith.get_id());
                    }
                }
            }
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sitte, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            // Rows alternate colours: even positions use list_bg2 and odd positions use list_bg.
            holder.itemView.setBackgroundResource(position % 2 == 0 ? R.color.list_bg2 : R.color.list_bg);
            if (hadiths == null) {
                String entry = entries.get(position);
                holder.titleView.setText(topicList ? entry : LanguageManager.INSTANCE.translate(entry));
                // Menu rows have no source or star, so both views are hidden.
                holder.sourceView.setVisibility(View.GONE);
                holder.favoriteView.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> openEntry(entry));
                return;
            }
            Sitte hadith = hadiths.get(position);
            holder.titleView.setText(hadith.getHadis());
            holder.sourceView.setText(hadith.getKaynak());
            // The star follows the set rather than the row's getFavori, so a toggle shows as soon
            // as the row is redrawn.
            holder.favoriteView.setImageResource(favorites.contains(hadith.get_id())
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            holder.favoriteView.setOnClickListener(v -> {
                // Set.remove reports whether the id was present, and that result chooses between
                // removing and adding. The database call follows each set change.
                if (favorites.remove(hadith.get_id())) {
                    dbManager.removeFavorite(hadith.get_id());
                } else {
                    favorites.add(hadith.get_id());
                    dbManager.addFavorite(hadith.get_id());
                }
                // The position is read at click time, not taken from the bind, because it may have
                // moved since. Redrawing the row rebinds it, and the new star is taken from the
                // set.
                notifyItemChanged(holder.getAdapterPosition());
            });
            holder.itemView.setOnClickListener(v -> openHadith(hadith));
        }

        @Override
        public int getItemCount() {
            // The same null check as in onBindViewHolder picks which list supplies the row count.
            return hadiths != null ? hadiths.size() : entries.size();
        }

        class RowHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView sourceView;
            final ImageView favoriteView;

            RowHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.title);
                sourceView = view.findViewById(R.id.sitte_source);
                favoriteView = view.findViewById(R.id.sitte_favorite);
            }
        }
    }
}
