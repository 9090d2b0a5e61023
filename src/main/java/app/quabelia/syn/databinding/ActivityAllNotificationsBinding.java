/*
 * Ties the views of the activity_all_notifications layout to typed fields, so callers reach them
 * without doing their own lookups. Either inflate overload builds the view tree from that layout
 * and hands its root to bind. bind looks up six required views beneath the root in a fixed order
 * and constructs the binding only when every one is found. A root lacking one of them makes bind
 * throw a NullPointerException naming the first absent id, and a root that is not a RelativeLayout
 * fails the cast in the constructor call. The instance keeps the root and the six views in final
 * fields and holds no other state.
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

/** ViewBinding class for {@link app.quabelia.syn.R.layout#activity_all_notifications}. */
public final class ActivityAllNotificationsBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which meets the ViewBinding contract; its
   * RelativeLayout type comes from the cast in bind.
   */
  @NonNull private final RelativeLayout rootView;

  /** Id resource {@link app.quabelia.syn.R.id#conversations}. */
  @NonNull public final RecyclerView conversations;

  /** Id resource {@link app.quabelia.syn.R.id#not_fabMenu}. */
  @NonNull public final ImageButton notFabMenu;

  /** Id resource {@link app.quabelia.syn.R.id#not_hiddenButtonsContainer}. */
  @NonNull public final RelativeLayout notHiddenButtonsContainer;

  /** Id resource {@link app.quabelia.syn.R.id#not_main_menu_background}. */
  @NonNull public final ImageView notMainMenuBackground;

  /** Id resource {@link app.quabelia.syn.R.id#swipeRefreshNotifications}. */
  @NonNull public final SwipeRefreshLayout swipeRefreshNotifications;

  /** Id resource {@link app.quabelia.syn.R.id#titleTextView}. */
  @NonNull public final TextView titleTextView;

  private ActivityAllNotificationsBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RecyclerView conversations,
      @NonNull ImageButton notFabMenu,
      @NonNull RelativeLayout notHiddenButtonsContainer,
      @NonNull ImageView notMainMenuBackground,
      @NonNull SwipeRefreshLayout swipeRefreshNotifications,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.conversations = conversations;
    this.notFabMenu = notFabMenu;
    this.notHiddenButtonsContainer = notHiddenButtonsContainer;
    this.notMainMenuBackground = notMainMenuBackground;
    this.swipeRefreshNotifications = swipeRefreshNotifications;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllNotificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, which
    // bind needs; a parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_all_notifications, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.conversations;
      RecyclerView conversations = ViewBindings.findChildViewById(rootView, id);
      if (conversations == null) {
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

      id = R.id.swipeRefreshNotifications;
      SwipeRefreshLayout swipeRefreshNotifications = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshNotifications == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ActivityAllNotificationsBinding((RelativeLayout) rootView, conversations, notFabMenu,
          notHiddenButtonsContainer, notMainMenuBackground, swipeRefreshNotifications, titleTextView);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
