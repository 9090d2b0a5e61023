/*
 * Hosts one tab's three-column grid of posts. It hands its list to PostsAdapter and relays the
 * adapter's load-more requests to an outer listener, tagged with this tab's position. The fragment
 * and adapter share one list instance, so addPosts and reloadPosts change it in place and then
 * notify the adapter. newInstance stores the posts and tab in the arguments that onCreate reads
 * back, and it sets the listener.
 */
package app.quabelia.syn.ui.uxprofile;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;

import java.util.ArrayList;
import java.util.List;

public class PostsFragment extends Fragment {

    private static final String ARG_MY_POSTS = "myPosts";
    private static final String ARG_TAB_POSITION = "tabPosition";

    private RecyclerView recyclerView;
    private PostsAdapter adapter;
    private List<Content> myPosts = new ArrayList<>();
    private int tabPosition;

    public interface OnLoadMoreRequestListener {
        void onLoadMore(int tabPosition, int currentItems);
    }
    /**
     * The posts must be an ArrayList, since the cast checks only the list class; the listener is
     * held on this instance only, not in the arguments.
     */
    public static PostsFragment newInstance(List<Content> myPosts, int tabPosition, OnLoadMoreRequestListener loadMoreListener) {
        PostsFragment fragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_MY_POSTS, (ArrayList<? extends Parcelable>) myPosts);
        args.putInt(ARG_TAB_POSITION, tabPosition);
        fragment.setArguments(args);
        fragment.setLoadMoreRequestListener(loadMoreListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces the default empty list with the argument list before onCreateView hands
            // this instance to the adapter.
            myPosts = getArguments().getParcelableArrayList(ARG_MY_POSTS);
            tabPosition = getArguments().getInt(ARG_TAB_POSITION);
        }
    }
    private OnLoadMoreRequestListener loadMoreRequestListener;
    public void setLoadMoreRequestListener(OnLoadMoreRequestListener listener) {
        this.loadMoreRequestListener = listener;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate your layout
        View view = inflater.inflate(R.layout.fragment_posts, container, false);

        // Initialize RecyclerView and adapter
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Uses the application context, which is why the adapter adds the new-task flag when
        // starting an activity.
        adapter = new PostsAdapter(SynApp.getContext(), myPosts, tabPosition);
        recyclerView.setAdapter(adapter);

        // Load posts
        loadPosts();

        // Set load more logic
        adapter.setOnloadMoreListener(currentItems -> {
            // Forward the load-more request to the listener
            if (loadMoreRequestListener != null) {
                // Adds tabPosition so one outer listener can serve several tabs.
                loadMoreRequestListener.onLoadMore(tabPosition, currentItems);
            }
        });

        return view;
    }

    // Method to add new posts
    public void addPosts(List<Content> newPosts) {
        // Read before adding, so it is the start of the inserted range; 50 existing plus 50 new
        // notifies positions 50 to 99.
        int currentSize = myPosts.size();
        if (newPosts != null && !newPosts.isEmpty()) {
            myPosts.addAll(newPosts);
            if (adapter != null) {
                adapter.notifyItemRangeInserted(currentSize, newPosts.size());
                // Clearing isLoading reopens pagination; a null or empty page leaves it true, so
                // no further page is requested.
                adapter.isLoading = false;
            }
        }
    }
    public int getLength() {
        return myPosts.size();
    }

    // Method to reload posts
    public void reloadPosts(List<Content> newPosts) {
        // Cleared and refilled in place rather than reassigned, so the adapter keeps reading the
        // same list.
        myPosts.clear();
        myPosts.addAll(newPosts);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Method to load posts
    private void loadPosts() {
        // Fetches nothing; it only redraws the current list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
