/*
 * Binds the message_layout layout, a LinearLayout that carries two parallel sets of views. One set
 * is a container, text, thumbnail and time label for the user's own message; the other has the
 * same four for the other side's message. bind finds all eight children before building the
 * binding, so both sets are always present. inflate creates the views and passes the root to bind.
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

public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four my* fields and the four their* fields match in type and order: thumbnail, message
   * text, container, since label.
   */
  @NonNull
  public final ImageView myContentThumb;

  @NonNull
  public final TextView myMessage;

  @NonNull
  public final LinearLayout myMessageContainer;

  @NonNull
  public final TextView mysince;

  @NonNull
  public final ImageView theirContentThumb;

  @NonNull
  public final TextView theirMessage;

  @NonNull
  public final LinearLayout theirMessageContainer;

  @NonNull
  public final TextView theirsince;

  /**
   * Private; the only caller is bind, which passes views already checked for null.
   */
  private MessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView myContentThumb,
      @NonNull TextView myMessage, @NonNull LinearLayout myMessageContainer,
      @NonNull TextView mysince, @NonNull ImageView theirContentThumb,
      @NonNull TextView theirMessage, @NonNull LinearLayout theirMessageContainer,
      @NonNull TextView theirsince) {
    this.rootView = rootView;
    this.myContentThumb = myContentThumb;
    this.myMessage = myMessage;
    this.myMessageContainer = myMessageContainer;
    this.mysince = mysince;
    this.theirContentThumb = theirContentThumb;
    this.theirMessage = theirMessage;
    this.theirMessageContainer = theirMessageContainer;
    this.theirsince = theirsince;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. The root is added to parent only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The eight lookups run in the order of the constructor's parameters, own-message views before
    // the other side's. The first null one leaves its id in place, so a layout missing both
    // mysince and theirsince reports mysince.
    missingId: {
      id = R.id.myContentThumb;
      ImageView myContentThumb = ViewBindings.findChildViewById(rootView, id);
      if (myContentThumb == null) {
        break missingId;
      }

      id = R.id.myMessage;
      TextView myMessage = ViewBindings.findChildViewById(rootView, id);
      if (myMessage == null) {
        break missingId;
      }

      id = R.id.myMessageContainer;
      // The containers are read as LinearLayouts; a view with this id of another type throws
      // ClassCastException on assignment.
      LinearLayout myMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (myMessageContainer == null) {
        break missingId;
      }

      id = R.id.mysince;
      TextView mysince = ViewBindings.findChildViewById(rootView, id);
      if (mysince == null) {
        break missingId;
      }

      id = R.id.theirContentThumb;
      ImageView theirContentThumb = ViewBindings.findChildViewById(rootView, id);
      if (theirContentThumb == null) {
        break missingId;
      }

      id = R.id.theirMessage;
      TextView theirMessage = ViewBindings.findChildViewById(rootView, id);
      if (theirMessage == null) {
        break missingId;
      }

      id = R.id.theirMessageContainer;
      LinearLayout theirMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (theirMessageContainer == null) {
        break missingId;
      }

      id = R.id.theirsince;
      TextView theirsince = ViewBindings.findChildViewById(rootView, id);
      if (theirsince == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast to hold.
      return new MessageLayoutBinding((LinearLayout) rootView, myContentThumb, myMessage,
          myMessageContainer, mysince, theirContentThumb, theirMessage, theirMessageContainer,
          theirsince);
    }
    // Reached only through a break from one of the eight checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
