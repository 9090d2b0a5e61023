/*
 * Supplies the three pages of a ViewPager2 on the profile screen: own posts, reposts and
 * favourites. All three fragments are built once in the constructor and returned by position, and
 * the getters hand out the same instances so callers can reach a page directly. Page ids start
 * from a random base chosen per adapter, so they differ from an earlier adapter's ids except by
 * chance.
 */
package app.quabelia.syn.ui.uxprofile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.Random;

import app.quabelia.syn.SynApp;

public class ProfilePagerAdapter extends FragmentStateAdapter {

    private PostsFragment postsFragment;
    private PostsFragment repostsFragment;
    private FavoritesFragment favoritesFragment;
    /**
     * Each adapter numbers its pages from its own random base, so the pages that a recreated screen
     * restores under the old ids are dropped and these instances are shown instead.
     */
    private final long firstItemId = new Random().nextInt(Integer.MAX_VALUE) * 3L;

    public ProfilePagerAdapter(@NonNull FragmentActivity fragmentActivity, PostsFragment.OnLoadMoreRequestListener listener) {
        super(fragmentActivity);

        // Both post pages share the same load-more listener and are created with 0 and 1, matching
        // their positions in createFragment.
        postsFragment = PostsFragment.newInstance(SynApp.getMyContentList(), 0, listener);
        repostsFragment = PostsFragment.newInstance(SynApp.getMyReposts(), 1, listener);
        favoritesFragment = new FavoritesFragment();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return postsFragment;
            case 1:
                return repostsFragment;
            case 2:
                return favoritesFragment;
        }

        // Any position outside 0 to 2 falls back to the posts page; with getItemCount fixed at 3,
        // ViewPager2 does not ask for one.
        return postsFragment;
    }

    public PostsFragment getPostsFragment() {
        return postsFragment;
    }

    public PostsFragment getRepostsFragment() {
        return repostsFragment;
    }
    public FavoritesFragment getFavoritesFragment() {
        return favoritesFragment;
    }

    @Override
    public long getItemId(int position) {
        return firstItemId + position;
    }

    @Override
    public boolean containsItem(long itemId) {
        // The base is a random int times 3 computed in long arithmetic, so it cannot overflow;
        // with a base of 30, positions 0, 1 and 2 get ids 30, 31 and 32, and this check accepts
        // exactly that range, rejecting 29 and 33.
        return itemId >= firstItemId && itemId < firstItemId + getItemCount();
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
