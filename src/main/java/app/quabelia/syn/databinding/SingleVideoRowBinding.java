/*
 * Ties the single_video_row layout to typed references for its container, picture, progress bar,
 * two text views and player view. Callers get an instance from either inflate overload or from
 * bind on a view that is already inflated. Both inflate overloads finish by calling bind, so every
 * path checks the same six child ids. bind throws a NullPointerException naming the first id it
 * cannot find, so a returned binding never holds a null field.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import androidx.media3.ui.PlayerView;

/**
 * Holds one reference per id in the layout, fixed at construction; getRoot returns the
 * ConstraintLayout that all six were found under.
 */
public final class SingleVideoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linerLayout;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textVideoDescription;

  @NonNull
  public final TextView textVideoTitle;

  @NonNull
  public final PlayerView videoView;

  private SingleVideoRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linerLayout, @NonNull ImageView pictureView,
      @NonNull ProgressBar progressBar, @NonNull TextView textVideoDescription,
      @NonNull TextView textVideoTitle, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.linerLayout = linerLayout;
    this.pictureView = pictureView;
    this.progressBar = progressBar;
    this.textVideoDescription = textVideoDescription;
    this.textVideoTitle = textVideoTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleVideoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleVideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from it
    // without adding the view; attaching is a separate step, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.single_video_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleVideoRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so when one returns null the break leaves id
    // naming exactly that view; the order is fixed and the first miss wins.
    missingId: {
      id = R.id.linerLayout;
      LinearLayout linerLayout = ViewBindings.findChildViewById(rootView, id);
      if (linerLayout == null) {
        break missingId;
      }

      id = R.id.pictureView;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textVideoDescription;
      TextView textVideoDescription = ViewBindings.findChildViewById(rootView, id);
      if (textVideoDescription == null) {
        break missingId;
      }

      id = R.id.textVideoTitle;
      TextView textVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVideoTitle == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SingleVideoRowBinding((ConstraintLayout) rootView, linerLayout, pictureView,
          progressBar, textVideoDescription, textVideoTitle, videoView);
    }
    // Example: if only videoView is absent, the first five lookups succeed, id ends as
    // R.id.videoView, and the message carries that entry's full resource name instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
