/*
 * Binds message texts to rows whose share button passes the bound MessageContent to an optional
 * listener. Each holder remembers the item last bound to it, and the click handler reads that
 * field when the button is clicked. A recycled row therefore shares the message it currently
 * shows.
 */
package ui.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.MessageContent;

import java.util.List;

/**
 * Lists message texts with alternating row colours; the share button hands the row's message to
 * the listener.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
    /**
     * Callback for the share button; it may be null, in which case taps do nothing.
     */
    public interface MessageShareListener {
        void onShare(MessageContent content);
    }

    private final List<MessageContent> items;
    private final MessageShareListener listener;

    public MessageAdapter(List<MessageContent> items, MessageShareListener listener) {
        this.items = items;
        this.listener = listener;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        View container;
        /**
         * Updated on every bind; the share click reads it at click time instead of capturing a
         * position.
         */
        MessageContent item;
        TextView messageText;
        ImageView shareButton;

        MessageViewHolder(View view) {
            super(view);
            this.container = view;
            messageText = view.findViewById(R.id.messageText);
            shareButton = view.findViewById(R.id.m_share);
        }
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.item = items.get(position);
        holder.messageText.setText(holder.item.getContent());

        // Even positions use list_bg2 and odd positions use list_bg.
        if (position % 2 == 0)
            holder.container.setBackgroundResource(R.color.list_bg2);
        else holder.container.setBackgroundResource(R.color.list_bg);

        // Each bind replaces the previous click listener, so a holder never keeps a handler from
        // an earlier row.
        holder.shareButton.setOnClickListener(e -> {
            if (listener != null) {
                listener.onShare(holder.item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
