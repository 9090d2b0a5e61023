/*
 * Gives typed access to the views of the activity_profile_followers_list layout through public
 * final fields, so callers need no lookups of their own. The inflate overloads build the view tree
 * from that layout and pass its root to bind. bind finds fourteen child views by id, checks each
 * for null, and only then calls the private constructor. A returned binding therefore has every
 * field set; a layout lacking any of those ids makes bind throw rather than return a partial
 * object.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import com.google.android.material.tabs.TabLayout;

public final class ActivityProfileFollowersListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot. bind casts the
   * incoming view to RelativeLayout before it is stored here, so the layout's root must be of that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is never null on a built instance, because bind returns
   * only after each matching lookup has succeeded.
   */
  @NonNull
  public final TextView followRequests;

  @NonNull
  public final TextView followersRequests;

  @NonNull
  public final LinearLayout layoutTab1;

  @NonNull
  public final LinearLayout layoutTab2;

  @NonNull
  public final LinearLayout layoutTab3;

  @NonNull
  public final TextView numberSubscribers;

  @NonNull
  public final TabLayout profileTabLayout;

  @NonNull
  public final RecyclerView recycleViewFollow;

  @NonNull
  public final RecyclerView recycleViewFollowers;

  @NonNull
  public final RecyclerView recycleViewSubscribers;

  @NonNull
  public final SearchView searchSubscribers;

  @NonNull
  public final SearchView searchViewFollowers;

  @NonNull
  public final SearchView searchViewFollowing;

  @NonNull
  public final TextView usernameTextView;

  private ActivityProfileFollowersListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView followRequests, @NonNull TextView followersRequests,
      @NonNull LinearLayout layoutTab1, @NonNull LinearLayout layoutTab2,
      @NonNull LinearLayout layoutTab3, @NonNull TextView numberSubscribers,
      @NonNull TabLayout profileTabLayout, @NonNull RecyclerView recycleViewFollow,
      @NonNull RecyclerView recycleViewFollowers, @NonNull RecyclerView recycleViewSubscribers,
      @NonNull SearchView searchSubscribers, @NonNull SearchView searchViewFollowers,
      @NonNull SearchView searchViewFollowing, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.followRequests = followRequests;
    this.followersRequests = followersRequests;
    this.layoutTab1 = layoutTab1;
    this.layoutTab2 = layoutTab2;
    this.layoutTab3 = layoutTab3;
    this.numberSubscribers = numberSubscribers;
    this.profileTabLayout = profileTabLayout;
    this.recycleViewFollow = recycleViewFollow;
    this.recycleViewFollowers = recycleViewFollowers;
    this.recycleViewSubscribers = recycleViewSubscribers;
    this.searchSubscribers = searchSubscribers;
    this.searchViewFollowers = searchViewFollowers;
    this.searchViewFollowing = searchViewFollowing;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileFollowersListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout attributes against a parent
    // type, so this overload suits a root that is set as content directly rather than added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileFollowersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater still builds layout params
    // that fit the parent's type while the attaching is left to the explicit addView below.
    // attachToParent true with a null parent fails on that addView call.
    View root = inflater.inflate(R.layout.activity_profile_followers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the descendants of rootView and not rootView itself,
   * so every listed id must sit on a view below the root.
   */
  @NonNull
  public static ActivityProfileFollowersListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block and falls through to the throw after it;
    // reaching the end of the block means every view was found.
    missingId: {
      id = R.id.followRequests;
      TextView followRequests = ViewBindings.findChildViewById(rootView, id);
      if (followRequests == null) {
        break missingId;
      }

      id = R.id.followersRequests;
      TextView followersRequests = ViewBindings.findChildViewById(rootView, id);
      if (followersRequests == null) {
        break missingId;
      }

      id = R.id.layoutTab1;
      LinearLayout layoutTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab1 == null) {
        break missingId;
      }

      id = R.id.layoutTab2;
      LinearLayout layoutTab2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab2 == null) {
        break missingId;
      }

      id = R.id.layoutTab3;
      LinearLayout layoutTab3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab3 == null) {
        break missingId;
      }

      id = R.id.numberSubscribers;
      TextView numberSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (numberSubscribers == null) {
        break missingId;
      }

      id = R.id.profileTabLayout;
      TabLayout profileTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileTabLayout == null) {
        break missingId;
      }

      id = R.id.recycleViewFollow;
      RecyclerView recycleViewFollow = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewFollow == null) {
        break missingId;
      }

      id = R.id.recycleViewFollowers;
      RecyclerView recycleViewFollowers = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewFollowers == null) {
        break missingId;
      }

      id = R.id.recycleViewSubscribers;
      RecyclerView recycleViewSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewSubscribers == null) {
        break missingId;
      }

      id = R.id.searchSubscribers;
      SearchView searchSubscribers = ViewBindings.findChildViewById(rootView, id);
      if (searchSubscribers == null) {
        break missingId;
      }

      id = R.id.searchViewFollowers;
      SearchView searchViewFollowers = ViewBindings.findChildViewById(rootView, id);
      if (searchViewFollowers == null) {
        break missingId;
      }

      id = R.id.searchViewFollowing;
      SearchView searchViewFollowing = ViewBindings.findChildViewById(rootView, id);
      if (searchViewFollowing == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // all child views exist.
      return new ActivityProfileFollowersListBinding((RelativeLayout) rootView, followRequests,
          followersRequests, layoutTab1, layoutTab2, layoutTab3, numberSubscribers,
          profileTabLayout, recycleViewFollow, recycleViewFollowers, recycleViewSubscribers,
          searchSubscribers, searchViewFollowers, searchViewFollowing, usernameTextView);
    }
    // id still holds the lookup that failed, and lookups run in the alphabetical order of the
    // field names, so only the first missing view is named. If layoutTab2 and searchSubscribers
    // were both absent, the message would name layoutTab2's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
