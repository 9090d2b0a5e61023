/*
 * Binds the item_savedposts_layout layout, whose RelativeLayout root holds an album title and a
 * RecyclerView of favourites. Only bind creates instances: it first finds both children and throws
 * if either is missing. inflate builds the views and passes the root to bind.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ItemSavedpostsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final RecyclerView favoritesRecycleView;

  private ItemSavedpostsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView albumTitle, @NonNull RecyclerView favoritesRecycleView) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.favoritesRecycleView = favoritesRecycleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedpostsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedpostsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false keeps the layout params correct and leaves
    // attaching to the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_savedposts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedpostsLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // If albumTitle is found but favoritesRecycleView is not, id stays on favoritesRecycleView and
    // that name appears in the error.
    missingId: {
      id = R.id.albumTitle;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.favoritesRecycleView;
      RecyclerView favoritesRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecycleView == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout, or this cast throws.
      return new ItemSavedpostsLayoutBinding((RelativeLayout) rootView, albumTitle,
          favoritesRecycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
