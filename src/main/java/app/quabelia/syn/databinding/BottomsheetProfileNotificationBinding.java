/*
 * Binds the bottomsheet_profile_notification layout, whose root is a ConstraintLayout, exposing a
 * Button, four SwitchCompat views, a LinearLayout and a TextView. Callers get an instance only
 * through inflate or bind. inflate creates the tree and delegates to bind. bind checks seven ids
 * one after another, stops at the first one that is absent and throws with that id's name; when
 * all are present it casts the root and stores every view.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class BottomsheetProfileNotificationBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, so callers need no cast to use
   * constraint-specific methods.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button close;

  /**
   * switch1 through switch4 are separate fields bound from four distinct ids. The number of
   * switches is fixed by this class, not discovered from the layout.
   */
  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final SwitchCompat switch2;

  @NonNull
  public final SwitchCompat switch3;

  @NonNull
  public final SwitchCompat switch4;

  @NonNull
  public final LinearLayout switchesLayout;

  @NonNull
  public final TextView topTextView;

  private BottomsheetProfileNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button close, @NonNull SwitchCompat switch1, @NonNull SwitchCompat switch2,
      @NonNull SwitchCompat switch3, @NonNull SwitchCompat switch4,
      @NonNull LinearLayout switchesLayout, @NonNull TextView topTextView) {
    this.rootView = rootView;
    this.close = close;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.switchesLayout = switchesLayout;
    this.topTextView = topTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProfileNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, the usual choice when the caller attaches
    // the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfileNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred to the next step, so the inflated root, not the parent, is
    // what bind receives. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottomsheet_profile_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfileNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.close;
      // Lookups run in the order the fields are declared; close comes first, so its absence is
      // reported even if later ids are also missing.
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch2;
      SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = R.id.switch3;
      SwitchCompat switch3 = ViewBindings.findChildViewById(rootView, id);
      if (switch3 == null) {
        break missingId;
      }

      id = R.id.switch4;
      // Each SwitchCompat lookup also casts. A plain view under one of these ids fails with
      // ClassCastException, not with the missing-view message.
      SwitchCompat switch4 = ViewBindings.findChildViewById(rootView, id);
      if (switch4 == null) {
        break missingId;
      }

      id = R.id.switchesLayout;
      LinearLayout switchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchesLayout == null) {
        break missingId;
      }

      id = R.id.topTextView;
      TextView topTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTextView == null) {
        break missingId;
      }

      // Casting the root here means a layout whose root is not a ConstraintLayout throws
      // ClassCastException even though every child was found.
      return new BottomsheetProfileNotificationBinding((ConstraintLayout) rootView, close, switch1,
          switch2, switch3, switch4, switchesLayout, topTextView);
    }
    // id at this point is the value assigned just before the failing lookup, so the name matches
    // the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
