/*
 * Holds typed references to the four views of bottom_sheet_comment_options: two TextViews, a
 * LinearLayout and an ImageView, all inside a LinearLayout root. Callers obtain an instance from
 * inflate, which creates the hierarchy and passes it on, or from bind on an existing root. bind
 * checks the four ids in order and throws on the first missing one instead of returning a partial
 * binding.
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

public final class BottomSheetCommentOptionsBinding implements ViewBinding {
  /**
   * Root returned from getRoot; it is typed LinearLayout because bind casts the supplied View to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteComment;

  /**
   * dragBar is a container looked up like any other child, so the layout must give it the dragBar
   * id for bind to succeed.
   */
  @NonNull
  public final LinearLayout dragBar;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView editComment;

  /**
   * Reachable only from bind, which guarantees that all four arguments are non-null.
   */
  private BottomSheetCommentOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteComment, @NonNull LinearLayout dragBar, @NonNull ImageView dragHandle,
      @NonNull TextView editComment) {
    this.rootView = rootView;
    this.deleteComment = deleteComment;
    this.dragBar = dragBar;
    this.dragHandle = dragHandle;
    this.editComment = editComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCommentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCommentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. The inflater never attaches, so the attach step
    // below cannot add the root twice.
    View root = inflater.inflate(R.layout.bottom_sheet_comment_options, parent, false);
    // With a null parent, passing true would throw from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCommentOptionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order deleteComment, dragBar, drag_handle, editComment. The first one
      // that returns null stops the chain and leaves its id for the error message.
      id = R.id.deleteComment;
      TextView deleteComment = ViewBindings.findChildViewById(rootView, id);
      if (deleteComment == null) {
        break missingId;
      }

      id = R.id.dragBar;
      LinearLayout dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.editComment;
      TextView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      return new BottomSheetCommentOptionsBinding((LinearLayout) rootView, deleteComment, dragBar,
          dragHandle, editComment);
    }
    // The local name can match the block label because the language keeps labels and variables
    // apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
