package app.quabelia.syn.ui.uxprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.models.AlbumWithContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites tab of ProfileActivity: a vertical list of albums, each with its saved posts.
 * ProfileActivity fills it through reloadFavourites whenever getAlbumsWithContent answers.
 */
public class FavoritesFragment extends Fragment {

    private RecyclerView recyclerView;
    private FavoritesAdapter adapter;
    /**
     * Shared with the adapter. It may be filled before the view exists, since ProfileActivity
     * reloads it while this page has not been shown yet.
     */
    private List<AlbumWithContent> albums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        recyclerView = view.findViewById(R.id.savedPostsRV);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FavoritesAdapter(albums);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Empties and refills the list in place, because the adapter holds this same list object.
     */
    public void reloadFavourites(List<AlbumWithContent> newAlbums) {
        albums.clear();
        if (newAlbums != null) {
            albums.addAll(newAlbums);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
