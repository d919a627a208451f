/*
 * Lists word entries as rows showing each Kelime's word and meaning, read from a raw List, on
 * alternating even/odd row backgrounds; setWords swaps the list and redraws every row.
 */
package app.quran.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Kelime;

import java.util.List;

public class WordAdapter extends RecyclerView.Adapter {
    private List words;

    public WordAdapter(List words) {
        this.words = words;
    }

    /**
     * Elements are cast to Kelime, so the list must hold only those; the word is also kept on the
     * holder.
     */
    public void bindWord(WordViewHolder wordViewHolder, int position) {
        wordViewHolder.word = (Kelime) words.get(position);
        wordViewHolder.wordText.setText(wordViewHolder.word.getKelime());
        wordViewHolder.meaningText.setText(wordViewHolder.word.getAnlam());
        // Even positions, starting from 0, get even_row, odd ones odd_row.
        if (position % 2 == 0) {
            wordViewHolder.root.setBackgroundResource(R.color.even_row);
        } else {
            wordViewHolder.root.setBackgroundResource(R.color.odd_row);
        }
    }

    public class WordViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final TextView wordText;
        public final TextView meaningText;
        public Kelime word;

        public WordViewHolder(View root) {
            super(root);
            this.root = root;
            wordText = root.findViewById(R.id.text_word);
            meaningText = root.findViewById(R.id.text_meaning);
        }
    }

    @Override
    public WordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word, parent, false);
        WordViewHolder holder = new WordViewHolder(view);
        return holder;
    }

    /**
     * Stores the given list as is, then notifies so the count and every row are recomputed from
     * it.
     */
    public void setWords(List words) {
        this.words = words;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null from construction on, since its size is read directly.
        return this.words.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWord((WordViewHolder) holder, position);
    }
}
