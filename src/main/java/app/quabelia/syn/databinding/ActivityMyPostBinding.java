/*
 * Connects the views of the activity_my_post layout to typed fields, so callers can reach each
 * view without doing their own lookups. A caller either inflates the layout through one of the
 * inflate methods, both of which end in bind, or passes an already inflated root straight to bind.
 * bind looks up every required view under the root in a fixed order. It builds the object only
 * when all of them are present; otherwise it throws, naming the first missing id. The fields are
 * set once in the private constructor and never change, so one instance stays tied to one inflated
 * view tree.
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

/**
 * This class will match the IDs of the xml file to the inflated views
 */
public final class ActivityMyPostBinding implements ViewBinding {
   /**
    * Root of the inflated tree. It is private and is exposed only through getRoot, which returns
    * this same object on every call.
    */
   @NonNull
   private final RelativeLayout rootView;

   /**
    * This is not looked up by id: bind fills it with the root itself, so container and getRoot()
    * refer to one and the same RelativeLayout.
    */
   @NonNull
   public final RelativeLayout container;

   @NonNull
   public final TextView contentTime;

   @NonNull
   public final TextView description;

   @NonNull
   public final LinearLayout exoButtonsMP;

   @NonNull
   public final LinearLayout exoHintsMP;

   @NonNull
   public final ImageButton ibExoPlayMP;

   @NonNull
   public final ImageView ivExoPlayMP;

   @NonNull
   public final TextView liveInfoMP;

   @NonNull
   public final ImageButton panelToggleMP;

   @NonNull
   public final ImageView photoContentViewMP;

   @NonNull
   public final TextView reposterInfoMP;

   @NonNull
   public final ImageView repostericon;

   @NonNull
   public final LinearLayout sidePanelMP;

   @NonNull
   public final ImageView spCommentMP;

   @NonNull
   public final ImageView spEditMP;

   @NonNull
   public final ImageView spFavoriteMP;

   @NonNull
   public final ImageView spFollowUserMP;

   @NonNull
   public final ImageView spLikeMP;

   @NonNull
   public final CircularProfileView spPosterPicMP;

   @NonNull
   public final ImageButton spRatio;

   @NonNull
   public final ImageView spShareMP;

   @NonNull
   public final TextView spTvCommentsMP;

   @NonNull
   public final TextView spTvFavouritesMP;

   @NonNull
   public final TextView spTvLikesMP;

   @NonNull
   public final TextView spTvShareMP;

   @NonNull
   public final TextView spTvViewsMP;

   @NonNull
   public final TextView textContentViewMP;

   /**
    * Like every field here, this is non-null once construction succeeds, because bind throws
    * before it reaches the constructor if any lookup returned null.
    */
   @NonNull
   public final PlayerView videoContentView;

   /**
    * Private, so bind is the only way to create an instance. It copies each argument into the
    * field of the same name and does no checks of its own; it relies on bind to pass only non-null
    * views.
    */
   private ActivityMyPostBinding(@NonNull RelativeLayout rootView,
       @NonNull RelativeLayout container, @NonNull TextView contentTime,
       @NonNull TextView description, @NonNull LinearLayout exoButtonsMP,
       @NonNull LinearLayout exoHintsMP, @NonNull ImageButton ibExoPlayMP,
       @NonNull ImageView ivExoPlayMP, @NonNull TextView liveInfoMP,
       @NonNull ImageButton panelToggleMP, @NonNull ImageView photoContentViewMP,
       @NonNull TextView reposterInfoMP, @NonNull ImageView repostericon,
       @NonNull LinearLayout sidePanelMP, @NonNull ImageView spCommentMP,
       @NonNull ImageView spEditMP, @NonNull ImageView spFavoriteMP,
       @NonNull ImageView spFollowUserMP, @NonNull ImageView spLikeMP,
       @NonNull CircularProfileView spPosterPicMP, @NonNull ImageButton spRatio,
       @NonNull ImageView spShareMP, @NonNull TextView spTvCommentsMP,
       @NonNull TextView spTvFavouritesMP, @NonNull TextView spTvLikesMP,
       @NonNull TextView spTvShareMP, @NonNull TextView spTvViewsMP,
       @NonNull TextView textContentViewMP, @NonNull PlayerView videoContentView) {
    this.rootView = rootView;
    this.container = container;
    this.contentTime = contentTime;
    this.description = description;
    this.exoButtonsMP = exoButtonsMP;
    this.exoHintsMP = exoHintsMP;
    this.ibExoPlayMP = ibExoPlayMP;
    this.ivExoPlayMP = ivExoPlayMP;
    this.liveInfoMP = liveInfoMP;
    this.panelToggleMP = panelToggleMP;
    this.photoContentViewMP = photoContentViewMP;
    this.reposterInfoMP = reposterInfoMP;
    this.repostericon = repostericon;
    this.sidePanelMP = sidePanelMP;
    this.spCommentMP = spCommentMP;
    this.spEditMP = spEditMP;
    this.spFavoriteMP = spFavoriteMP;
    this.spFollowUserMP = spFollowUserMP;
    this.spLikeMP = spLikeMP;
    this.spPosterPicMP = spPosterPicMP;
    this.spRatio = spRatio;
    this.spShareMP = spShareMP;
    this.spTvCommentsMP = spTvCommentsMP;
    this.spTvFavouritesMP = spTvFavouritesMP;
    this.spTvLikesMP = spTvLikesMP;
    this.spTvShareMP = spTvShareMP;
    this.spTvViewsMP = spTvViewsMP;
    this.textContentViewMP = textContentViewMP;
    this.videoContentView = videoContentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. Passing null and false gives a detached root, so the
    // layout params from the XML root are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. parent is still
    // passed so the root gets layout params built for it. Attaching by hand keeps root pointing at
    // the inflated layout; letting inflate attach would return the parent instead, and bind would
    // then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_my_post, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent with true fails
      // here with a NullPointerException before any view is bound.
      parent.addView(root);
    }
    // Binding runs after the root has been attached, so if a view is missing, the root stays added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityMyPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code that follows it.
    // A full run reaches the return inside the block and never falls out of it.
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout fails with a
      // ClassCastException rather than with the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      // id is assigned before each lookup so that, when a lookup returns null and breaks out, id
      // still holds that view's id for the error message.
      id = R.id.contentTime;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // result type comes from the variable, so a view of the wrong class under this id fails with
      // a ClassCastException instead.
      TextView contentTime = ViewBindings.findChildViewById(rootView, id);
      if (contentTime == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.exo_buttonsMP;
      LinearLayout exoButtonsMP = ViewBindings.findChildViewById(rootView, id);
      if (exoButtonsMP == null) {
        break missingId;
      }

      id = R.id.exo_hintsMP;
      LinearLayout exoHintsMP = ViewBindings.findChildViewById(rootView, id);
      if (exoHintsMP == null) {
        break missingId;
      }

      id = R.id.ib_exo_playMP;
      ImageButton ibExoPlayMP = ViewBindings.findChildViewById(rootView, id);
      if (ibExoPlayMP == null) {
        break missingId;
      }

      id = R.id.iv_exo_playMP;
      ImageView ivExoPlayMP = ViewBindings.findChildViewById(rootView, id);
      if (ivExoPlayMP == null) {
        break missingId;
      }

      id = R.id.liveInfoMP;
      TextView liveInfoMP = ViewBindings.findChildViewById(rootView, id);
      if (liveInfoMP == null) {
        break missingId;
      }

      id = R.id.panelToggleMP;
      ImageButton panelToggleMP = ViewBindings.findChildViewById(rootView, id);
      if (panelToggleMP == null) {
        break missingId;
      }

      id = R.id.photoContentViewMP;
      ImageView photoContentViewMP = ViewBindings.findChildViewById(rootView, id);
      if (photoContentViewMP == null) {
        break missingId;
      }

      id = R.id.reposterInfoMP;
      TextView reposterInfoMP = ViewBindings.findChildViewById(rootView, id);
      if (reposterInfoMP == null) {
        break missingId;
      }

      id = R.id.repostericon;
      ImageView repostericon = ViewBindings.findChildViewById(rootView, id);
      if (repostericon == null) {
        break missingId;
      }

      id = R.id.sidePanelMP;
      LinearLayout sidePanelMP = ViewBindings.findChildViewById(rootView, id);
      if (sidePanelMP == null) {
        break missingId;
      }

      id = R.id.sp_commentMP;
      ImageView spCommentMP = ViewBindings.findChildViewById(rootView, id);
      if (spCommentMP == null) {
        break missingId;
      }

      id = R.id.sp_editMP;
      ImageView spEditMP = ViewBindings.findChildViewById(rootView, id);
      if (spEditMP == null) {
        break missingId;
      }

      id = R.id.sp_favoriteMP;
      ImageView spFavoriteMP = ViewBindings.findChildViewById(rootView, id);
      if (spFavoriteMP == null) {
        break missingId;
      }

      id = R.id.sp_followUserMP;
      ImageView spFollowUserMP = ViewBindings.findChildViewById(rootView, id);
      if (spFollowUserMP == null) {
        break missingId;
      }

      id = R.id.sp_likeMP;
      ImageView spLikeMP = ViewBindings.findChildViewById(rootView, id);
      if (spLikeMP == null) {
        break missingId;
      }

      id = R.id.sp_posterPicMP;
      // The same inferred cast applies to this custom type, so the layout must hold a
      // CircularProfileView, or a subclass of it, under this id.
      CircularProfileView spPosterPicMP = ViewBindings.findChildViewById(rootView, id);
      if (spPosterPicMP == null) {
        break missingId;
      }

      id = R.id.sp_ratio;
      ImageButton spRatio = ViewBindings.findChildViewById(rootView, id);
      if (spRatio == null) {
        break missingId;
      }

      id = R.id.sp_shareMP;
      ImageView spShareMP = ViewBindings.findChildViewById(rootView, id);
      if (spShareMP == null) {
        break missingId;
      }

      id = R.id.spTvCommentsMP;
      TextView spTvCommentsMP = ViewBindings.findChildViewById(rootView, id);
      if (spTvCommentsMP == null) {
        break missingId;
      }

      id = R.id.spTvFavouritesMP;
      TextView spTvFavouritesMP = ViewBindings.findChildViewById(rootView, id);
      if (spTvFavouritesMP == null) {
        break missingId;
      }

      id = R.id.spTvLikesMP;
      TextView spTvLikesMP = ViewBindings.findChildViewById(rootView, id);
      if (spTvLikesMP == null) {
        break missingId;
      }

      id = R.id.spTvShareMP;
      TextView spTvShareMP = ViewBindings.findChildViewById(rootView, id);
      if (spTvShareMP == null) {
        break missingId;
      }

      id = R.id.spTvViewsMP;
      TextView spTvViewsMP = ViewBindings.findChildViewById(rootView, id);
      if (spTvViewsMP == null) {
        break missingId;
      }

      id = R.id.textContentViewMP;
      TextView textContentViewMP = ViewBindings.findChildViewById(rootView, id);
      if (textContentViewMP == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 27 lookups found their views.
      id = R.id.videoContentView;
      PlayerView videoContentView = ViewBindings.findChildViewById(rootView, id);
      if (videoContentView == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, as both the private root and container,
      // which is why those two fields are the same object.
      return new ActivityMyPostBinding((RelativeLayout) rootView, container, contentTime,
          description, exoButtonsMP, exoHintsMP, ibExoPlayMP, ivExoPlayMP, liveInfoMP,
          panelToggleMP, photoContentViewMP, reposterInfoMP, repostericon, sidePanelMP, spCommentMP,
          spEditMP, spFavoriteMP, spFollowUserMP, spLikeMP, spPosterPicMP, spRatio, spShareMP,
          spTvCommentsMP, spTvFavouritesMP, spTvLikesMP, spTvShareMP, spTvViewsMP, textContentViewMP,
          videoContentView);
    }
    // This turns the numeric id into its resource name, e.g. "app.quabelia.syn:id/description",
    // so the message points at the entry in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    // If several views are missing, only the first in the order above is named. For example, with
    // both description and sp_likeMP absent, the message names description, because its check
    // comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
