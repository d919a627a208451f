/*
 * Keeps the picker's image grid and the current selection in two lists owned by the adapter. A tap
 * checks membership again, asks the ImageClickListener if one is set, toggles the image in the
 * selection, redraws every cell and then reports the selection to the SelectionListener.
 * Membership uses the list's equals check, so an image counts as selected when an equal object is
 * in the selection.
 */
package pickeradapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import pickerlistener.ImageClickListener;
import pickerlistener.SelectionListener;
import pickerloader.ImageLoader;

/**
 * Grid of images; a tap selects or unselects one when the click listener allows it, and the
 * selection listener hears every change. Selected cells are dimmed.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ImageLoader imageLoader;
    private final ImageClickListener imageClickListener;
    /**
     * setData replaces this list as a whole; grid positions index into it.
     */
    private final List images = new ArrayList();
    /**
     * Starts as a copy of the list passed to the constructor, so taps do not change the caller's
     * list.
     */
    private final List selectedImages = new ArrayList();
    private SelectionListener selectionListener;

    public ImagePickerAdapter(Context context, ImageLoader imageLoader, List selectedImages, ImageClickListener imageClickListener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageClickListener = imageClickListener;
        if (selectedImages != null) this.selectedImages.addAll(selectedImages);
    }

    public void setData(List images) {
        this.images.clear();
        if (images != null) this.images.addAll(images);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own live list, so callers see later taps, and changes they make alter
     * the selection directly.
     */
    public List getSelectedImages() {
        return selectedImages;
    }

    public void removeAllSelected() {
        selectedImages.clear();
        // Every cell is redrawn because any of them may have been dimmed.
        notifyDataSetChanged();
        notifySelection();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    private void notifySelection() {
        if (selectionListener != null) selectionListener.onSelectionUpdate(selectedImages);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(imageView) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object image = images.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        imageLoader.loadImage(image, imageView);
        boolean selected = selectedImages.contains(image);
        // Selected images are drawn at half opacity.
        imageView.setAlpha(selected ? 0.5f : 1f);
        imageView.setOnClickListener(v -> {
            // The selection is looked up again on tap, since it may have changed after this cell
            // was bound.
            boolean isSelected = selectedImages.contains(image);
            // With no ImageClickListener, every tap toggles. A false answer leaves the selection
            // and the grid unchanged, and no listener is told.
            if (imageClickListener != null && !imageClickListener.onImageClick(isSelected)) return;
            if (isSelected) selectedImages.remove(image); else selectedImages.add(image);
            // The whole grid is redrawn rather than one item, so every cell's alpha matches the
            // selection.
            notifyDataSetChanged();
            notifySelection();
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
