/*
 * Gives typed fields for the my_posts_item layout, a CardView that holds two PlayerView widgets,
 * an image, a name, body text and a ppv label. bind searches the root for all six children in turn
 * and builds the binding only when none is missing. inflate inflates the layout and then calls
 * bind, so both paths share the same checks.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import androidx.media3.ui.PlayerView;

public final class MyPostsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A PlayerView found under the id isVideo, separate from playerView, which is found under
   * player_view.
   */
  @NonNull
  public final PlayerView isVideo;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final TextView postName;

  @NonNull
  public final TextView postText;

  @NonNull
  public final TextView ppv;

  private MyPostsItemBinding(@NonNull CardView rootView, @NonNull PlayerView isVideo,
      @NonNull PlayerView playerView, @NonNull ImageView postImage, @NonNull TextView postName,
      @NonNull TextView postText, @NonNull TextView ppv) {
    this.rootView = rootView;
    this.isVideo = isVideo;
    this.playerView = playerView;
    this.postImage = postImage;
    this.postName = postName;
    this.postText = postText;
    this.ppv = ppv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyPostsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned CardView itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyPostsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only addView attaches the root, so attachToParent set to true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.my_posts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyPostsItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The lookup order is isVideo, player_view, postImage, postName, postText, ppv. id keeps the
    // one being searched, so the first absent view is the one named.
    missingId: {
      id = R.id.isVideo;
      // PlayerView comes from the media3 UI library; a view of another class with this id fails
      // the assignment with ClassCastException.
      PlayerView isVideo = ViewBindings.findChildViewById(rootView, id);
      if (isVideo == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.postImage;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.postName;
      TextView postName = ViewBindings.findChildViewById(rootView, id);
      if (postName == null) {
        break missingId;
      }

      id = R.id.postText;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.ppv;
      TextView ppv = ViewBindings.findChildViewById(rootView, id);
      if (ppv == null) {
        break missingId;
      }

      // The root given to bind must be a CardView, or this cast throws.
      return new MyPostsItemBinding((CardView) rootView, isVideo, playerView, postImage,
          postName, postText, ppv);
    }
    // Reached only after a break; the message of the NullPointerException ends with the missing
    // view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
