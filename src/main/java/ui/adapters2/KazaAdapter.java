/*
 * Edits a list of Kaza counters, one row per entry from item_kaza, where the row root is a
 * SwipeView. Each row shows a name, with known prayer names swapped for translated labels, plus an
 * EditText holding the count and increment and decrement buttons that rewrite that EditText. A
 * TextWatcher copies the parsed number into the Kaza and saves the whole list through
 * DefaultApplication.saveKazaList. The view type chosen by getItemViewType decides at creation
 * whether a "Delete" swipe action is added; that action removes the entry and saves.
 */
package ui.adapters2;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.infrastructure.customviews.SwipeView;
import com.drasavan.islamvakti.modals.Kaza;

import java.util.List;

public class KazaAdapter extends RecyclerView.Adapter<KazaAdapter.KazaViewHolder> {
    /**
     * Shared with the caller: counts are written into these Kaza objects, and this same list is
     * what gets saved after each change.
     */
    private List<Kaza> items;

    /**
     * Chosen from Kaza.isNew in getItemViewType. Holders created with VIEW_TYPE_NEW get the Delete
     * menu item; holders created with VIEW_TYPE_EXISTING do not.
     */
    private final int VIEW_TYPE_NEW = 0;
    private final int VIEW_TYPE_EXISTING = 1;

    /**
     * Removes by object, then notifies with the row's position at the time of the tap. Saves after
     * the removal.
     */
    private void removeItem(Kaza item, int position) {
        items.remove(item);
        notifyItemRemoved(position);

        DefaultApplication.saveKazaList(items);
    }

    /**
     * Runs on every non-empty text change, so typing "12" saves twice: once with 1 and once with
     * 12.
     */
    private void updateCount(Kaza item, Editable editable) {
        item.setCount(parseCount(editable));
        DefaultApplication.saveKazaList (items);
    }

    /**
     * Null, empty, non-numeric or out-of-int-range text gives 0. For example, "" and "abc" yield
     * 0, while " 7 " yields 7 after trimming.
     */
    private int parseCount(CharSequence editable) {
        String text = editable == null ? "" : editable.toString().trim();

        try {
            return Integer.parseInt(text);
        } catch (Exception ex) {
            return 0;
        }
    }

    public KazaAdapter(List<Kaza> items) {
        this.items = items;
    }

    class KazaViewHolder extends RecyclerView.ViewHolder {
        EditText countInput;
        TextView nameText;
        TextView incrementButton;
        TextView decrementButton;
        SwipeView swipeView;
        TextWatcher countWatcher;

        public KazaViewHolder(View view, int viewType) {
            super(view);

            this.nameText = (TextView)view.findViewById(R.id.kaza_name);
            this.countInput = (EditText) view.findViewById(R.id.count);
            this.decrementButton = (TextView) view.findViewById(R.id.decrement);
            this.incrementButton = (TextView) view.findViewById(R.id.increment);
            // itemView is the same view passed in, so this cast requires the root of item_kaza to
            // be a SwipeView.
            this.swipeView = (SwipeView)itemView;

            if (viewType != VIEW_TYPE_EXISTING) {
                this.swipeView.addMenuItem("Delete", LanguageManager.INSTANCE.translate("delete"), 0, view.getContext().getResources().getColor(R.color.color42), 0, Color.WHITE, null);
            }
        }
    }


    public KazaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kaza, parent, false);
        KazaViewHolder holder = new KazaViewHolder(view, viewType);

        return holder;
    }

    public void bind(KazaAdapter.KazaViewHolder holder, int position) {
        Kaza item = items.get(position);

        holder.nameText.setText(item.getName());

        final String itemCapitalName = item.getName() == null ? "" : item.getName();

        if("Sabah".equalsIgnoreCase(itemCapitalName))
        {
            holder.nameText.setText(LanguageManager.INSTANCE.translate("morning"));
        }
        else if("Öğle".equalsIgnoreCase(itemCapitalName))
        {
            holder.nameText.setText(LanguageManager.INSTANCE.translate("zuhr"));
        }
        else if("İkindi".equalsIgnoreCase(itemCapitalName))
        {
            holder.nameText.setText(LanguageManager.INSTANCE.translate("asr"));
        }
        else if("Akşam".equalsIgnoreCase(itemCapitalName))
        {
            holder.nameText.setText(LanguageManager.INSTANCE.translate("maghrib"));
        }
        else if("Yatsı".equalsIgnoreCase(itemCapitalName))
        {
            holder.nameText.setText(LanguageManager.INSTANCE.translate("isha"));
        }
        else if("Vitr".equalsIgnoreCase(itemCapitalName))
        {
            holder.nameText.setText(LanguageManager.INSTANCE.translate("vitr"));
        }

        // The watcher from the previous bind must be removed before setText. Otherwise that
        // setText would fire the old watcher and write this row's count into the item the holder
        // showed before.
        if (holder.countWatcher != null) {
            holder.countInput.removeTextChangedListener(holder.countWatcher);
        }
        holder.countInput.setText(String.valueOf(item.getCount()));
        holder.countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is skipped, so clearing the field leaves the stored count unchanged
                // until a digit is typed.
                if (editable.length() > 0) {
                    updateCount(item, editable);
                }
            }
        };
        holder.countInput.addTextChangedListener(holder.countWatcher);

        holder.decrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field rather than item.getCount and never goes below 0: 3 becomes 2,
                // and 0 stays 0. The new text reaches the item through the watcher.
                int count = parseCount(holder.countInput.getText());

                if (count == 0) count = 0;
                else count = count - 1;
                holder.countInput.setText(String.valueOf(count));
            }
        });

        holder.incrementButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text parsed as 0, including empty or invalid input, becomes 1. setText then
                // triggers the watcher, which stores and saves the value.
                int count = parseCount(holder.countInput.getText()) + 1;

                holder.countInput.setText(String.valueOf(count));
            }
        });

        // Only holders whose menu has a "Delete" item get the action. The action captures this
        // bind's item and reads the adapter position when it runs.
        SwipeView.MenuItem2 deleteMenuItem = holder.swipeView.findMenuItem("Delete");
        if (deleteMenuItem != null) {
            deleteMenuItem.setAction(() -> removeItem(item, holder.getAdapterPosition()));
        }
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Kaza kaza = items.get(position);

        if (kaza.isNew())
            return VIEW_TYPE_NEW;

        return VIEW_TYPE_EXISTING;
    }

    /**
     * Replaces the list, saves it, then refreshes every row.
     */
    public void setItems(List<Kaza> items)
    {
        this.items = items;

        DefaultApplication.saveKazaList (items);

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(KazaViewHolder holder, int position) {
        bind(holder, position);
    }
}
