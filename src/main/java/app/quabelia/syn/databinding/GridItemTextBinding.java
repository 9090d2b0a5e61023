/*
 * Holds typed references to the views of the grid_item_text layout: a RelativeLayout root with
 * post text, like, comment and view counters, and their icons. Callers get an instance from
 * inflate, which builds the layout and then calls bind, or from bind directly on a root that is
 * already inflated. bind finds all seven child views before the constructor runs, so every public
 * field is set once and is never null afterwards.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class GridItemTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView postText;

  @NonNull
  public final ImageView spComment;

  @NonNull
  public final ImageView spLike;

  @NonNull
  public final TextView spTvComments;

  @NonNull
  public final TextView spTvLikes;

  @NonNull
  public final TextView spTvViews;

  @NonNull
  public final ImageView viewsLogo;

  /**
   * Private, so instances come only from bind, after each lookup has succeeded.
   */
  private GridItemTextBinding(@NonNull RelativeLayout rootView, @NonNull TextView postText,
      @NonNull ImageView spComment, @NonNull ImageView spLike, @NonNull TextView spTvComments,
      @NonNull TextView spTvLikes, @NonNull TextView spTvViews, @NonNull ImageView viewsLogo) {
    this.rootView = rootView;
    this.postText = postText;
    this.spComment = spComment;
    this.spLike = spLike;
    this.spTvComments = spTvComments;
    this.spTvLikes = spTvLikes;
    this.spTvViews = spTvViews;
    this.viewsLogo = viewsLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are resolved against it, but attaching
    // always waits for the addView call below. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.grid_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemTextBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each step sets id before the lookup and breaks out on null, so after the block id holds the
    // first missing view in lookup order. If both postText and sp_like are absent, the error names
    // postText.
    missingId: {
      id = R.id.postText;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.sp_comment;
      ImageView spComment = ViewBindings.findChildViewById(rootView, id);
      if (spComment == null) {
        break missingId;
      }

      id = R.id.sp_like;
      ImageView spLike = ViewBindings.findChildViewById(rootView, id);
      if (spLike == null) {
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

      id = R.id.spTvViews;
      TextView spTvViews = ViewBindings.findChildViewById(rootView, id);
      if (spTvViews == null) {
        break missingId;
      }

      id = R.id.viewsLogo;
      ImageView viewsLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewsLogo == null) {
        break missingId;
      }

      // bind needs a RelativeLayout root; any other root type throws ClassCastException here,
      // after all children were found.
      return new GridItemTextBinding((RelativeLayout) rootView, postText, spComment, spLike,
          spTvComments, spTvLikes, spTvViews, viewsLogo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package:id/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
