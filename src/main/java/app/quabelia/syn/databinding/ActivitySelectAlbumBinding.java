/*
 * Binds the activity_select_album layout and exposes its RelativeLayout root and seven child
 * views: two buttons, an EditText, a Spinner and three TextViews. The inflate overloads create the
 * tree and delegate to bind. bind checks the IDs in field order, throws for the first view it
 * cannot find, and only then constructs the binding.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ActivitySelectAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCreate;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText newAlbum;

  @NonNull
  public final Spinner spinnerAlbums;

  @NonNull
  public final TextView tvAlbums;

  @NonNull
  public final TextView tvCreateAlbum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: bind is the only way in, and it calls this only with non-null views.
   */
  private ActivitySelectAlbumBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCreate,
      @NonNull Button btnSave, @NonNull EditText newAlbum, @NonNull Spinner spinnerAlbums,
      @NonNull TextView tvAlbums, @NonNull TextView tvCreateAlbum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.btnSave = btnSave;
    this.newAlbum = newAlbum;
    this.spinnerAlbums = spinnerAlbums;
    this.tvAlbums = tvAlbums;
    this.tvCreateAlbum = tvCreateAlbum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attaching, so the caller must
   * place getRoot into a window or view itself.
   */
  @NonNull
  public static ActivitySelectAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root; attaching, when asked for, is
    // the separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so after a break id identifies the view that was
    // not found. If newAlbum and spinnerAlbums are both absent, the block exits at newAlbum and
    // only that view is reported.
    missingId: {
      id = R.id.btnCreate;
      Button btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.newAlbum;
      EditText newAlbum = ViewBindings.findChildViewById(rootView, id);
      if (newAlbum == null) {
        break missingId;
      }

      id = R.id.spinnerAlbums;
      // The found view must be a Spinner, or the assignment throws ClassCastException rather than
      // the NullPointerException below.
      Spinner spinnerAlbums = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAlbums == null) {
        break missingId;
      }

      id = R.id.tvAlbums;
      TextView tvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbums == null) {
        break missingId;
      }

      id = R.id.tvCreateAlbum;
      TextView tvCreateAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAlbum == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivitySelectAlbumBinding((RelativeLayout) rootView, btnCreate, btnSave, newAlbum,
          spinnerAlbums, tvAlbums, tvCreateAlbum, tvTitle);
    }
    // A missing tvTitle, for example, gives "Missing required view with ID:
    // app.quabelia.syn:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
