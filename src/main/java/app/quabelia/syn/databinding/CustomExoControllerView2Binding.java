/*
 * Binds custom_exo_controller_view_2 to a TextView, a plain-View slot and two ImageButtons, and
 * its RelativeLayout root also serves as exoController. Two ids come from the Media3 UI library's
 * R class and two come from the app's own, so the layout has to use both sets. bind checks them in
 * a fixed order and throws for the first one missing.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class CustomExoControllerView2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the root itself, so rootView and exoController always refer to the same object.
   */
  @NonNull
  public final RelativeLayout exoController;

  @NonNull
  public final TextView exoDuration;

  /**
   * It is typed as a plain View, so any view class declared with this id is accepted.
   */
  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton infoExoPause;

  @NonNull
  public final ImageButton infoExoPlay;

  private CustomExoControllerView2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout exoController, @NonNull TextView exoDuration,
      @NonNull View exoProgressPlaceholder, @NonNull ImageButton infoExoPause,
      @NonNull ImageButton infoExoPlay) {
    this.rootView = rootView;
    this.exoController = exoController;
    this.exoDuration = exoDuration;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.infoExoPause = infoExoPause;
    this.infoExoPlay = infoExoPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomExoControllerView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomExoControllerView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_exo_controller_view_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomExoControllerView2Binding bind(@NonNull View rootView) {
    // The cast runs before the lookup block. A root of another type therefore throws
    // ClassCastException before any id is checked, unlike the other bindings here, which cast only
    // at the end.
    RelativeLayout exoController = (RelativeLayout) rootView;

    int id;
    missingId: {
      // This is the Media3 library id, not the app's. The layout must declare that exact id, or
      // this check breaks with id holding it and the message names it.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      // From here the ids switch to the app's own R class. A layout that reuses library ids alone
      // would fail at this check.
      id = R.id.info_exo_pause;
      ImageButton infoExoPause = ViewBindings.findChildViewById(rootView, id);
      if (infoExoPause == null) {
        break missingId;
      }

      id = R.id.info_exo_play;
      ImageButton infoExoPlay = ViewBindings.findChildViewById(rootView, id);
      if (infoExoPlay == null) {
        break missingId;
      }

      return new CustomExoControllerView2Binding((RelativeLayout) rootView, exoController,
          exoDuration, exoProgressPlaceholder, infoExoPause, infoExoPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
