/*
 * Keeps direct references to every child view of one profile content row in a RecyclerView list,
 * found by id once in the constructor so the row can be rebound without looking them up again. The
 * fields are package-private, apart from the two player fields, which are protected, so code in
 * this package or a subclass fills in text, images and visibility for each item. The holder
 * implements the Media3 Player.Listener interface but overrides none of its methods here, so a
 * player it is attached to gets the interface's empty default callbacks.
 */
package app.quabelia.syn.ui.uxprofile;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.ui.CircularProfileView;

public class ProfileContentViewHolder extends RecyclerView.ViewHolder implements Player.Listener {

    private boolean isLayoutAdjusted = false;
    private boolean currentOrientationIsLandscape = false;
    /**
     * Two Animation objects are loaded from the same fade-out resource instead of sharing one,
     * because an Animation keeps its own start time and state, so running one does not restart the
     * other.
     */
    final Animation fadeoutFFWD = AnimationUtils.loadAnimation(SynApp.getContext(), R.anim.fade_out);
    final Animation fadeoutRWND = AnimationUtils.loadAnimation(SynApp.getContext(), R.anim.fade_out);

    TextView reposterInfo;
    TextView liveInfo;
    LinearLayout sidePanel;
    TextView spTvViews;
    TextView spTvLikes;
    TextView spTvComments;
    TextView spTvFavourites;
    TextView spTvShare;
    CircularProfileView sp_posterPic;
    ImageView sp_followUser;
    ImageView sp_like;
    ImageView sp_comment;
    ImageView sp_favorite;
    ImageView sp_share;
    ImageView sp_edit;
    ImageButton panelToggle;
    ImageButton goLive;
    ImageView sp_ratio;
    /**
     * The constructor does not assign the player, so it stays null until other code supplies one.
     */
    protected ExoPlayer simpleExoPlayer;
    protected PlayerView videoContentView;
    LinearLayout exo_hints;
    LinearLayout exo_buttons;
    ImageView iv_exo_play;
    ImageButton ib_exo_play;
    TextView textContentView;
    ImageView photoContentView;
    TextView description;
    TextView contentType;
    TextView noContent;
    TextView contentTime;
    ImageView repostericon;

    /**
     * Every id is looked up inside itemView, so the inflated layout must contain each one;
     * findViewById returns null for an id the layout lacks, and the matching field is then null.
     */
    public ProfileContentViewHolder(View itemView ) {
        super(itemView);

        reposterInfo = itemView.findViewById(R.id.reposterInfoMP);
        liveInfo = itemView.findViewById(R.id.liveInfoMP);
        sidePanel = itemView.findViewById(R.id.sidePanelMP);
        spTvViews = itemView.findViewById(R.id.spTvViewsMP);
        spTvLikes = itemView.findViewById(R.id.spTvLikesMP);
        spTvComments = itemView.findViewById(R.id.spTvCommentsMP);
        spTvFavourites = itemView.findViewById(R.id.spTvFavouritesMP);
        spTvShare = itemView.findViewById(R.id.spTvShareMP);
        sp_posterPic = itemView.findViewById(R.id.sp_posterPicMP);
        sp_followUser = itemView.findViewById(R.id.sp_followUserMP);
        sp_like = itemView.findViewById(R.id.sp_likeMP);
        sp_comment = itemView.findViewById(R.id.sp_commentMP);
        sp_favorite = itemView.findViewById(R.id.sp_favoriteMP);
        sp_share = itemView.findViewById(R.id.sp_shareMP);
        sp_edit = itemView.findViewById(R.id.sp_editMP);
        panelToggle = itemView.findViewById(R.id.panelToggleMP);
        goLive = itemView.findViewById(R.id.contentGoLive);
        sp_ratio = itemView.findViewById(R.id.sp_ratio);

        // Views used when the item is a video: the PlayerView and the containers and play icon and
        // button around it.
        videoContentView = itemView.findViewById(R.id.videoContentView);
        exo_hints = itemView.findViewById(R.id.exo_hintsMP);
        exo_buttons= itemView.findViewById(R.id.exo_buttonsMP);
        iv_exo_play = itemView.findViewById(R.id.iv_exo_playMP);
        ib_exo_play = itemView.findViewById(R.id.ib_exo_playMP);
        
        textContentView = itemView.findViewById(R.id.textContentViewMP);
        photoContentView = itemView.findViewById(R.id.photoContentViewMP);
        description = itemView.findViewById(R.id.description);
        contentType = itemView.findViewById(R.id.contentType);
        noContent = itemView.findViewById(R.id.noContent);
        contentTime = itemView.findViewById(R.id.contentTime);
        repostericon = itemView.findViewById(R.id.repostericon);
       

    }

}
