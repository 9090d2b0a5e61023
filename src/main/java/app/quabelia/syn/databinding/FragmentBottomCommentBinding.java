/*
 * Binds the fragment_bottom_comment layout, holding nine children: a RecyclerView, an EditText,
 * three ImageButtons, an ImageView, a TextView and two layout containers under a LinearLayout
 * root. inflate builds the tree and passes its root to bind, which resolves each child in a fixed
 * order and returns a binding only when all nine were found. The fields are final and set once, so
 * a binding stays tied to the one view tree it was built from.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class FragmentBottomCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottomBar and dragBar are both containers bound as required children, so removing either from
   * the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageButton cancelNewComment;

  @NonNull
  public final TextView commentsTitle;

  @NonNull
  public final RelativeLayout dragBar;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final EditText etNewComment;

  @NonNull
  public final ImageButton postNewComment;

  /**
   * bind casts the lookup result to RecyclerView, so a different view class under this id fails
   * binding with a ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton sendSyn;

  private FragmentBottomCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull ImageButton cancelNewComment,
      @NonNull TextView commentsTitle, @NonNull RelativeLayout dragBar,
      @NonNull ImageView dragHandle, @NonNull EditText etNewComment,
      @NonNull ImageButton postNewComment, @NonNull RecyclerView recyclerView,
      @NonNull ImageButton sendSyn) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.cancelNewComment = cancelNewComment;
    this.commentsTitle = commentsTitle;
    this.dragBar = dragBar;
    this.dragHandle = dragHandle;
    this.etNewComment = etNewComment;
    this.postNewComment = postNewComment;
    this.recyclerView = recyclerView;
    this.sendSyn = sendSyn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching through the inflater would return the
    // parent rather than the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_bottom_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first of the nine, so a tree missing bottomBar fails here without any later
      // lookup.
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.cancelNewComment;
      ImageButton cancelNewComment = ViewBindings.findChildViewById(rootView, id);
      if (cancelNewComment == null) {
        break missingId;
      }

      id = R.id.commentsTitle;
      TextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.dragBar;
      RelativeLayout dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.etNewComment;
      EditText etNewComment = ViewBindings.findChildViewById(rootView, id);
      if (etNewComment == null) {
        break missingId;
      }

      id = R.id.postNewComment;
      ImageButton postNewComment = ViewBindings.findChildViewById(rootView, id);
      if (postNewComment == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Last lookup. Reaching it means the eight children above were all found.
      id = R.id.sendSyn;
      ImageButton sendSyn = ViewBindings.findChildViewById(rootView, id);
      if (sendSyn == null) {
        break missingId;
      }

      // Reached only when all nine locals are non-null, but a root that is not a LinearLayout
      // still fails here on the cast.
      return new FragmentBottomCommentBinding((LinearLayout) rootView, bottomBar, cancelNewComment,
          commentsTitle, dragBar, dragHandle, etNewComment, postNewComment, recyclerView, sendSyn);
    }
    // If only sendSyn is missing, every earlier lookup passes and id keeps R.id.sendSyn, so the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
