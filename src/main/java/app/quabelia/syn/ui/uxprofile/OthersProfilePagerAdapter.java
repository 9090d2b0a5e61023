/*
 * Pager adapter for another user's profile with two fixed pages, posts at position 0 and reposts
 * at 1, each a fragment built from the current content lists and the shared load-more listener.
 * updateData swaps in new lists and bumps dataVersion, which changes every item id, so the pager
 * drops the old fragments and calls createFragment again.
 */
package app.quabelia.syn.ui.uxprofile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.quabelia.syn.models.Content;

import java.util.List;
import java.util.Random;

public class OthersProfilePagerAdapter extends FragmentStateAdapter {
    private PostsFragment postsFragment;
    private RepostsFragment repostsFragment;
    PostsFragment.OnLoadMoreRequestListener listener;
    private List<Content> posts;
    private List<Content> reposts;
    /**
     * Starts at a random value, so the pages that a recreated screen restores under the old ids
     * are dropped and fresh ones are made.
     */
    private long dataVersion = new Random().nextInt(Integer.MAX_VALUE);

    public OthersProfilePagerAdapter(FragmentActivity fragmentActivity,
                                     List<Content> posts,
                                     List<Content> reposts,
                                     PostsFragment.OnLoadMoreRequestListener listener) {
        super(fragmentActivity);
        this.posts = posts;
        this.reposts = reposts;
        // Initial fragments are created here; createFragment makes fresh instances when a page is requested.
        postsFragment = PostsFragment.newInstance(posts, 0, listener);
        repostsFragment = RepostsFragment.newInstance(reposts, 1, listener);
        this.listener = listener;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                // Stored each time so that the getters return the fragment built most recently for
                // this position.
                postsFragment = PostsFragment.newInstance(posts, 0, listener);
                return postsFragment;
            case 1:
                repostsFragment = RepostsFragment.newInstance(reposts, 1, listener);
                return repostsFragment;
            default:
                throw new IllegalArgumentException("Invalid tab position");
        }
    }

    public PostsFragment getPostsFragment() {
        return postsFragment;
    }

    public RepostsFragment getRepostsFragment() {
        return repostsFragment;
    }

    public void updateData(List<Content> posts, List<Content> reposts) {
        this.posts = posts;
        this.reposts = reposts;
        // Bumping the version before notifyDataSetChanged makes every old id fail containsItem,
        // which forces new fragments over the new lists.
        dataVersion++;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // With dataVersion 5 the ids are 10 and 11; after one updateData they become 12 and 13.
        return dataVersion * getItemCount() + position;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Accepts only ids of the current version: with dataVersion 6, first is 12, and only 12
        // and 13 pass.
        long first = dataVersion * getItemCount();
        return itemId >= first && itemId < first + getItemCount();
    }

    @Override
    public int getItemCount() {
        return 2; // Number of tabs
    }
}
