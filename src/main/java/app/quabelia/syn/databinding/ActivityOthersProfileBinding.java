/*
 * Maps the views of the activity_others_profile layout onto typed fields for the screen code.
 * inflate builds the view tree and hands its root to bind; bind can also be called on a root that
 * was inflated elsewhere. bind checks each required id below the root in a fixed order. It
 * constructs the object only when all sixteen are found; otherwise it throws with the resource
 * name of the first one missing. Every field is final and set once, so a binding describes exactly
 * one inflated tree.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;
import app.quabelia.syn.ui.SynMenu;

import com.google.android.material.tabs.TabLayout;

/**
 * This class will match the IDs of the XML file to the inflated views.
 */
public final class ActivityOthersProfileBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. Unlike the other fields, it is never looked up by id; it
   * is the root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBlock;

  @NonNull
  public final Button btnMessage;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final LinearLayout buttons1;

  @NonNull
  public final LinearLayout buttons2;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final TextView privateAcc;

  @NonNull
  public final CircularProfileView profileProfilePic;

  @NonNull
  public final TextView profileUsername;

  @NonNull
  public final TextView requestMessage;

  @NonNull
  public final SynMenu synMenu;

  @NonNull
  public final TabLayout tabLayOut;

  @NonNull
  public final RelativeLayout topProfileSection;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null;
   * the constructor does no checks itself.
   */
  private ActivityOthersProfileBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBlock,
      @NonNull Button btnMessage, @NonNull Button btnReport, @NonNull LinearLayout buttons1,
      @NonNull LinearLayout buttons2, @NonNull Button followButton, @NonNull ProgressBar loader,
      @NonNull TextView privateAcc, @NonNull CircularProfileView profileProfilePic,
      @NonNull TextView profileUsername, @NonNull TextView requestMessage,
      @NonNull SynMenu synMenu, @NonNull TabLayout tabLayOut,
      @NonNull RelativeLayout topProfileSection, @NonNull TextView tvFullName,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBlock = btnBlock;
    this.btnMessage = btnMessage;
    this.btnReport = btnReport;
    this.buttons1 = buttons1;
    this.buttons2 = buttons2;
    this.followButton = followButton;
    this.loader = loader;
    this.privateAcc = privateAcc;
    this.profileProfilePic = profileProfilePic;
    this.profileUsername = profileUsername;
    this.requestMessage = requestMessage;
    this.synMenu = synMenu;
    this.tabLayOut = tabLayOut;
    this.topProfileSection = topProfileSection;
    this.tvFullName = tvFullName;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOthersProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: with a null parent, the layout's root gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOthersProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the returned view is the layout root rather than the
    // parent. The parent still supplies layout params, and attaching happens by hand just below.
    View root = inflater.inflate(R.layout.activity_others_profile, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOthersProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The code after this block runs only when a break leaves it, which happens only when a view
    // is missing.
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that failed.
      id = R.id.btnBlock;
      Button btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      Button btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnReport;
      Button btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.buttons1;
      LinearLayout buttons1 = ViewBindings.findChildViewById(rootView, id);
      if (buttons1 == null) {
        break missingId;
      }

      id = R.id.buttons2;
      LinearLayout buttons2 = ViewBindings.findChildViewById(rootView, id);
      if (buttons2 == null) {
        break missingId;
      }

      id = R.id.follow_button;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.privateAcc;
      TextView privateAcc = ViewBindings.findChildViewById(rootView, id);
      if (privateAcc == null) {
        break missingId;
      }

      id = R.id.profile_profilePic;
      CircularProfileView profileProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (profileProfilePic == null) {
        break missingId;
      }

      id = R.id.profile_username;
      TextView profileUsername = ViewBindings.findChildViewById(rootView, id);
      if (profileUsername == null) {
        break missingId;
      }

      id = R.id.requestMessage;
      TextView requestMessage = ViewBindings.findChildViewById(rootView, id);
      if (requestMessage == null) {
        break missingId;
      }

      id = R.id.synMenu;
      // The found view is cast to SynMenu through the inferred type, so a different view class
      // under this id throws a ClassCastException rather than giving null.
      SynMenu synMenu = ViewBindings.findChildViewById(rootView, id);
      if (synMenu == null) {
        break missingId;
      }

      id = R.id.tabLayOut;
      TabLayout tabLayOut = ViewBindings.findChildViewById(rootView, id);
      if (tabLayOut == null) {
        break missingId;
      }

      id = R.id.topProfileSection;
      RelativeLayout topProfileSection = ViewBindings.findChildViewById(rootView, id);
      if (topProfileSection == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a RelativeLayout is
      // detected only once every view has been found.
      return new ActivityOthersProfileBinding((RelativeLayout) rootView, btnBlock, btnMessage,
          btnReport, buttons1, buttons2, followButton, loader, privateAcc, profileProfilePic,
          profileUsername, requestMessage, synMenu, tabLayOut, topProfileSection, tvFullName,
          viewPager);
    }
    // This turns the id into its full resource name, e.g. "app.quabelia.syn:id/viewPager", for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // When several views are absent, only the first in lookup order appears in the message. For
    // example, if btnReport and viewPager are both missing, btnReport is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
