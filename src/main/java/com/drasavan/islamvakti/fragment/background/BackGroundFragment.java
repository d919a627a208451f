/*
 * Shows the wallpapers loaded by the app's file downloader in a three-column grid, each with its
 * name and thumbnail. Tapping one stores its full-size address under the BACKGROUND setting and
 * redraws the grid. The mark for the chosen one is worked out on each bind by comparing addresses
 * with the stored setting, so no other state records the choice.
 */
package com.drasavan.islamvakti.fragment.background;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.Wallpaper;

import java.util.List;

import app.ads.LanguageManager;
import app.data.ApiProvider;
import app.data.BaseDownloader;
import app.fragment.BaseFragment;

/**
 * The pictures of wallpaper2.json. Choosing one stores its address under BACKGROUND, which the
 * home screen loads as its background; the chosen one is marked.
 */
public class BackGroundFragment extends BaseFragment {

    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_background;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("backgrounds");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        // A failed load leaves the grid empty.
        ApiProvider.getInstance().getFileDownloader().loadWallpapers(new BaseDownloader.ResultCallback<List<Wallpaper>>() {
            @Override
            public void onSuccess(List<Wallpaper> wallpapers) {
                // The callback can arrive after the fragment has left its activity; the isAdded
                // check skips setting an adapter in that case.
                if (isAdded()) recyclerView.setAdapter(new WallpaperAdapter(wallpapers));
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    private class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.Holder> {
        private final List<Wallpaper> wallpapers;

        WallpaperAdapter(List<Wallpaper> wallpapers) {
            this.wallpapers = wallpapers;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView name;

            Holder(View view) {
                super(view);
                image = view.findViewById(R.id.wallpaperImage);
                name = view.findViewById(R.id.wallpaperName);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Wallpaper wallpaper = wallpapers.get(position);
            holder.name.setText(wallpaper.getName());
            // Glide ties the load to the image view, so a recycled holder's earlier request is
            // replaced.
            Glide.with(holder.image).load(wallpaper.getThumb()).into(holder.image);
            // With nothing stored, the empty default matches no non-empty address, so no row is
            // marked.
            boolean chosen = wallpaper.getUrl().equals(DefaultApplication.getAppSettings().getString("BACKGROUND", ""));
            // Resource 0 clears the background, because a recycled row could still carry the
            // accent mark.
            holder.itemView.setBackgroundResource(chosen ? R.color.colorAccent : 0);
            holder.itemView.setOnClickListener(v -> {
                DefaultApplication.getAppSettings().putString("BACKGROUND", wallpaper.getUrl());
                // All rows are redrawn because both the old choice and the new choice change their
                // marking.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return wallpapers.size();
        }
    }
}
