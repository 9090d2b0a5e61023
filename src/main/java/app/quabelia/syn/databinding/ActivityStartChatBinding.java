/*
 * Wraps the start-chat layout in a binding that holds its RecyclerView, SearchView and TextView as
 * final fields. inflate builds the view tree from R.layout.activity_start_chat and hands it to
 * bind, and callers that already have a tree call bind directly. bind resolves every required id
 * before it runs the private constructor, so any returned binding has all three views set and a
 * RelativeLayout root.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class ActivityStartChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final SearchView searchUsers;

  @NonNull
  public final TextView sendTitle;

  private ActivityStartChatBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvContacts, @NonNull SearchView searchUsers,
      @NonNull TextView sendTitle) {
    this.rootView = rootView;
    this.rvContacts = rvContacts;
    this.searchUsers = searchUsers;
    this.sendTitle = sendTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartChatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the new root itself and the parent only
    // supplies layout params. Attaching is left to addView below, which throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_start_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.search_users;
      SearchView searchUsers = ViewBindings.findChildViewById(rootView, id);
      if (searchUsers == null) {
        break missingId;
      }

      id = R.id.sendTitle;
      TextView sendTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendTitle == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than with the missing-view error.
      return new ActivityStartChatBinding((RelativeLayout) rootView, rvContacts, searchUsers,
          sendTitle);
    }
    // getResourceName yields the full name, for example package:id/search_users when the
    // SearchView is absent, so the message names the XML id rather than the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
