/*
 * Binds the notifications layout to nine final fields: three plain Views, a LinearLayout, an
 * ImageButton, a SynMenu, a TextView, a ViewPager2, and the root itself as main. inflate builds
 * the tree from R.layout.activity_ux_notifications and passes it to bind, which checks the eight
 * child ids in order and fails on the first absent one. main is not looked up like the other
 * views, so getRoot() and the main field give the same RelativeLayout.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SynMenu;

public final class ActivityUxNotificationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final LinearLayout lines;

  /**
   * main is not a child view but the root object, so changing its layout params or children
   * changes what getRoot() returns as well.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ImageButton newConversation;

  @NonNull
  public final SynMenu synMenu;

  @NonNull
  public final TextView titleTextView;

  /**
   * bind gives the ViewPager2 no adapter, so it shows no pages until a caller sets one.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityUxNotificationsBinding(@NonNull RelativeLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull LinearLayout lines,
      @NonNull RelativeLayout main, @NonNull ImageButton newConversation,
      @NonNull SynMenu synMenu, @NonNull TextView titleTextView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.lines = lines;
    this.main = main;
    this.newConversation = newConversation;
    this.synMenu = synMenu;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUxNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached here, so the caller must add getRoot() to a window or container itself,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUxNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ux_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUxNotificationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.lines;
      LinearLayout lines = ViewBindings.findChildViewById(rootView, id);
      if (lines == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root that is not a RelativeLayout
      // throws ClassCastException here even if newConversation or later views are also missing.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.newConversation;
      ImageButton newConversation = ViewBindings.findChildViewById(rootView, id);
      if (newConversation == null) {
        break missingId;
      }

      id = R.id.synMenu;
      SynMenu synMenu = ViewBindings.findChildViewById(rootView, id);
      if (synMenu == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as main, so both fields hold the same
      // object.
      return new ActivityUxNotificationsBinding((RelativeLayout) rootView, line1, line2, line3,
          lines, main, newConversation, synMenu, titleTextView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
