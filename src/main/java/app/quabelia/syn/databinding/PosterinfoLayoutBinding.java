/*
 * Binds the poster-info layout: a root LinearLayout plus three text views and one image view found
 * by id. Snake-case resource ids map to camel-case fields, for example R.id.info_bio to infoBio.
 * Both inflate overloads end in bind. bind is the only path to the private constructor and throws
 * if any of the four children is missing.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class PosterinfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoBio;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoUsername;

  @NonNull
  public final ImageView profileProfilePic;

  private PosterinfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView infoBio,
      @NonNull TextView infoName, @NonNull TextView infoUsername,
      @NonNull ImageView profileProfilePic) {
    this.rootView = rootView;
    this.infoBio = infoBio;
    this.infoName = infoName;
    this.infoUsername = infoUsername;
    this.profileProfilePic = profileProfilePic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterinfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterinfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attach false, inflate returns the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.posterinfo_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterinfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order bio, name, username, picture, and id always holds the one just
    // tried. If info_name is missing, the error names info_name even when later ids are missing
    // too.
    missingId: {
      id = R.id.info_bio;
      TextView infoBio = ViewBindings.findChildViewById(rootView, id);
      if (infoBio == null) {
        break missingId;
      }

      id = R.id.info_name;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.info_username;
      TextView infoUsername = ViewBindings.findChildViewById(rootView, id);
      if (infoUsername == null) {
        break missingId;
      }

      id = R.id.profile_profilePic;
      ImageView profileProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (profileProfilePic == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PosterinfoLayoutBinding((LinearLayout) rootView, infoBio, infoName, infoUsername,
          profileProfilePic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
