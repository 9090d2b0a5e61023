/*
 * Wraps the wallet-send layout in a binding with a RecyclerView, a SearchView and a SynMenu as
 * final fields. inflate builds the tree from R.layout.activity_wallet_send and delegates to bind,
 * which checks the three ids in order and constructs the binding only when all of them exist.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SynMenu;

public final class ActivityWalletSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final SearchView searchUsers;

  /**
   * The view under R.id.synMenu must be a SynMenu or a subclass, because the lookup result is cast
   * on assignment.
   */
  @NonNull
  public final SynMenu synMenu;

  private ActivityWalletSendBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvContacts, @NonNull SearchView searchUsers,
      @NonNull SynMenu synMenu) {
    this.rootView = rootView;
    this.rvContacts = rvContacts;
    this.searchUsers = searchUsers;
    this.synMenu = synMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the new root is returned. Attaching is left to addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wallet_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      // The id is search_users while the field is searchUsers, so a layout without that id makes
      // bind throw with a message naming search_users.
      id = R.id.search_users;
      SearchView searchUsers = ViewBindings.findChildViewById(rootView, id);
      if (searchUsers == null) {
        break missingId;
      }

      id = R.id.synMenu;
      SynMenu synMenu = ViewBindings.findChildViewById(rootView, id);
      if (synMenu == null) {
        break missingId;
      }

      // The root is cast only after the three lookups pass, so a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityWalletSendBinding((RelativeLayout) rootView, rvContacts, searchUsers,
          synMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
