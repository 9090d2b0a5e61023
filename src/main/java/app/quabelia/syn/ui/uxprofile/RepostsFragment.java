package app.quabelia.syn.ui.uxprofile;

import app.quabelia.syn.models.Content;

import java.util.List;

/**
 * The reposts tab of another user's profile. It is a PostsFragment with the same arguments, list
 * and load-more forwarding; only its type tells it apart for OthersProfileActivity.
 */
public class RepostsFragment extends PostsFragment {

    /**
     * Same arguments as PostsFragment.newInstance, taken from it, on a RepostsFragment instance.
     */
    public static RepostsFragment newInstance(List<Content> reposts, int tabPosition, OnLoadMoreRequestListener loadMoreListener) {
        RepostsFragment fragment = new RepostsFragment();
        fragment.setArguments(PostsFragment.newInstance(reposts, tabPosition, loadMoreListener).getArguments());
        fragment.setLoadMoreRequestListener(loadMoreListener);
        return fragment;
    }
}
