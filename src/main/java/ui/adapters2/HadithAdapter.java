/*
 * Displays HadithTR entries as read-only rows from item_hadith. Each row shows the entry's content
 * and a header built from the translated "hadith" label plus the 1-based position, over a
 * background that alternates by parity. No click handling is attached; bind only fills the text
 * and background.
 */
package ui.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.LanguageManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.HadithTR;

import java.util.List;

public class HadithAdapter extends RecyclerView.Adapter<HadithAdapter.HadithViewHolder> {
    private final List<HadithTR> items;

    public HadithAdapter(List<HadithTR> items) {
        this.items = items;
    }

    class HadithViewHolder extends RecyclerView.ViewHolder {
        HadithTR hadith;
        View container;
        TextView contentText;
        TextView titleText;

        HadithViewHolder(View view) {
            super(view);
            container = view;
            contentText = (TextView) view.findViewById(R.id.hadithContent);
            titleText = (TextView) view.findViewById(R.id.headerText);
        }
    }

    public HadithViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hadith, parent, false);
        HadithViewHolder holder = new HadithViewHolder(view);

        return holder;
    }

    public void bind(HadithAdapter.HadithViewHolder holder, int position) {
        holder.hadith = items.get(position);
        holder.contentText.setText(items.get(position).getContent());
        // The header number comes from the list position, not from the entry: position 4 with a
        // translated label L gives "L 5".
        holder.titleText.setText(LanguageManager.INSTANCE.translate("hadith") + " " + (position + 1));

        // Even rows use list_bg2 and odd rows list_bg, and both are set explicitly so a recycled
        // row is repainted.
        if (position %2 == 0)
            holder.container.setBackgroundResource(R.color.list_bg2);
        else holder.container.setBackgroundResource(R.color.list_bg);

    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(HadithViewHolder holder, int position) {
        bind(holder, position);
    }
}
