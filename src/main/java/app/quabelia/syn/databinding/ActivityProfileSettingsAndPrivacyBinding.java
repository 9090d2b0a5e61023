/*
 * Binds the views of the activity_profile_settings_and_privacy layout (switches, radio buttons and
 * groups, spinners, a text field, a floating save button and a progress bar) to typed public
 * fields. inflate builds the tree from that layout and hands its root to bind. bind resolves
 * twenty-three views by id one after another and builds the binding only when none is missing. The
 * root must be a RelativeLayout; a missing id stops bind with a NullPointerException naming that
 * id, and no partial binding is returned.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityProfileSettingsAndPrivacyBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with its concrete RelativeLayout type, which bind's
   * cast guarantees.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null on every built instance, as are all public fields here, because bind checks each
   * lookup before calling the constructor. Each field type must match the view class in the
   * layout; a mismatch surfaces as a ClassCastException inside bind, not as a null.
   */
  @NonNull
  public final Switch commentsSwitch;

  @NonNull
  public final FloatingActionButton fabSave;

  @NonNull
  public final Switch likesSwitch;

  /**
   * The three follow and three repost radio buttons are bound one by one, alongside the separate
   * rgFollowRequests and rgRepostRequests group fields. The binding itself sets no checked state.
   */
  @NonNull
  public final RadioButton rbFollowApprove;

  @NonNull
  public final RadioButton rbFollowReject;

  @NonNull
  public final RadioButton rbFollowRequest;

  @NonNull
  public final RadioButton rbRepostApprove;

  @NonNull
  public final RadioButton rbRepostReject;

  @NonNull
  public final RadioButton rbRepostRequest;

  @NonNull
  public final Switch repostsSwitch;

  @NonNull
  public final RadioGroup rgFollowRequests;

  @NonNull
  public final RadioGroup rgRepostRequests;

  @NonNull
  public final TextView settingsAndPrivacy;

  @NonNull
  public final Spinner spinContVisibilityOptions;

  @NonNull
  public final Spinner spinProfVisibilityOptions;

  @NonNull
  public final EditText subscriptionET;

  /**
   * The field name follows the spelling of its id, R.id.subsrciptionSwitch, which bind references
   * directly; this switch is a separate view from subscriptionET.
   */
  @NonNull
  public final Switch subsrciptionSwitch;

  @NonNull
  public final Switch switchCollapseBar;

  @NonNull
  public final Switch switchFillScreen;

  /**
   * A RelativeLayout distinct from the root. Being a descendant, it is reached by the child lookup
   * in bind, whereas an id placed on the root view itself would not be found.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvSettingsContentVisibility;

  @NonNull
  public final TextView tvSettingsProfileVisibility;

  @NonNull
  public final ProgressBar updateProfileUploadProgress;

  /**
   * Takes the root plus all twenty-three views in the same order that bind passes them. Several
   * parameters share a type, such as six Switch and six RadioButton arguments, so swapping two in
   * that call would still compile yet bind the wrong views.
   */
  private ActivityProfileSettingsAndPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull Switch commentsSwitch, @NonNull FloatingActionButton fabSave,
      @NonNull Switch likesSwitch, @NonNull RadioButton rbFollowApprove,
      @NonNull RadioButton rbFollowReject, @NonNull RadioButton rbFollowRequest,
      @NonNull RadioButton rbRepostApprove, @NonNull RadioButton rbRepostReject,
      @NonNull RadioButton rbRepostRequest, @NonNull Switch repostsSwitch,
      @NonNull RadioGroup rgFollowRequests, @NonNull RadioGroup rgRepostRequests,
      @NonNull TextView settingsAndPrivacy, @NonNull Spinner spinContVisibilityOptions,
      @NonNull Spinner spinProfVisibilityOptions, @NonNull EditText subscriptionET,
      @NonNull Switch subsrciptionSwitch, @NonNull Switch switchCollapseBar,
      @NonNull Switch switchFillScreen, @NonNull RelativeLayout titleLayout,
      @NonNull TextView tvSettingsContentVisibility, @NonNull TextView tvSettingsProfileVisibility,
      @NonNull ProgressBar updateProfileUploadProgress) {
    this.rootView = rootView;
    this.commentsSwitch = commentsSwitch;
    this.fabSave = fabSave;
    this.likesSwitch = likesSwitch;
    this.rbFollowApprove = rbFollowApprove;
    this.rbFollowReject = rbFollowReject;
    this.rbFollowRequest = rbFollowRequest;
    this.rbRepostApprove = rbRepostApprove;
    this.rbRepostReject = rbRepostReject;
    this.rbRepostRequest = rbRepostRequest;
    this.repostsSwitch = repostsSwitch;
    this.rgFollowRequests = rgFollowRequests;
    this.rgRepostRequests = rgRepostRequests;
    this.settingsAndPrivacy = settingsAndPrivacy;
    this.spinContVisibilityOptions = spinContVisibilityOptions;
    this.spinProfVisibilityOptions = spinProfVisibilityOptions;
    this.subscriptionET = subscriptionET;
    this.subsrciptionSwitch = subsrciptionSwitch;
    this.switchCollapseBar = switchCollapseBar;
    this.switchFillScreen = switchFillScreen;
    this.titleLayout = titleLayout;
    this.tvSettingsContentVisibility = tvSettingsContentVisibility;
    this.tvSettingsProfileVisibility = tvSettingsProfileVisibility;
    this.updateProfileUploadProgress = updateProfileUploadProgress;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileSettingsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater drops the layout params declared on the XML root, because it
    // has no parent type to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileSettingsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so that fitting layout params are still created, and
    // the explicit addView below does the attaching. Passing attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_profile_settings_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileSettingsAndPrivacyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A break from any lookup exits this block with id left at the failed view, and control
    // reaches the throw after the block; returning from inside it means all twenty-three lookups
    // succeeded.
    missingId: {
      id = R.id.commentsSwitch;
      Switch commentsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (commentsSwitch == null) {
        break missingId;
      }

      id = R.id.fabSave;
      FloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      id = R.id.likesSwitch;
      Switch likesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (likesSwitch == null) {
        break missingId;
      }

      id = R.id.rbFollowApprove;
      RadioButton rbFollowApprove = ViewBindings.findChildViewById(rootView, id);
      if (rbFollowApprove == null) {
        break missingId;
      }

      id = R.id.rbFollowReject;
      RadioButton rbFollowReject = ViewBindings.findChildViewById(rootView, id);
      if (rbFollowReject == null) {
        break missingId;
      }

      id = R.id.rbFollowRequest;
      RadioButton rbFollowRequest = ViewBindings.findChildViewById(rootView, id);
      if (rbFollowRequest == null) {
        break missingId;
      }

      id = R.id.rbRepostApprove;
      RadioButton rbRepostApprove = ViewBindings.findChildViewById(rootView, id);
      if (rbRepostApprove == null) {
        break missingId;
      }

      id = R.id.rbRepostReject;
      RadioButton rbRepostReject = ViewBindings.findChildViewById(rootView, id);
      if (rbRepostReject == null) {
        break missingId;
      }

      id = R.id.rbRepostRequest;
      RadioButton rbRepostRequest = ViewBindings.findChildViewById(rootView, id);
      if (rbRepostRequest == null) {
        break missingId;
      }

      id = R.id.repostsSwitch;
      Switch repostsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repostsSwitch == null) {
        break missingId;
      }

      id = R.id.rgFollowRequests;
      RadioGroup rgFollowRequests = ViewBindings.findChildViewById(rootView, id);
      if (rgFollowRequests == null) {
        break missingId;
      }

      id = R.id.rgRepostRequests;
      RadioGroup rgRepostRequests = ViewBindings.findChildViewById(rootView, id);
      if (rgRepostRequests == null) {
        break missingId;
      }

      id = R.id.settingsAndPrivacy;
      TextView settingsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.spinContVisibilityOptions;
      Spinner spinContVisibilityOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinContVisibilityOptions == null) {
        break missingId;
      }

      id = R.id.spinProfVisibilityOptions;
      Spinner spinProfVisibilityOptions = ViewBindings.findChildViewById(rootView, id);
      if (spinProfVisibilityOptions == null) {
        break missingId;
      }

      id = R.id.subscriptionET;
      EditText subscriptionET = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionET == null) {
        break missingId;
      }

      id = R.id.subsrciptionSwitch;
      Switch subsrciptionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subsrciptionSwitch == null) {
        break missingId;
      }

      id = R.id.switchCollapseBar;
      Switch switchCollapseBar = ViewBindings.findChildViewById(rootView, id);
      if (switchCollapseBar == null) {
        break missingId;
      }

      id = R.id.switchFillScreen;
      Switch switchFillScreen = ViewBindings.findChildViewById(rootView, id);
      if (switchFillScreen == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tvSettingsContentVisibility;
      TextView tvSettingsContentVisibility = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsContentVisibility == null) {
        break missingId;
      }

      id = R.id.tvSettingsProfileVisibility;
      TextView tvSettingsProfileVisibility = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsProfileVisibility == null) {
        break missingId;
      }

      id = R.id.updateProfileUploadProgress;
      ProgressBar updateProfileUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileUploadProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout, even after every
      // child view was found.
      return new ActivityProfileSettingsAndPrivacyBinding((RelativeLayout) rootView, commentsSwitch,
          fabSave, likesSwitch, rbFollowApprove, rbFollowReject, rbFollowRequest, rbRepostApprove,
          rbRepostReject, rbRepostRequest, repostsSwitch, rgFollowRequests, rgRepostRequests,
          settingsAndPrivacy, spinContVisibilityOptions, spinProfVisibilityOptions, subscriptionET,
          subsrciptionSwitch, switchCollapseBar, switchFillScreen, titleLayout,
          tvSettingsContentVisibility, tvSettingsProfileVisibility, updateProfileUploadProgress);
    }
    // Only the first failure in lookup order is reported, and that order is alphabetical by field
    // name: if fabSave and switchFillScreen were both absent, the message would name fabSave's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
