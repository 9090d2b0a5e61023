/*
 * Binds the profile-picture layout to eleven final fields: a CropImageView from the cropper
 * library, three Buttons, a GridView, two LinearLayouts, three plain Views and a TextView. inflate
 * builds the tree from R.layout.activity_upload_profile_pic and passes it to bind. bind checks
 * each id in field order and only then calls the private constructor. A missing view ends bind
 * with a NullPointerException that names the first absent id, so no partly filled binding is
 * returned.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

import com.canhub.cropper.CropImageView;

public final class ActivityUploadProfilePicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field shares its name with its type. In bind, after the local of the same name is
   * declared, a bare CropImageView in an expression means the variable, not the class, so the
   * cropper class's static members need their qualified name there.
   */
  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final Button cropImage;

  @NonNull
  public final Button loadImage;

  @NonNull
  public final GridView myPicsGridView;

  /**
   * pbar is typed as LinearLayout, so only container methods are reachable through this field.
   */
  @NonNull
  public final LinearLayout pbar;

  @NonNull
  public final LinearLayout profileButtons;

  /**
   * square1 to square3 are typed as plain View, so bind accepts any view class under those ids and
   * callers get only View methods.
   */
  @NonNull
  public final View square1;

  @NonNull
  public final View square2;

  @NonNull
  public final View square3;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Button uploadImage;

  private ActivityUploadProfilePicBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull Button cropImage, @NonNull Button loadImage,
      @NonNull GridView myPicsGridView, @NonNull LinearLayout pbar,
      @NonNull LinearLayout profileButtons, @NonNull View square1, @NonNull View square2,
      @NonNull View square3, @NonNull TextView titleTV, @NonNull Button uploadImage) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.cropImage = cropImage;
    this.loadImage = loadImage;
    this.myPicsGridView = myPicsGridView;
    this.pbar = pbar;
    this.profileButtons = profileButtons;
    this.square1 = square1;
    this.square2 = square2;
    this.square3 = square3;
    this.titleTV = titleTV;
    this.uploadImage = uploadImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadProfilePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadProfilePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upload_profile_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadProfilePicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.CropImageView;
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.cropImage;
      Button cropImage = ViewBindings.findChildViewById(rootView, id);
      if (cropImage == null) {
        break missingId;
      }

      id = R.id.loadImage;
      Button loadImage = ViewBindings.findChildViewById(rootView, id);
      if (loadImage == null) {
        break missingId;
      }

      id = R.id.myPicsGridView;
      GridView myPicsGridView = ViewBindings.findChildViewById(rootView, id);
      if (myPicsGridView == null) {
        break missingId;
      }

      id = R.id.pbar;
      LinearLayout pbar = ViewBindings.findChildViewById(rootView, id);
      if (pbar == null) {
        break missingId;
      }

      // The XML id is profile_buttons while the field is profileButtons. The layout id, not the
      // field name, is what must exist in the inflated tree.
      id = R.id.profile_buttons;
      LinearLayout profileButtons = ViewBindings.findChildViewById(rootView, id);
      if (profileButtons == null) {
        break missingId;
      }

      id = R.id.square1;
      View square1 = ViewBindings.findChildViewById(rootView, id);
      if (square1 == null) {
        break missingId;
      }

      id = R.id.square2;
      View square2 = ViewBindings.findChildViewById(rootView, id);
      if (square2 == null) {
        break missingId;
      }

      id = R.id.square3;
      View square3 = ViewBindings.findChildViewById(rootView, id);
      if (square3 == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.uploadImage;
      Button uploadImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadImage == null) {
        break missingId;
      }

      // All eleven lookups have passed by this point. The root cast is the last check and throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityUploadProfilePicBinding((RelativeLayout) rootView, CropImageView, cropImage,
          loadImage, myPicsGridView, pbar, profileButtons, square1, square2, square3, titleTV,
          uploadImage);
    }
    // The reported id is whichever lookup broke out first. For example, it is package:id/loadImage
    // when loadImage is absent, even if uploadImage is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
