/*
 * Wraps the notification row layout so callers get its root LinearLayout and nine typed child
 * views without repeated lookups. Callers either inflate a fresh layout through one of the two
 * inflate overloads, which both end in bind, or call bind directly on a view inflated elsewhere.
 * bind resolves every child id in a fixed order and builds the object only if all of them are
 * found; otherwise it throws. Every field is final and set once in the private constructor, so an
 * instance keeps the views it was built with.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public final class NotificationLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, which returns it typed as LinearLayout
   * instead of plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentPic;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView datecreated;

  @NonNull
  public final LinearLayout notificationBody;

  @NonNull
  public final LinearLayout notificationCV;

  @NonNull
  public final TextView notificationFrom;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final CircularProfileView notificationPic;

  @NonNull
  public final TextView notificationStatus;

  /**
   * Private so the only way in is bind, which has already checked every argument against the
   * hierarchy before any field is set.
   */
  private NotificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView contentPic,
      @NonNull TextView contentText, @NonNull TextView datecreated,
      @NonNull LinearLayout notificationBody, @NonNull LinearLayout notificationCV,
      @NonNull TextView notificationFrom, @NonNull TextView notificationMessage,
      @NonNull CircularProfileView notificationPic, @NonNull TextView notificationStatus) {
    this.rootView = rootView;
    this.contentPic = contentPic;
    this.contentText = contentText;
    this.datecreated = datecreated;
    this.notificationBody = notificationBody;
    this.notificationCV = notificationCV;
    this.notificationFrom = notificationFrom;
    this.notificationMessage = notificationMessage;
    this.notificationPic = notificationPic;
    this.notificationStatus = notificationStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached, and the caller must
    // place it in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is deferred, so LayoutInflater can build layout
    // params for the root from it. Attach stays false so inflate returns the layout root rather
    // than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.notification_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each lookup assigns id first and breaks out on null, so the first missing view in this order
    // is the one reported. For example, if both datecreated and notificationStatus are absent,
    // only datecreated is named.
    missingId: {
      id = R.id.contentPic;
      ImageView contentPic = ViewBindings.findChildViewById(rootView, id);
      if (contentPic == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.datecreated;
      TextView datecreated = ViewBindings.findChildViewById(rootView, id);
      if (datecreated == null) {
        break missingId;
      }

      id = R.id.notificationBody;
      LinearLayout notificationBody = ViewBindings.findChildViewById(rootView, id);
      if (notificationBody == null) {
        break missingId;
      }

      id = R.id.notificationCV;
      LinearLayout notificationCV = ViewBindings.findChildViewById(rootView, id);
      if (notificationCV == null) {
        break missingId;
      }

      id = R.id.notificationFrom;
      TextView notificationFrom = ViewBindings.findChildViewById(rootView, id);
      if (notificationFrom == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notificationPic;
      CircularProfileView notificationPic = ViewBindings.findChildViewById(rootView, id);
      if (notificationPic == null) {
        break missingId;
      }

      id = R.id.notificationStatus;
      TextView notificationStatus = ViewBindings.findChildViewById(rootView, id);
      if (notificationStatus == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new NotificationLayoutBinding((LinearLayout) rootView, contentPic, contentText,
          datecreated, notificationBody, notificationCV, notificationFrom, notificationMessage,
          notificationPic, notificationStatus);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
