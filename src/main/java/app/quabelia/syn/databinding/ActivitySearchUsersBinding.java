/*
 * Binds the activity_search_users layout: a RelativeLayout root with a RecyclerView, an AppCompat
 * SearchView and a LinearLayout beneath it. inflate builds the tree and passes the root to bind.
 * bind finds the three children in order and throws a NullPointerException naming the first
 * missing one; otherwise it returns a binding whose fields are all set.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ActivitySearchUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout topLayout;

  private ActivitySearchUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvUsers, @NonNull SearchView searchView,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.rvUsers = rvUsers;
    this.searchView = searchView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches by itself, so the returned root is the layout root; if attachToParent
   * is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static ActivitySearchUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchUsersBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the missing view; if searchView is
    // absent, topLayout is never looked up and the message names searchView.
    missingId: {
      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new ActivitySearchUsersBinding((RelativeLayout) rootView, rvUsers, searchView,
          topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
