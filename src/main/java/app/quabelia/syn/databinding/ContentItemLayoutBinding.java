/*
 * Binds content_item_layout to thirty-one typed final fields. Its RelativeLayout root has children
 * that include TextViews, ImageViews, ImageButtons, LinearLayouts, a CircularProfileView and a
 * Media3 PlayerView. Every inflate path ends in bind, which resolves thirty child views by id one
 * after another and also exposes the root itself as contentItem. A single missing id aborts the
 * whole bind with a NullPointerException naming it. No partly filled binding is ever returned, so
 * every public field is non-null.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public final class ContentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout a;

  @NonNull
  public final ImageButton contentGoLive;

  /**
   * This is the root view again, taken by cast in bind rather than by lookup. It shares its object
   * with rootView, so changes made through either apply to the same view.
   */
  @NonNull
  public final RelativeLayout contentItem;

  @NonNull
  public final TextView contentTime;

  @NonNull
  public final TextView contentType;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout homeExoButtons;

  @NonNull
  public final LinearLayout homeExoHints;

  @NonNull
  public final ImageButton homeIbExoPlay;

  @NonNull
  public final ImageView homeIvExoPlay;

  @NonNull
  public final TextView liveInfo;

  @NonNull
  public final TextView noContent;

  @NonNull
  public final ImageButton panelToggle;

  @NonNull
  public final ImageView photoContentView;

  @NonNull
  public final TextView reposterInfo;

  @NonNull
  public final ImageView repostericon;

  @NonNull
  public final LinearLayout sidePanel;

  @NonNull
  public final ImageView spComment;

  @NonNull
  public final ImageView spFavorite;

  @NonNull
  public final ImageView spFollowUser;

  @NonNull
  public final ImageView spLike;

  /**
   * This field uses the app's own CircularProfileView type. The layout must declare that class for
   * this id, or bind fails with ClassCastException.
   */
  @NonNull
  public final CircularProfileView spPosterPic;

  @NonNull
  public final ImageView spRatio;

  @NonNull
  public final ImageView spShare;

  @NonNull
  public final TextView spTvComments;

  @NonNull
  public final TextView spTvLikes;

  @NonNull
  public final TextView spTvShare;

  @NonNull
  public final TextView spTvViews;

  @NonNull
  public final TextView textContentView;

  /**
   * Holding the PlayerView here does not create or attach a player, so the code that plays media
   * must set one on it.
   */
  @NonNull
  public final PlayerView videoContentView;

  @NonNull
  public final ImageView viewsLogo;

  private ContentItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout a,
      @NonNull ImageButton contentGoLive, @NonNull RelativeLayout contentItem,
      @NonNull TextView contentTime, @NonNull TextView contentType, @NonNull TextView description,
      @NonNull LinearLayout homeExoButtons, @NonNull LinearLayout homeExoHints,
      @NonNull ImageButton homeIbExoPlay, @NonNull ImageView homeIvExoPlay,
      @NonNull TextView liveInfo, @NonNull TextView noContent, @NonNull ImageButton panelToggle,
      @NonNull ImageView photoContentView, @NonNull TextView reposterInfo,
      @NonNull ImageView repostericon, @NonNull LinearLayout sidePanel,
      @NonNull ImageView spComment, @NonNull ImageView spFavorite,
      @NonNull ImageView spFollowUser, @NonNull ImageView spLike,
      @NonNull CircularProfileView spPosterPic, @NonNull ImageView spRatio,
      @NonNull ImageView spShare, @NonNull TextView spTvComments, @NonNull TextView spTvLikes,
      @NonNull TextView spTvShare, @NonNull TextView spTvViews, @NonNull TextView textContentView,
      @NonNull PlayerView videoContentView, @NonNull ImageView viewsLogo) {
    this.rootView = rootView;
    this.a = a;
    this.contentGoLive = contentGoLive;
    this.contentItem = contentItem;
    this.contentTime = contentTime;
    this.contentType = contentType;
    this.description = description;
    this.homeExoButtons = homeExoButtons;
    this.homeExoHints = homeExoHints;
    this.homeIbExoPlay = homeIbExoPlay;
    this.homeIvExoPlay = homeIvExoPlay;
    this.liveInfo = liveInfo;
    this.noContent = noContent;
    this.panelToggle = panelToggle;
    this.photoContentView = photoContentView;
    this.reposterInfo = reposterInfo;
    this.repostericon = repostericon;
    this.sidePanel = sidePanel;
    this.spComment = spComment;
    this.spFavorite = spFavorite;
    this.spFollowUser = spFollowUser;
    this.spLike = spLike;
    this.spPosterPic = spPosterPic;
    this.spRatio = spRatio;
    this.spShare = spShare;
    this.spTvComments = spTvComments;
    this.spTvLikes = spTvLikes;
    this.spTvShare = spTvShare;
    this.spTvViews = spTvViews;
    this.textContentView = textContentView;
    this.videoContentView = videoContentView;
    this.viewsLogo = viewsLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false). Nothing is attached, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so parent, when given, still
    // supplies layout params. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.content_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If an id is missing, the exception is thrown while the root is
    // already a child of parent.
    return bind(root);
  }

  @NonNull
  public static ContentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Thirty lookups run in a fixed order inside this labelled block. Each one assigns id first,
    // so a break carries the first missing id out. For example, if a and contentGoLive are found
    // but contentTime is absent, the third check breaks and id equals R.id.contentTime. The
    // message then ends with that resource's full name, and the later views are never searched.
    missingId: {
      id = R.id.a;
      RelativeLayout a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.contentGoLive;
      // The declared type sets the cast. A view with this id that has another type throws
      // ClassCastException, not the missing-view error.
      ImageButton contentGoLive = ViewBindings.findChildViewById(rootView, id);
      if (contentGoLive == null) {
        break missingId;
      }

      // There is no lookup for the item itself, because the root is reused. This line does not
      // change id, so a later break still reports the view that was being searched.
      RelativeLayout contentItem = (RelativeLayout) rootView;

      id = R.id.contentTime;
      TextView contentTime = ViewBindings.findChildViewById(rootView, id);
      if (contentTime == null) {
        break missingId;
      }

      id = R.id.contentType;
      TextView contentType = ViewBindings.findChildViewById(rootView, id);
      if (contentType == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.home_exo_buttons;
      LinearLayout homeExoButtons = ViewBindings.findChildViewById(rootView, id);
      if (homeExoButtons == null) {
        break missingId;
      }

      id = R.id.home_exo_hints;
      LinearLayout homeExoHints = ViewBindings.findChildViewById(rootView, id);
      if (homeExoHints == null) {
        break missingId;
      }

      id = R.id.home_ib_exo_play;
      ImageButton homeIbExoPlay = ViewBindings.findChildViewById(rootView, id);
      if (homeIbExoPlay == null) {
        break missingId;
      }

      id = R.id.home_iv_exo_play;
      ImageView homeIvExoPlay = ViewBindings.findChildViewById(rootView, id);
      if (homeIvExoPlay == null) {
        break missingId;
      }

      id = R.id.liveInfo;
      TextView liveInfo = ViewBindings.findChildViewById(rootView, id);
      if (liveInfo == null) {
        break missingId;
      }

      id = R.id.noContent;
      TextView noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.panelToggle;
      ImageButton panelToggle = ViewBindings.findChildViewById(rootView, id);
      if (panelToggle == null) {
        break missingId;
      }

      id = R.id.photoContentView;
      ImageView photoContentView = ViewBindings.findChildViewById(rootView, id);
      if (photoContentView == null) {
        break missingId;
      }

      id = R.id.reposterInfo;
      TextView reposterInfo = ViewBindings.findChildViewById(rootView, id);
      if (reposterInfo == null) {
        break missingId;
      }

      id = R.id.repostericon;
      ImageView repostericon = ViewBindings.findChildViewById(rootView, id);
      if (repostericon == null) {
        break missingId;
      }

      id = R.id.sidePanel;
      LinearLayout sidePanel = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }

      id = R.id.sp_comment;
      ImageView spComment = ViewBindings.findChildViewById(rootView, id);
      if (spComment == null) {
        break missingId;
      }

      id = R.id.sp_favorite;
      ImageView spFavorite = ViewBindings.findChildViewById(rootView, id);
      if (spFavorite == null) {
        break missingId;
      }

      id = R.id.sp_followUser;
      ImageView spFollowUser = ViewBindings.findChildViewById(rootView, id);
      if (spFollowUser == null) {
        break missingId;
      }

      id = R.id.sp_like;
      ImageView spLike = ViewBindings.findChildViewById(rootView, id);
      if (spLike == null) {
        break missingId;
      }

      id = R.id.sp_posterPic;
      CircularProfileView spPosterPic = ViewBindings.findChildViewById(rootView, id);
      if (spPosterPic == null) {
        break missingId;
      }

      id = R.id.sp_ratio;
      ImageView spRatio = ViewBindings.findChildViewById(rootView, id);
      if (spRatio == null) {
        break missingId;
      }

      id = R.id.sp_share;
      ImageView spShare = ViewBindings.findChildViewById(rootView, id);
      if (spShare == null) {
        break missingId;
      }

      id = R.id.spTvComments;
      TextView spTvComments = ViewBindings.findChildViewById(rootView, id);
      if (spTvComments == null) {
        break missingId;
      }

      id = R.id.spTvLikes;
      TextView spTvLikes = ViewBindings.findChildViewById(rootView, id);
      if (spTvLikes == null) {
        break missingId;
      }

      id = R.id.spTvShare;
      TextView spTvShare = ViewBindings.findChildViewById(rootView, id);
      if (spTvShare == null) {
        break missingId;
      }

      id = R.id.spTvViews;
      TextView spTvViews = ViewBindings.findChildViewById(rootView, id);
      if (spTvViews == null) {
        break missingId;
      }

      id = R.id.textContentView;
      TextView textContentView = ViewBindings.findChildViewById(rootView, id);
      if (textContentView == null) {
        break missingId;
      }

      id = R.id.videoContentView;
      PlayerView videoContentView = ViewBindings.findChildViewById(rootView, id);
      if (videoContentView == null) {
        break missingId;
      }

      id = R.id.viewsLogo;
      ImageView viewsLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewsLogo == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Several
      // neighbouring parameters share a type, for example the TextView run from spTvComments to
      // spTvViews, so a swapped pair would still compile but bind the wrong views.
      return new ContentItemLayoutBinding((RelativeLayout) rootView, a, contentGoLive, contentItem,
          contentTime, contentType, description, homeExoButtons, homeExoHints, homeIbExoPlay,
          homeIvExoPlay, liveInfo, noContent, panelToggle, photoContentView, reposterInfo,
          repostericon, sidePanel, spComment, spFavorite, spFollowUser, spLike, spPosterPic, spRatio,
          spShare, spTvComments, spTvLikes, spTvShare, spTvViews, textContentView, videoContentView,
          viewsLogo);
    }
    // This line is reached only by a break. getResourceName turns the numeric id into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
