/*
 * Exposes the four views of bottom_sheet_message_options through final fields. Its view ids and
 * field names are deleteComment, dragBar, drag_handle and editComment, the same as those read by
 * BottomSheetCommentOptionsBinding, so both bindings have one shape even though they inflate
 * different layouts. Both inflate methods end in bind, which throws naming the first absent id and
 * otherwise builds the instance.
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

public final class BottomSheetMessageOptionsBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to LinearLayout; getRoot returns it for the caller
   * to display.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The message layout reuses the deleteComment id, so this field carries that name as well; it is
   * non-null once construction succeeds.
   */
  @NonNull
  public final TextView deleteComment;

  @NonNull
  public final LinearLayout dragBar;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView editComment;

  private BottomSheetMessageOptionsBinding(@NonNull LinearLayout rootView,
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
  public static BottomSheetMessageOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMessageOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates bottom_sheet_message_options rather than the comment layout. With attach set to
    // false, the returned View is that layout's root.
    View root = inflater.inflate(R.layout.bottom_sheet_message_options, parent, false);
    if (attachToParent) {
      // Manual attachment follows inflation and bind still runs afterwards, so a failing bind
      // leaves the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMessageOptionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Leaving this block through a break skips the return and lands on the throw below.
    missingId: {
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

      // Requires the bound root to be a LinearLayout, or the cast throws ClassCastException.
      return new BottomSheetMessageOptionsBinding((LinearLayout) rootView, deleteComment, dragBar,
          dragHandle, editComment);
    }
    // Turns the int id of the missing view into its resource name, so the exception says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
