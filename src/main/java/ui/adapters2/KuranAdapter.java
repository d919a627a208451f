/*
 * Lists KuranName entries as rows from item_surename labelled "id. title", with alternating
 * backgrounds, and reports the id and title of a tapped row to a KuranClickListener. When app
 * settings hold a LAST_KURAN object, the first row's label becomes the translated "lastRead" text,
 * a colon, and that row's title.
 */
package ui.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.KuranName;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.LastKuranModel;

import app.ads.LanguageManager;

import java.util.List;

public class KuranAdapter extends RecyclerView.Adapter<KuranAdapter.KuranViewHolder> {
    public interface KuranClickListener {
        void onKuranClick(int kuranId, String kuranTitle);
    }

    private final List<KuranName> items;
    private KuranClickListener listener;

    public KuranAdapter(List<KuranName> items, KuranClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    class KuranViewHolder extends RecyclerView.ViewHolder {
        final View container;
        KuranName item;
        final TextView titleView;

        KuranViewHolder(View view) {
            super(view);

            this.container = view;
            titleView = (TextView) view.findViewById(R.id.name);
        }
    }

    public KuranViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surename, parent, false);
        KuranViewHolder holder = new KuranViewHolder(view);

        return holder;
    }

    public void bind(KuranAdapter.KuranViewHolder holder, int position) {
        holder.item = items.get(position);
        String title = holder.item.getTitle();
        String id = String.valueOf(holder.item.getId());
        // An entry with id 2 and title T is shown as "2. T", unless the last-read rule below
        // replaces it.
        String text = id + ". " + title;

        // Read from app settings on every bind. Only the presence of a saved object matters here;
        // its contents are not used.
        LastKuranModel lastKuran = (LastKuranModel) DefaultApplication.getAppSettings().getObject("LAST_KURAN", LastKuranModel.class);
        if (lastKuran != null && position == 0) {
            text = LanguageManager.INSTANCE.translate("lastRead") + ": " + holder.item.getTitle();
        }

        holder.titleView.setText(text);

        if (position %2 == 0) 
            holder.container.setBackgroundResource(R.color.list_bg2);
        else 
            holder.container.setBackgroundResource(R.color.list_bg);


        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id text came from String.valueOf, so the check depends on the listener and
                // the title; parseInt turns the text back into the number passed on.
                if (listener != null && id != null && title != null) {
                    listener.onKuranClick(Integer.parseInt(id), title);
                }
            }
        });
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(KuranViewHolder holder, int position) {
        bind(holder, position);
    }
}
