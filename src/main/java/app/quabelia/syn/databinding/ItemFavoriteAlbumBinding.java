/*
 * Gives typed access to the item_favorite_album layout: an album title and a RecyclerView of
 * favourite items under a LinearLayout root. inflate creates the views and calls bind. bind finds
 * both children and throws naming the first absent one; otherwise it builds the binding.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ItemFavoriteAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final RecyclerView favoritesRecycleView;

  private ItemFavoriteAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView albumTitle,
      @NonNull RecyclerView favoritesRecycleView) {
    this.rootView = rootView;
    this.albumTitle = albumTitle;
    this.favoritesRecycleView = favoritesRecycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. The root is added to parent only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_favorite_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteAlbumBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // albumTitle is checked before favoritesRecycleView, so if both are missing the error names
    // albumTitle.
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

      // A root of any other type, such as a RelativeLayout, throws ClassCastException here.
      return new ItemFavoriteAlbumBinding((LinearLayout) rootView, albumTitle,
          favoritesRecycleView);
    }
    // Turns the numeric id into its resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
