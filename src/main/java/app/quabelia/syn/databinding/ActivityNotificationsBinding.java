/*
 * Binds the nine required views of the activity_notifications layout to public final fields of a
 * single object. inflate turns the layout into a view tree and passes its root to bind; bind may
 * also be called on a root inflated elsewhere. bind looks the views up beneath the root one at a
 * time, in the order of the fields. Only a fully successful pass reaches the private constructor,
 * so callers never get a binding with a null field. The first lookup that fails stops the pass and
 * becomes the id named in the thrown NullPointerException.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

/** ViewBinding class for {@link app.quabelia.syn.R.layout#activity_notifications}. */
public final class ActivityNotificationsBinding implements ViewBinding {
  /**
   * Kept private so callers reach the root through getRoot; bind casts the passed view to
   * RelativeLayout, so any other root type throws ClassCastException there.
   */
  @NonNull private final RelativeLayout rootView;

  /** Id resource {@link app.quabelia.syn.R.id#Notifications}. */
  @NonNull public final TextView Notifications;

  /** Id resource {@link app.quabelia.syn.R.id#conversations}. */
  @NonNull public final RecyclerView conversations;

  /** Id resource {@link app.quabelia.syn.R.id#goLive}. */
  @NonNull public final ImageButton goLive;

  /** Id resource {@link app.quabelia.syn.R.id#newConvo}. */
  @NonNull public final ImageButton newConvo;

  /** Id resource {@link app.quabelia.syn.R.id#not_fabMenu}. */
  @NonNull public final ImageButton notFabMenu;

  /** Id resource {@link app.quabelia.syn.R.id#not_hiddenButtonsContainer}. */
  @NonNull public final RelativeLayout notHiddenButtonsContainer;

  /** Id resource {@link app.quabelia.syn.R.id#not_main_menu_background}. */
  @NonNull public final ImageView notMainMenuBackground;

  /** Id resource {@link app.quabelia.syn.R.id#swipeRefreshLayoutConversations}. */
  @NonNull public final SwipeRefreshLayout swipeRefreshLayoutConversations;

  /** Id resource {@link app.quabelia.syn.R.id#titleTextView}. */
  @NonNull public final TextView titleTextView;

  /**
   * Stores the references it receives and nothing more; the null checks are all done beforehand in
   * bind.
   */
  private ActivityNotificationsBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView Notifications,
      @NonNull RecyclerView conversations,
      @NonNull ImageButton goLive,
      @NonNull ImageButton newConvo,
      @NonNull ImageButton notFabMenu,
      @NonNull RelativeLayout notHiddenButtonsContainer,
      @NonNull ImageView notMainMenuBackground,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutConversations,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.Notifications = Notifications;
    this.conversations = conversations;
    this.goLive = goLive;
    this.newConvo = newConvo;
    this.notFabMenu = notFabMenu;
    this.notHiddenButtonsContainer = notHiddenButtonsContainer;
    this.notMainMenuBackground = notMainMenuBackground;
    this.swipeRefreshLayoutConversations = swipeRefreshLayoutConversations;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the inflated root itself; with true it would return
    // parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent. Attaching happens before bind, so a failed lookup
      // leaves the inflated root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.Notifications;
      // findChildViewById infers TextView from this assignment, so a view with this id but of
      // another class fails with ClassCastException rather than yielding null.
      TextView Notifications = ViewBindings.findChildViewById(rootView, id);
      if (Notifications == null) {
        break missingId;
      }

      id = R.id.conversations;
      RecyclerView conversations = ViewBindings.findChildViewById(rootView, id);
      if (conversations == null) {
        break missingId;
      }

      // Example of the ordering: if Notifications and conversations are found but goLive is not,
      // id holds R.id.goLive when the block is left, and the remaining six lookups never run.
      id = R.id.goLive;
      ImageButton goLive = ViewBindings.findChildViewById(rootView, id);
      if (goLive == null) {
        break missingId;
      }

      id = R.id.newConvo;
      ImageButton newConvo = ViewBindings.findChildViewById(rootView, id);
      if (newConvo == null) {
        break missingId;
      }

      id = R.id.not_fabMenu;
      ImageButton notFabMenu = ViewBindings.findChildViewById(rootView, id);
      if (notFabMenu == null) {
        break missingId;
      }

      id = R.id.not_hiddenButtonsContainer;
      RelativeLayout notHiddenButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (notHiddenButtonsContainer == null) {
        break missingId;
      }

      id = R.id.not_main_menu_background;
      ImageView notMainMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (notMainMenuBackground == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutConversations;
      SwipeRefreshLayout swipeRefreshLayoutConversations = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutConversations == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ActivityNotificationsBinding((RelativeLayout) rootView, Notifications, conversations,
          goLive, newConvo, notFabMenu, notHiddenButtonsContainer, notMainMenuBackground,
          swipeRefreshLayoutConversations, titleTextView);
    }
    // Reached only through a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
