/*
 * Tests the profile screen against a seeded server. Each test builds accounts and posts through
 * Seed, signs in by storing a token, and opens the profile from the home screen's menu. The tests
 * then check the header counts, the posts and reposts grids, pull-to-refresh (also after a
 * rotation) and opening a post from the grid. The seed field is set at the start of each test, and
 * openProfile and grid depend on it and on the profile screen being current.
 */
package app.quabelia.syn.ui.uxprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import host.Device;

public class ProfileActivityTest extends Device {

    /**
     * Assigned at the start of every test, before openProfile calls signIn on it.
     */
    private Seed seed;

    /**
     * The token must be stored before launch because signIn only writes it for the app to read.
     * This waits up to 10 s for home, picks menu entry 3 and waits up to 5 s for the profile; the
     * first test checks that the result is not null.
     */
    private ProfileActivity openProfile(String user) {
        seed.signIn(user);
        host.launch();
        host.waitForActivity(HomeActivity.class, 10000);
        host.menu(3);
        return host.waitForActivity(ProfileActivity.class, 5000);
    }

    private String text(int id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private RecyclerView grid() {
        // Always the posts tab (tab 0) of the profile now on screen.
        return Seed.grid(host, 0);
    }

    @Test
    public void showsTheAccountAndItsPostsAndRepostsPagingIn() {
        seed = new Seed(host);
        String ann = seed.user("ann"), bob = seed.user("bob"), cid = seed.user("cid");
        // bob following ann gives her one follower, and ann following cid gives her one following,
        // hence "1" and "1" below.
        seed.follow(bob, ann);
        seed.follow(ann, cid);
        // Twenty posts are more than the 18 on a first page, so the count of 20 below shows that a
        // second page was fetched.
        for (int i = 1; i <= 20; i++) seed.text(ann, "post " + i);
        // Reposting cid's post as ann gives the reposts tab (tab 1) exactly one item.
        seed.repost(ann, seed.text(cid, "cid's post"));

        assertTrue(openProfile(ann) != null);
        assertEquals("Ann Lee", text(R.id.tvFullName));
        assertEquals("ann", text(R.id.profile_username));
        assertEquals("1", text(R.id.tvFollowersNo));
        assertEquals("1", text(R.id.tvFollowingNo));
        // The first page holds 18 posts; binding its last rows loads the remaining 2.
        assertTrue(host.waitFor(() -> grid().getAdapter().getItemCount() == 20, 5000));
        assertTrue(host.texts().contains("post 20"));

        ((TabLayout) host.find(R.id.tabLayOut)).getTabAt(1).select();
        // Lets the tab switch and the reposts page load before the pager and grid are read.
        host.settle();
        assertEquals(1, ((ViewPager2) host.find(R.id.viewPager)).getCurrentItem());
        assertEquals(1, Seed.grid(host, 1).getAdapter().getItemCount());
        assertTrue(host.texts().contains("cid's post"));
    }

    @Test
    public void pullToRefreshShowsWhatTheServerGotSince() {
        seed = new Seed(host);
        String ann = seed.user("ann");
        seed.text(ann, "first");
        openProfile(ann);
        host.settle();
        assertEquals(1, grid().getAdapter().getItemCount());

        // Posted after the grid loaded, so it shows only if the swipe fetches again from the
        // server.
        seed.text(ann, "posted elsewhere");
        host.swipeDown(R.id.profileSwipeRefreshLayout);

        assertTrue(host.waitFor(() -> grid().getAdapter().getItemCount() == 2, 5000));
        assertTrue(host.texts().contains("posted elsewhere"));
    }

    @Test
    public void aTurnedProfileStillRefreshesTheGridItShows() {
        seed = new Seed(host);
        String ann = seed.user("ann");
        seed.text(ann, "first");
        openProfile(ann);
        // The rotation recreates the activity, so the refresh has to reach the grid of the new
        // instance.
        host.rotate();

        seed.text(ann, "posted elsewhere");
        host.swipeDown(R.id.profileSwipeRefreshLayout);
        assertTrue(host.waitFor(() -> host.texts().contains("posted elsewhere"), 5000));
    }

    @Test
    public void aGridPostOpensThatPostWithItsActions() {
        seed = new Seed(host);
        String ann = seed.user("ann");
        seed.text(ann, "one");
        String two = seed.text(ann, "two");
        seed.text(ann, "three");
        openProfile(ann);
        host.settle();

        // Newest first: three, two, one.
        grid().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.postText).performClick();
        // Position 1 is the middle post, "two", whose id is used below to read its likes.
        host.waitForActivity(ContentScrollActivity.class, 5000);
        host.settle();
        assertTrue(host.texts().contains("two"));

        // The panel is opened first so that the like button can be clicked.
        host.click(R.id.panelToggleMP);
        host.click(R.id.sp_likeMP);
        // Reads the post's data from the server, so the like is shown to be stored and not only
        // drawn on screen.
        JsonObject info = Seed.data(seed.get("getmicro/v1/contentInfo/" + ann + "/" + two)).getAsJsonObject();
        assertEquals(1, info.get("likesCount").getAsInt());
        assertEquals("1", ((TextView) host.find(R.id.spTvLikesMP)).getText().toString());
    }
}
