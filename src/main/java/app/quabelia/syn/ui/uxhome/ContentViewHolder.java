/*
 * Binds the child views of one feed item and, while the holder is bound, polls the server for that
 * item's latest info. The constructor looks up every child view once. startRepeatingFetch then
 * schedules a main-thread Runnable that sends a GET request through DataService every ten seconds.
 * stopRepeatingFetch cancels the loop and clears the polling state, so each start should be paired
 * with a stop before the holder is reused.
 */
package app.quabelia.syn.ui.uxhome;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.util.Log;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.Content;
import app.quabelia.syn.service.DataService;
import app.quabelia.syn.ui.CircularProfileView;

public class ContentViewHolder extends RecyclerView.ViewHolder implements Player.Listener {

    LinearLayout sidePanel;
    TextView spTvViews, spTvLikes, spTvComments, spTvShare, noContent, contentTime;
    TextView contentType, description;
    TextView textContentView;
    TextView reposterInfo;
    TextView liveInfo;
    TextView spTvFavourites;
    protected PlayerView videoContentView;
    CircularProfileView sp_posterPic;
    ImageButton goLive, ib_exo_fwd, ib_exo_rew;
    ImageView sp_followUser, sp_like, sp_comment, sp_favorite, sp_share, iv_exo_ffwd, iv_exo_rew;
    protected ExoPlayer simpleExoPlayer;
    ImageView photoContentView;
    ImageView repostericon;
    ImageButton panelToggle;
    LinearLayout exo_hints, exo_buttons;
    ImageView iv_exo_play;
    ImageButton ib_exo_play;

    RelativeLayout mainSidePanel;


    ImageView sp_ratio;


    // Polling properties
    private Handler refreshHandler;
    /**
     * A non-null value doubles as the "poll loop is scheduled" flag that startRepeatingFetch
     * checks.
     */
    private Runnable refreshRunnable;
    private static final long REFRESH_INTERVAL_MS = 10000L; // 10 seconds

    /**
     * Two separate Animation instances are kept because an Animation holds its own timing state,
     * and sharing one between two views would let one view restart the other's fade.
     */
    final Animation fadeoutFFWD = AnimationUtils.loadAnimation(SynApp.getContext(), R.anim.fade_out);
    final Animation fadeoutRWND = AnimationUtils.loadAnimation(SynApp.getContext(), R.anim.fade_out);


    public ContentViewHolder(View itemView) {
        super(itemView);
        reposterInfo = itemView.findViewById(R.id.reposterInfo);
        liveInfo = itemView.findViewById(R.id.liveInfo);
        sidePanel = itemView.findViewById(R.id.sidePanel);
        spTvViews = itemView.findViewById(R.id.spTvViews);
        spTvLikes = itemView.findViewById(R.id.spTvLikes);
        spTvComments = itemView.findViewById(R.id.spTvComments);
        spTvShare = itemView.findViewById(R.id.spTvShare);
        sp_posterPic = itemView.findViewById(R.id.sp_posterPic);
        sp_followUser = itemView.findViewById(R.id.sp_followUser);
        sp_like = itemView.findViewById(R.id.sp_like);
        sp_comment = itemView.findViewById(R.id.sp_comment);
        sp_favorite = itemView.findViewById(R.id.sp_favorite);
        sp_share = itemView.findViewById(R.id.sp_share);
        panelToggle = itemView.findViewById(R.id.panelToggle);
        goLive = itemView.findViewById(R.id.contentGoLive);
        videoContentView = itemView.findViewById(R.id.videoContentView);
        exo_hints = itemView.findViewById(R.id.exo_hints);
        exo_buttons = itemView.findViewById(R.id.home_exo_buttons);
        iv_exo_play = itemView.findViewById(R.id.home_iv_exo_play);
        ib_exo_play = itemView.findViewById(R.id.home_ib_exo_play);

        textContentView = itemView.findViewById(R.id.textContentView);
        photoContentView = itemView.findViewById(R.id.photoContentView);
        description = itemView.findViewById(R.id.description);
        contentType = itemView.findViewById(R.id.contentType);
        noContent = itemView.findViewById(R.id.noContent);
        // The placeholder label starts hidden whatever visibility the layout gives it.
        noContent.setVisibility(View.INVISIBLE);
        contentTime = itemView.findViewById(R.id.contentTime);
        repostericon = itemView.findViewById(R.id.repostericon);
        sp_ratio = itemView.findViewById(R.id.sp_ratio);
        mainSidePanel = itemView.findViewById(R.id.a);

    }

    // ================== Polling controls ==================
    public void startRepeatingFetch(final Content content) {
        // Do not poll placeholder content
        if (content.getPosting().equals("NO CONTENT")) return;

        // If already running, keep as-is
        if (refreshRunnable != null) return;

        // Initialize handler and runnable only when starting
        if (refreshHandler == null) {
            // The Handler is tied to the main looper, so each fetch runs on the UI thread; the
            // fetch only starts a service, which keeps this cheap.
            refreshHandler = new Handler(itemView.getContext().getMainLooper());
        }
        // The Runnable captures the content passed in here. Because of the early return above, a
        // rebind to a different item keeps polling the old id until stopRepeatingFetch is called
        // and polling is started again.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                fetchContentUpdates(content);
                // The Runnable reposts itself after each fetch, giving a fixed cadence: fetches
                // happen at 10 s, 20 s, 30 s and so on after the start, until the callbacks are
                // removed.
                refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        };

        // The first fetch is delayed by the full interval rather than run at once.
        refreshHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS);
    }

    public void stopRepeatingFetch() {
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        // Allow lazy re-init next time
        refreshRunnable = null;
        // The Handler is dropped as well, so the next start builds a fresh one from the current
        // item view's context.
        refreshHandler = null;
    }

    private void fetchContentUpdates(final Content content) {
        // Build GET request to fetch content info
        final String url = SynApp.getGetSvcURL() + "contentInfo/" + SynApp.getUser_2().get_id() + "/" + content.get_id();
        final Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        intent.putExtra("method", "GET");
        intent.putExtra("body", "");
        intent.putExtra("url", url);
        // The receiver is a static shared by every holder, so the requestId of 201 and the
        // contentID extra are what set this reply apart from others reaching the same receiver.
        intent.putExtra("receiver", VerticalContentAdapter.mReceiver);
        intent.putExtra("requestId", 201);
        intent.putExtra("contentID", content.get_id());
        Log.d("refreshFlow", "URL ="+url + " ContentID = " +content.get_id());
        // Each tick starts a new service request, even if the reply to the previous one has not
        // arrived yet.
        SynApp.getContext().startService(intent);
    }

}
