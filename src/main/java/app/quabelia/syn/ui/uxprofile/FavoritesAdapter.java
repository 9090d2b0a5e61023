package app.quabelia.syn.ui.uxprofile;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.databinding.ItemFavoriteAlbumBinding;
import app.quabelia.syn.models.AlbumWithContent;

import java.util.List;

/**
 * One row per favourites album: its title over a three-column grid of its posts. The grid is a
 * PostsAdapter, so a tap opens ContentScrollActivity as on the other profile tabs.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {

    /**
     * Page position of the favourites tab in ProfilePagerAdapter, passed on as the grid's tab.
     */
    private static final int FAVORITES_TAB = 2;
    private List<AlbumWithContent> albums;

    /**
     * The list is kept by reference, so a caller that refills it only needs to notify.
     */
    public FavoritesAdapter(List<AlbumWithContent> albums) {
        this.albums = albums;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFavoriteAlbumBinding binding = ItemFavoriteAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.favoritesRecycleView.setLayoutManager(new GridLayoutManager(parent.getContext(), 3));
        binding.favoritesRecycleView.setNestedScrollingEnabled(false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlbumWithContent album = albums.get(position);
        holder.binding.albumTitle.setText(album.getAlbum());
        holder.binding.favoritesRecycleView.setAdapter(new PostsAdapter(SynApp.getContext(), album.getContent(), FAVORITES_TAB));
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemFavoriteAlbumBinding binding;

        public ViewHolder(ItemFavoriteAlbumBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
