/*
 * Exercises the home screen's three horizontally swiped pages, For You, Following and Live,
 * against a server seeded with three users. Posts, follows, likes and streams are created through
 * a Posts helper, before or during a test. openHome logs in as ann and waits until the feed
 * adapter exists, because page and hasPost read that adapter. Vertical swipes move between posts,
 * horizontal swipes move between pages, and pulling down refreshes. Advancing the host clock
 * drives the timed updates that the live and view-count tests expect.
 */
package app.quabelia.syn.ui.uxhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.ui.uxprofile.OthersProfileActivity;
import host.Device;

/** A logged-in user browses For You, Following and Live in HomeActivity. */
public class HomeFeedTest extends Device {

    private Posts posts;
    private String ann, bob, cat;

    /**
     * Each test starts with three fresh users. Only ann logs in; bob and cat supply content.
     */
    @Before
    public void users() {
        posts = new Posts(host);
        ann = host.server.register("ann@example.com", "secret1", "ann", "Ann", "Lee");
        bob = host.server.register("bob@example.com", "secret1", "bob", "Bob", "Ray");
        cat = host.server.register("cat@example.com", "secret1", "cat", "Cat", "Moss");
    }

    @Test
    public void forYouShowsEveryonesPostsAndFollowingOnlyFollowedOnes() {
        posts.text(bob, "Hello from Bob");
        posts.picture(cat, "Cat at the sea");
        posts.video(cat, "Cat sings");
        posts.follow(ann, bob);
        HomeActivity home = openHome();

        assertEquals("For You", title());
        // Posts show newest first: cat's video, posted last, comes first, then her picture, then
        // Bob's text. line1 at width 200 goes with For You being active; after the page swipe,
        // line2 takes 200 and line1 drops to 50.
        assertEquals(200, home.findViewById(R.id.line1).getLayoutParams().width);
        assertEquals(View.VISIBLE, host.find(R.id.videoContentView).getVisibility());
        assertNotNull(((PlayerView) host.find(R.id.videoContentView)).getPlayer());

        nextPost();
        assertEquals(View.VISIBLE, host.find(R.id.photoContentView).getVisibility());
        host.click(R.id.panelToggle);
        assertTrue(host.texts().contains("Cat at the sea"));
        // Cat is not followed, so the follow button shows on her post. On Bob's post it is gone
        // because ann follows him.
        assertEquals(View.VISIBLE, host.find(R.id.sp_followUser).getVisibility());

        nextPost();
        assertTrue(host.texts().contains("Hello from Bob"));
        assertEquals(View.GONE, host.find(R.id.sp_followUser).getVisibility());

        nextPage();
        assertEquals("Following", title());
        assertEquals(200, home.findViewById(R.id.line2).getLayoutParams().width);
        assertEquals(50, home.findViewById(R.id.line1).getLayoutParams().width);
        assertTrue(host.texts().contains("Hello from Bob"));
        // Every item on Following must belong to bob, the only followed user.
        for (Content c : page().contents) assertEquals(bob, c.getUserID());

        // Live is the third page. With no stream running it shows the NO CONTENT placeholder.
        nextPage();
        assertEquals("Live", title());
        assertTrue(host.texts().contains("NO CONTENT"));

        host.click(R.id.search_ib);
        assertTrue(host.current() instanceof SearchUsersActivity);
    }

    @Test
    public void posterPictureOpensTheOwnersProfile() {
        posts.picture(cat, "Cat at the sea");
        openHome();
        host.click(R.id.panelToggle);
        host.click(R.id.sp_posterPic);
        assertNotNull(host.waitForActivity(OthersProfileActivity.class, 5000));
        assertTrue(host.texts().contains("Cat Moss"));
    }

    @Test
    public void pullToRefreshShowsAPostMadeMeanwhile() {
        posts.text(bob, "First from Bob");
        posts.follow(ann, bob);
        openHome();
        assertTrue(host.texts().contains("First from Bob"));

        posts.text(bob, "Second from Bob");
        // Pulling down on For You, and again after moving to Following, must each show the post
        // made meanwhile within five seconds.
        pullDown();
        assertTrue(host.describe(), host.waitFor(() -> host.texts().contains("Second from Bob"), 5000));

        posts.text(bob, "Third from Bob");
        nextPage();
        pullDown();
        assertTrue(host.describe(), host.waitFor(() -> host.texts().contains("Third from Bob"), 5000));
    }

    @Test
    public void scrollingDownLoadsMorePosts() {
        for (int i = 1; i <= 9; i++) posts.text(bob, "Post " + i);
        openHome();
        // Of nine posts, the oldest is not in the first load. One swipe must fetch it, and the
        // page then holds more than the nine posted.
        assertFalse(hasPost("Post 1"));

        nextPost();
        assertTrue(host.waitFor(() -> hasPost("Post 1"), 5000));
        assertTrue(page().getItemCount() > 9);
    }

    @Test
    public void forYouReachesOlderPostsAfterTwelve() {
        for (int i = 1; i <= 30; i++) posts.text(bob, "Post " + i);
        openHome();
        // Swipes at most 30 times, stopping as soon as Post 1, the oldest, is among the loaded
        // items.
        for (int i = 0; i < 30 && !hasPost("Post 1"); i++) nextPost();
        assertTrue(host.describe(), hasPost("Post 1"));
    }

    @Test
    public void followingScrollsOnToOlderPostsAfterTheFirstTwelve() {
        for (int i = 1; i <= 20; i++) posts.text(bob, "Post " + i);
        posts.follow(ann, bob);
        openHome();
        nextPage();
        // Scrolling Following to the end must reach Post 1 with exactly 20 items loaded, so the
        // extra load adds no duplicates.
        host.scrollToEnd(R.id.childViewPager);
        assertTrue(host.describe(), host.texts().contains("Post 1"));
        assertEquals(20, page().getItemCount());
    }

    @Test
    public void reopenedHomeShowsTheCachedFeedAndFollowingPlaceholderUntilRefreshed() {
        posts.text(bob, "Hello from Bob");
        openHome();
        nextPage();
        assertTrue(host.texts().contains("NO CONTENT"));

        posts.text(bob, "Later from Bob");
        // Reopening shows the earlier feed, and the later post is absent until a refresh.
        // Following keeps its placeholder even after the follow tap, until pulled down.
        openHome();
        assertTrue(host.texts().contains("Hello from Bob"));
        assertFalse(host.texts().contains("Later from Bob"));
        host.click(R.id.panelToggle);
        host.click(R.id.sp_followUser);
        assertEquals(View.GONE, host.find(R.id.sp_followUser).getVisibility());

        nextPage();
        assertTrue(host.texts().contains("You are not following anyone (refresh)"));
        pullDown();
        assertTrue(host.describe(), host.waitFor(() -> host.texts().contains("Later from Bob"), 5000));
    }

    @Test
    public void livePollShowsARunningStreamAndItsBadge() {
        HomeActivity home = openHome();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.Live).getVisibility());

        posts.goLive(cat);
        // Ten seconds of host time is expected to bring cat's stream in, showing the badge with
        // count 1.
        host.advance(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, home.findViewById(R.id.Live).getVisibility());
        assertEquals("1", ((TextView) home.findViewById(R.id.LiveNo)).getText().toString());
        // Two page swipes from For You reach Live, where the running stream's info and video are
        // shown.
        nextPage();
        nextPage();
        assertEquals(View.VISIBLE, host.find(R.id.liveInfo).getVisibility());
        assertEquals(View.VISIBLE, host.find(R.id.videoContentView).getVisibility());

        host.server.stopStream(cat);
        host.advance(Duration.ofSeconds(10));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.Live).getVisibility());
        assertTrue(host.texts().contains("NO CONTENT"));
    }

    @Test
    public void viewingAPostRaisesItsViewCount() {
        String post = posts.text(bob, "Hello from Bob");
        openHome();
        // Opening home with bob's post on screen must record one view on the server. After ten
        // more seconds, the panel's view count reads 1.
        assertTrue(host.waitFor(() -> posts.info(post).getViews() == 1, 5000));

        host.advance(Duration.ofSeconds(10));
        host.click(R.id.panelToggle);
        assertEquals("1", ((TextView) host.find(R.id.spTvViews)).getText().toString());
    }

    @Test
    public void homeReadsTheDevicesLocationOnceAllowed() {
        openHome();
        // Home is opened twice before the check. The app's stream location must then match the
        // host's location within 1e-6.
        openHome();
        assertNotNull(SynApp.getStreamLocation());
        assertEquals(host.location.getLatitude(), SynApp.getStreamLocation().getLatitude(), 1e-6);
        assertEquals(host.location.getLongitude(), SynApp.getStreamLocation().getLongitude(), 1e-6);
    }

    /**
     * The wait for a non-null adapter comes before settle, so later finds, swipes and the casts in
     * page see a bound first page.
     */
    private HomeActivity openHome() {
        posts.logIn(ann);
        host.launch();
        HomeActivity home = host.waitForActivity(HomeActivity.class, 10000);
        assertNotNull(host.describe(), home);
        assertTrue(host.waitFor(() -> home.rvContent.getAdapter() != null, 5000));
        host.settle();
        return home;
    }

    private String title() {
        return ((TextView) host.current().findViewById(R.id.titleTextView)).getText().toString();
    }

    /**
     * The feed adapter is a horizontal adapter that holds a vertical adapter for each page, and
     * this returns the one for the page now shown. The cast fails if the adapter is not yet set.
     */
    private VerticalContentAdapter page() {
        return ((HorizontalContentAdapter) host.current(HomeActivity.class).rvContent.getAdapter()).getCurrentAdapter();
    }

    private boolean hasPost(String posting) {
        for (Content c : page().contents) if (posting.equals(c.getPosting())) return true;
        return false;
    }

    /**
     * Swipes on the feed list: a vertical -400 moves to the next post, a horizontal -300 moves to
     * the next page, and a vertical +400 pulls down to refresh.
     */
    private void nextPost() {
        host.swipe(host.find(R.id.contentRV), 0, -400);
    }

    private void nextPage() {
        host.swipe(host.find(R.id.contentRV), -300, 0);
    }

    private void pullDown() {
        host.swipe(host.find(R.id.contentRV), 0, 400);
    }
}
