/*
 * Wraps the add_bottom_sheet_layout hierarchy, whose root must be a LinearLayout holding five
 * TextViews, in an object with one final field per view. inflate builds the hierarchy and forwards
 * it to bind. bind finds each TextView by id in a fixed order and either constructs the binding or
 * throws a NullPointerException naming the first id it could not resolve.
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

public final class AddBottomSheetLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout that getRoot returns; bind obtained it by casting the View it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only by the private constructor after bind has confirmed the view exists, so callers can
   * use these fields without null checks.
   */
  @NonNull
  public final TextView addBottomSheetTitle;

  @NonNull
  public final TextView tvCreatePost;

  @NonNull
  public final TextView tvGoLive;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadPic;

  private AddBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addBottomSheetTitle, @NonNull TextView tvCreatePost,
      @NonNull TextView tvGoLive, @NonNull TextView tvUpload, @NonNull TextView tvUploadPic) {
    this.rootView = rootView;
    this.addBottomSheetTitle = addBottomSheetTitle;
    this.tvCreatePost = tvCreatePost;
    this.tvGoLive = tvGoLive;
    this.tvUpload = tvUpload;
    this.tvUploadPic = tvUploadPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, which produces a
    // detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent is, so the result is the layout root
    // itself, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.add_bottom_sheet_layout, parent, false);
    // parent is marked Nullable, but it must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If tvGoLive and tvUpload were both absent, the break at tvGoLive would fire first, and
      // only that id would appear in the message.
      id = R.id.addBottomSheetTitle;
      TextView addBottomSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (addBottomSheetTitle == null) {
        break missingId;
      }

      id = R.id.tvCreatePost;
      TextView tvCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatePost == null) {
        break missingId;
      }

      id = R.id.tvGoLive;
      TextView tvGoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLive == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tvUploadPic;
      TextView tvUploadPic = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPic == null) {
        break missingId;
      }

      // ClassCastException results here if the bound root is not a LinearLayout.
      return new AddBottomSheetLayoutBinding((LinearLayout) rootView, addBottomSheetTitle,
          tvCreatePost, tvGoLive, tvUpload, tvUploadPic);
    }
    // getResourceName converts the failing int id into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
