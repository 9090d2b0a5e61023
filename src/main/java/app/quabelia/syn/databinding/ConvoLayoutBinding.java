/*
 * Gives typed access to the five children of convo_layout under a LinearLayout root: four
 * TextViews and one CircularProfileView. Inflation always finishes in bind, with or without a
 * parent. bind finds the children by id in declaration order and either returns a complete binding
 * or throws for the first id it cannot find.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public final class ConvoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView since;

  @NonNull
  public final TextView user;

  @NonNull
  public final CircularProfileView userPic;

  private ConvoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText,
      @NonNull TextView lastMessage, @NonNull TextView since, @NonNull TextView user,
      @NonNull CircularProfileView userPic) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.lastMessage = lastMessage;
    this.since = since;
    this.user = user;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView separately keeps parent's layout params.
    // It also lets bind receive the layout root rather than parent, which is what an attaching
    // inflate would return.
    View root = inflater.inflate(R.layout.convo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Suppose contentText, lastMessage and since are found but user is missing. Then id is
    // R.id.user at the break, the message names user, and userPic is never searched.
    missingId: {
      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.since;
      TextView since = ViewBindings.findChildViewById(rootView, id);
      if (since == null) {
        break missingId;
      }

      id = R.id.user;
      TextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.userPic;
      CircularProfileView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all the
      // lookups have succeeded.
      return new ConvoLayoutBinding((LinearLayout) rootView, contentText, lastMessage, since, user,
          userPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
