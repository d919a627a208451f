/*
 * Shows picker folders as plain text cells and reports a tapped folder to the FolderClickListener.
 * The adapter keeps its own copy of the folders, which setData replaces as a whole. Each cell's
 * text is the folder's string form.
 */
package pickeradapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pickerlistener.FolderClickListener;
import pickerloader.ImageLoader;

/** Grid of image folders, each shown by its name; a tap opens the folder. */
public class FolderPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ImageLoader imageLoader;
    private final FolderClickListener folderClickListener;
    private final List folders = new ArrayList();

    public FolderPickerAdapter(Context context, ImageLoader imageLoader, FolderClickListener folderClickListener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.folderClickListener = folderClickListener;
    }

    /**
     * A null list clears the grid. The given list is copied, so later changes to it reach the
     * adapter only through another setData call.
     */
    public void setData(List folders) {
        this.folders.clear();
        if (folders != null) this.folders.addAll(folders);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object folder = folders.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(folder));
        // The lambda captures the bound folder, so the listener receives that object itself.
        holder.itemView.setOnClickListener(v -> folderClickListener.onFolderClick(folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
