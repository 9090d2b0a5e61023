/*
 * Binds custom_exo_controller_view, a LinearLayout root holding four ImageButtons. All four ids
 * come from the Media3 UI library's R class rather than the app's. inflate leads to bind, which
 * finds each button in turn and throws a NullPointerException naming the first absent id. The
 * LinearLayout cast runs only once all four buttons are found.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class CustomExoControllerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final ImageButton exoRew;

  private CustomExoControllerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton exoFfwd, @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull ImageButton exoRew) {
    this.rootView = rootView;
    this.exoFfwd = exoFfwd;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoRew = exoRew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExoControllerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExoControllerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attaching is requested, it happens after inflation, so bind always receives the layout
    // root. Passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_exo_controller_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomExoControllerViewBinding bind(@NonNull View rootView) {
    int id;
    // For example, with exo_ffwd present and exo_pause absent, the second check breaks with id set
    // to the Media3 exo_pause id. exo_play and exo_rew are never looked up.
    missingId: {
      id = androidx.media3.ui.R.id.exo_ffwd;
      // The assignment target fixes the expected type. A view with this id that is not an
      // ImageButton throws ClassCastException instead.
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      return new CustomExoControllerViewBinding((LinearLayout) rootView, exoFfwd, exoPause, exoPlay,
          exoRew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
