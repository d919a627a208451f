/*
 * Drives one RecyclerView that switches between two adapters: a folder adapter shown in a compact
 * grid and an image adapter shown in the default grid. The column counts come from the screen
 * orientation, and "preview mode" is read from whichever adapter is attached at the moment.
 * setupAdapters must run before the show, selection and listener methods, because the adapters are
 * created only there. When a folder is clicked, the grid's layout state is captured, and
 * showPreview restores it on the next return to the folder grid.
 */
package app.gallery.grid;

import com.drasavan.islamvakti.R;

import pickeradapter.FolderPickerAdapter;
import pickeradapter.ImagePickerAdapter;

import pickerconfig.PickerComponents;
import pickerconfig.PickerConfig;
import pickerconfig.ReturnMode;

import pickerlistener.FolderClickListener;
import pickerlistener.ImageClickListener;
import pickerlistener.SelectionListener;

import pickerloader.ImageLoader;

import pickerutil.PickerUtils;
import pickerutil.TitleHelper;

import pickerview.GridSpacingItemDecoration;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the grid layout and the adapters of a picker RecyclerView.
 */
public class GalleryGridController {

    private final RecyclerView recyclerView;
    private final Context context;
    private final PickerConfig config;

    /**
     * Span counts for the image grid (defaultColumns) and the folder grid (compactColumns), both
     * set together by configureColumns.
     */
    private int defaultColumns;
    private int compactColumns;

    /**
     * Replaced on every configureColumns call; saveState, restoreState and applyGridLayout act on
     * whichever manager is current.
     */
    private GridLayoutManager layoutManager;
    private ImagePickerAdapter selectionAdapter;
    private FolderPickerAdapter previewAdapter;
    private GridSpacingItemDecoration spacingDecoration;
    /**
     * Only assigned in the folder-click wrapper built by setupAdapters, and read back by
     * showPreview.
     */
    private Parcelable savedLayoutState;

    /**
     * config and context are assigned before configureColumns because it reads both. No adapter is
     * attached yet, so isPreviewMode is true and a folder-mode picker starts with the compact
     * count.
     */
    public GalleryGridController(RecyclerView recyclerView, PickerConfig config, int orientation) {
        this.recyclerView = recyclerView;
        this.config = config;
        this.context = recyclerView.getContext();
        configureColumns(orientation);
    }

    /**
     * selectionAdapter stays null until setupAdapters runs, so its null state marks the adapters
     * as not yet created.
     */
    private void ensureAdapters() {
        if (selectionAdapter == null)
            throw new IllegalStateException("Must call setupAdapters first!");
    }

    // True while no adapter is set or the folder adapter is shown.
    private boolean isPreviewMode() {
        return recyclerView.getAdapter() == null || recyclerView.getAdapter() instanceof FolderPickerAdapter;
    }

    /**
     * The previous decoration is removed first; otherwise every switch between grids would add one
     * more spacing decoration on top of the old ones. layoutManager must already exist, so this
     * only works after configureColumns.
     */
    private void applyGridLayout(int columns) {
        if (spacingDecoration != null) recyclerView.removeItemDecoration(spacingDecoration);
        spacingDecoration =
                new GridSpacingItemDecoration(columns,
                        context.getResources().getDimensionPixelSize(R.dimen.ef_item_padding),
                        false);
        recyclerView.addItemDecoration(spacingDecoration);
        layoutManager.setSpanCount(columns);
    }

    public void configureColumns(int orientation) {
        // Portrait gives 3 default and 2 compact columns; any other orientation value gives 5 and
        // 4.
        defaultColumns = orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5;
        compactColumns = orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4;
        // Compact columns are used only in folder mode while folders, or nothing yet, are shown.
        // For example, folder mode in portrait before any adapter is set gives 2.
        int columns = (config.isFolderMode() && isPreviewMode()) ? compactColumns : defaultColumns;
        // A fresh manager starts with no scroll position, so earlier state has to be put back
        // through restoreState after this call.
        layoutManager = new GridLayoutManager(context, columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        applyGridLayout(columns);
    }

    // Saves the state of the grid's layout manager.
    public Parcelable saveState() {
        return layoutManager.onSaveInstanceState();
    }

    /**
     * Throws IllegalStateException if setupAdapters has not run yet.
     */
    public List getSelectedItems() {
        ensureAdapters();
        return selectionAdapter.getSelectedImages();
    }

    /**
     * The checks run in order: the folder grid gets the folder title; single mode (1) always gets
     * the image title; a configured image title is shown only while nothing is selected. Otherwise
     * a count is formatted. For example, 2 selected with limit 5 gives ef_selected_with_limit
     * filled with (2, 5), and a limit of exactly 999 uses ef_selected with just the count.
     */
    public String getSelectionSummary() {
        if (isPreviewMode())
            return TitleHelper.getFolderTitle(context, config);
        if (config.getMode() == 1)
            return TitleHelper.getImageTitle(context, config);
        int size = selectionAdapter.getSelectedImages().size();
        if (!PickerUtils.isEmpty(config.getImageTitle()) && size == 0)
            return TitleHelper.getImageTitle(context, config);
        return config.getLimit() == 999
                ? String.format(context.getString(R.string.ef_selected), size)
                : String.format(context.getString(R.string.ef_selected_with_limit), size, config.getLimit());
    }

    /**
     * Returns true when it handled the exit by going back from images to the folder grid. This
     * happens only in folder mode. In every other case it returns false.
     */
    public boolean exitSelectionMode() {
        if (config.isFolderMode() && !isPreviewMode()) {
            showPreview(null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only while images are shown, at least one is selected, and the return mode is neither
     * ALL nor GALLERY_ONLY.
     */
    public boolean canSubmit() {
        return !isPreviewMode() && !selectionAdapter.getSelectedImages().isEmpty()
                && config.getReturnMode() != ReturnMode.ALL
                && config.getReturnMode() != ReturnMode.GALLERY_ONLY;
    }

    // Restores the state of the grid's layout manager.
    public void restoreState(Parcelable state) {
        layoutManager.onRestoreInstanceState(state);
    }

    /**
     * In mode 2 with limit 3 and 3 already selected, passing false shows the limit toast and
     * returns false, while passing true returns true. In mode 1 any existing selection is cleared
     * so the new pick replaces it, and the call returns true.
     */
    public boolean checkSelectionLimit(boolean wantToSelectSmth) {
        if (config.getMode() == 2) {
            if (selectionAdapter.getSelectedImages().size() >= config.getLimit() && !wantToSelectSmth) {
                Toast.makeText(context, R.string.ef_msg_limit_images,
                        Toast.LENGTH_SHORT).show();
                return false;
            }
        } else if (config.getMode() == 1 && selectionAdapter.getSelectedImages().size() > 0) {
            selectionAdapter.removeAllSelected();
        }

        return true;
    }

    /**
     * Spacing and span are applied before the adapter is attached. If a folder was clicked
     * earlier, the layout state captured at that click is restored onto the folder grid.
     */
    public void showPreview(List mediaFiles) {
        previewAdapter.setData(mediaFiles);
        applyGridLayout(compactColumns);
        recyclerView.setAdapter(previewAdapter);
        if (savedLayoutState != null) {
            layoutManager.setSpanCount(compactColumns);
            recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutState);
        }
    }

    /**
     * Unlike showPreview, no saved layout state is restored here, so the image grid opens at its
     * default position.
     */
    public void showSelection(List selectedMediaFiles) {
        selectionAdapter.setData(selectedMediaFiles);
        applyGridLayout(defaultColumns);
        recyclerView.setAdapter(selectionAdapter);
    }

    /**
     * Throws IllegalStateException if setupAdapters has not run yet.
     */
    public void addItem(SelectionListener item) {
        ensureAdapters();
        selectionAdapter.setSelectionListener(item);
    }

    public void setupAdapters(ArrayList mediaFiles, ImageClickListener mediaSelectCallback,
                              FolderClickListener previewCallback) {
        // Single mode (1) keeps at most one preselected item. A list of two or more is replaced by
        // null, while a list of one is kept.
        if (config.getMode() == 1 && mediaFiles != null
                && mediaFiles.size() > 1)
            mediaFiles = null;

        // Both adapters share the one loader taken from the PickerComponents singleton.
        ImageLoader Gimage = PickerComponents.getInstance().getImageLoader();
        selectionAdapter = new ImagePickerAdapter(context, Gimage, mediaFiles, mediaSelectCallback);
        previewAdapter = new FolderPickerAdapter(context, Gimage, item -> {
            // The snapshot is taken before the callback runs, so it records the folder grid as it
            // stood at the click.
            savedLayoutState = recyclerView.getLayoutManager().onSaveInstanceState();
            previewCallback.onFolderClick(item);
        });
    }

}
