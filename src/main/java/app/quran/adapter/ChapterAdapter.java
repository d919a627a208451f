/*
 * Feeds a RecyclerView one row per entry of either a chapter list or a juz list, picked by the
 * showJuz flag, and reports a tapped row's Chapters or Cuz to a Listener. Each row is a single
 * name text on alternating even/odd backgrounds, and an entry marked isLast gets a translated
 * "lastRead" prefix. Each list setter clears the other list, so showJuz must match the list last
 * supplied before the view counts or binds items. setShowJuz does not notify, so the next list
 * setter's notifyDataSetChanged is what redraws.
 */
package app.quran.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Chapters;
import com.drasavan.islamvakti.databases.Cuz;

import app.ads.LanguageManager;

import java.util.Collections;
import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter {

    /**
     * Orders for sortBy: by name, by sure ID, or by the value of getInis_no.
     */
    public enum SortOrder {
        Alphabetic,
        Kuran,
        Nuzul,
    }

    /**
     * Raw lists holding Chapters and Cuz objects respectively; bindChapter and sortBy cast each
     * element, and after either setter runs at most one of them is non-null.
     */
    private List chapterList;
    private List juzList;
    private ChapterAdapter.Listener listener;
    /**
     * Chooses which list drives counting, binding and clicks; it starts false, so the
     * constructor's chapter list is the one shown.
     */
    private boolean showJuz = false;

    public ChapterAdapter(List chapterList, ChapterAdapter.Listener listener) {
        this.chapterList = chapterList;
        this.listener = listener;
    }

    /**
     * The callback is picked by the current showJuz, not by which field the holder last bound, so
     * the flag must not change between binding and a tap without a rebind.
     */
    private void onItemClick(ChapterViewHolder holder, View view) {
        if (this.listener != null) {
            if (showJuz) {
                this.listener.onJuzClick(holder.juz);
            } else {
                this.listener.onChapterClick(holder.chapter);
            }
        }
    }

    /**
     * Only the field for the current mode is assigned; the holder's other field may still hold an
     * object from an earlier bind.
     */
    public void bindChapter(ChapterViewHolder chapterViewHolder, int position) {
        if (showJuz) {
            chapterViewHolder.juz = (Cuz) juzList.get(position);
        } else {
            chapterViewHolder.chapter = (Chapters) chapterList.get(position);
        }

        // Position 0 gets even_row, 1 odd_row, 2 even_row, and so on, set again on every bind
        // because holders are reused across positions.
        if (position % 2 == 0) {
            chapterViewHolder.root.setBackgroundResource(R.color.even_row);
        } else {
            chapterViewHolder.root.setBackgroundResource(R.color.odd_row);
        }

        if (showJuz) {
            // Juz names are shown as stored, while chapter names below go through
            // LanguageManager.translate.
            if (chapterViewHolder.juz.isLast()) {
                chapterViewHolder.nameText.setText(String.format(
                                "%s: %s",
                                LanguageManager.INSTANCE.translate("lastRead"),
                                chapterViewHolder.juz.getName())
                );
            } else {

                chapterViewHolder.nameText.setText(chapterViewHolder.juz.getName());
            }
        } else {
            if (chapterViewHolder.chapter.isLast()) {
                chapterViewHolder.nameText.setText(String.format(
                                "%s: %s",
                                LanguageManager.INSTANCE.translate("lastRead"),
                                LanguageManager.INSTANCE.translate(chapterViewHolder.chapter.getName()))
                );
            } else {

                // The leading space is part of the format: sure ID 2 with 286 verses shows as " 2.
                // <translated name> (286)".
                chapterViewHolder.nameText.setText(
                        String.format(
                                " %s. %s (%s)",
                                chapterViewHolder.chapter.getSureID(),
                                LanguageManager.INSTANCE.translate(chapterViewHolder.chapter.getName()),
                                chapterViewHolder.chapter.getAyet_count()
                        )
                );
            }
        }

        // The lambda reads the holder's fields when tapped, so it reports whatever item was bound
        // to that holder last.
        chapterViewHolder.root.setOnClickListener(v -> {
            onItemClick(chapterViewHolder, v);
        });
    }

    /**
     * Keeps the row's name text and the item bound to it, so a click can report the item without
     * looking it up by position.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {

        Chapters chapter;
        Cuz juz;
        View root;
        TextView nameText;

        ChapterViewHolder(View root) {
            super(root);
            this.root = root;
            this.nameText = root.findViewById(R.id.text_chapter_name);
        }
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false);
        return new ChapterViewHolder(view);
    }

    /**
     * The chapter list is cleared here, so showJuz should already be true before the redraw counts
     * items.
     */
    public void setJuzList(List list) {
        chapterList = null;
        this.juzList = list;
        this.notifyDataSetChanged();
    }

    public void setChapterList(List list) {
        juzList = null;
        this.chapterList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Reads only the list for the current mode; the other one may be null.
        return showJuz ? juzList.size() : chapterList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChapter((ChapterViewHolder) holder, position);
    }

    public void setShowJuz(boolean showJuz) {
        this.showJuz = showJuz;
    }

    public void sortBy(SortOrder sortOrder) {
        // Sorts chapterList in place, so it needs chapter mode and a non-null list. An isLast
        // entry sorts before all the others.
        Collections.sort(this.chapterList, (o1, o2) -> {
            Chapters chapter1 = (Chapters) o1;
            Chapters chapter2 = (Chapters) o2;
            if (!chapter1.isLast() && !chapter2.isLast()) {
                switch (sortOrder) {
                    case Alphabetic:
                        // Â is mapped to A so those names sort among the A names; unmapped, 'Â' is
                        // above 'z' in char order and compareToIgnoreCase would put them after
                        // every name starting with A–Z, e.g. "Âb" would follow "Zc" instead of
                        // preceding "Ac".
                        String name1 = chapter1.getName().replaceAll("Â", "A");
                        String name2 = chapter2.getName().replaceAll("Â", "A");
                        return name1.compareToIgnoreCase(name2);
                    case Kuran:
                        return Integer.compare(chapter1.getSureID(), chapter2.getSureID());
                    case Nuzul:
                        return Integer.compare(chapter1.getInis_no(), chapter2.getInis_no());
                    default:
                        return 0;
                }
            } else if (chapter1.isLast() && chapter2.isLast()) {
                return 0;
            } else {
                // Exactly one of the two is isLast here; -1 when it is the first puts that entry
                // ahead.
                return chapter1.isLast() ? -1 : 1;
            }
        });
        this.notifyDataSetChanged();
    }

    public interface Listener {
        void onJuzClick(Cuz cuz);
        void onChapterClick(Chapters chapter);
    }
}
