/*
 * Holds typed references to the views of the activity_add_go_live layout, so callers reach each
 * child through a field instead of searching by ID. Callers either inflate the layout through one
 * of the two inflate methods, which both end in bind, or pass an already inflated root to bind
 * directly. bind searches the root for each of the forty-four required children in a fixed order.
 * Only when every one is found does it pass them to the private constructor; otherwise it throws,
 * naming the first ID that was absent. Every field is final and set once by that constructor, so
 * the binding never changes which views it refers to.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SynMenu;

import com.pedro.library.view.OpenGlView;

/**
 * Exposes one public final field per required child, named after its layout ID in camelCase,
 * alongside the private root that getRoot returns.
 */
public final class ActivityAddGoLiveBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; it is the one reference not found through
   * findChildViewById.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Found under R.id.camera_sb_expose: a snake_case ID becomes a camelCase field, so
   * camera_sb_expose turns into cameraSbExpose, while IDs already in camelCase, such as liveTitle,
   * keep their spelling.
   */
  @NonNull
  public final SeekBar cameraSbExpose;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RelativeLayout commentsContainer;

  /**
   * Only the RecyclerView itself is bound; nothing in this class sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final LinearLayout exoButtons;

  @NonNull
  public final LinearLayout exoHints;

  /**
   * ibExoPlay is an ImageButton found under ib_exo_play, while ivExoPlay below is a separate
   * ImageView found under iv_exo_play; the two are different views of different types.
   */
  @NonNull
  public final ImageButton ibExoPlay;

  @NonNull
  public final LinearLayout imageButtons;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivExoFfwd;

  @NonNull
  public final ImageView ivExoPlay;

  @NonNull
  public final ImageView ivExoRew;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final LinearLayout mainButtonsPanel;

  @NonNull
  public final TextView preview;

  @NonNull
  public final Button publishButton;

  @NonNull
  public final ImageView recording;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final TextView shareTV;

  @NonNull
  public final LinearLayout sidePanelMain;

  /**
   * The twelve sp-prefixed fields all share the type ImageButton, so the compiler cannot catch two
   * of them being swapped in the constructor call; bind's final call must list them in the same
   * order as the parameters.
   */
  @NonNull
  public final ImageButton spCameraSettings;

  @NonNull
  public final ImageButton spDescription;

  @NonNull
  public final ImageButton spFlash;

  @NonNull
  public final ImageButton spLive;

  @NonNull
  public final ImageButton spMic;

  @NonNull
  public final ImageButton spPhoto;

  @NonNull
  public final ImageButton spPost;

  @NonNull
  public final ImageButton spSeparator;

  @NonNull
  public final ImageButton spStopRecording;

  @NonNull
  public final ImageButton spSwitchCamera;

  @NonNull
  public final ImageButton spUpload;

  @NonNull
  public final ImageButton spVideo;

  @NonNull
  public final Button stream;

  /**
   * Typed as the OpenGlView from the com.pedro library; because findChildViewById is generic, a
   * view of another class under R.id.surfaceView fails with ClassCastException at its assignment
   * in bind, not with the missing-view error.
   */
  @NonNull
  public final OpenGlView surfaceView;

  @NonNull
  public final Button switchC;

  /**
   * SynMenu is the app's own view class; the content-scroll binding also looks it up under
   * R.id.synMenu.
   */
  @NonNull
  public final SynMenu synMenu;

  @NonNull
  public final EditText titleEditText;

  @NonNull
  public final ProgressBar uploadProgress;

  /**
   * A Media3 PlayerView; binding it attaches no player to it.
   */
  @NonNull
  public final PlayerView videoContentView;

  @NonNull
  public final LinearLayout viewersCountContainer;

  @NonNull
  public final TextView viewersCountText;

  @NonNull
  public final ImageView viewersEyeIcon;

  /**
   * Found under R.id.visibility_options, while the add-post binding finds its spinner under
   * R.id.visibilityOptions, so the two layouts spell this ID differently.
   */
  @NonNull
  public final Spinner visibilityOptions;

  /**
   * Private, so bind is the only way to build an instance, and every field is therefore non-null
   * once constructed; parameters follow alphabetical field order after the root.
   */
  private ActivityAddGoLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull SeekBar cameraSbExpose,
      @NonNull Button cancelButton, @NonNull RelativeLayout commentsContainer,
      @NonNull RecyclerView commentsRecyclerView, @NonNull LinearLayout exoButtons,
      @NonNull LinearLayout exoHints, @NonNull ImageButton ibExoPlay,
      @NonNull LinearLayout imageButtons, @NonNull ImageView imageView,
      @NonNull ImageView ivExoFfwd, @NonNull ImageView ivExoPlay, @NonNull ImageView ivExoRew,
      @NonNull TextView liveTitle, @NonNull LinearLayout mainButtonsPanel,
      @NonNull TextView preview, @NonNull Button publishButton, @NonNull ImageView recording,
      @NonNull LinearLayout settingsLayout, @NonNull TextView shareTV,
      @NonNull LinearLayout sidePanelMain, @NonNull ImageButton spCameraSettings,
      @NonNull ImageButton spDescription, @NonNull ImageButton spFlash,
      @NonNull ImageButton spLive, @NonNull ImageButton spMic, @NonNull ImageButton spPhoto,
      @NonNull ImageButton spPost, @NonNull ImageButton spSeparator,
      @NonNull ImageButton spStopRecording, @NonNull ImageButton spSwitchCamera,
      @NonNull ImageButton spUpload, @NonNull ImageButton spVideo, @NonNull Button stream,
      @NonNull OpenGlView surfaceView, @NonNull Button switchC, @NonNull SynMenu synMenu,
      @NonNull EditText titleEditText, @NonNull ProgressBar uploadProgress,
      @NonNull PlayerView videoContentView, @NonNull LinearLayout viewersCountContainer,
      @NonNull TextView viewersCountText, @NonNull ImageView viewersEyeIcon,
      @NonNull Spinner visibilityOptions) {
    // Each assignment stores a reference only, so the binding points at the same view objects that
    // live in the inflated tree.
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cameraSbExpose = cameraSbExpose;
    this.cancelButton = cancelButton;
    this.commentsContainer = commentsContainer;
    this.commentsRecyclerView = commentsRecyclerView;
    this.exoButtons = exoButtons;
    this.exoHints = exoHints;
    this.ibExoPlay = ibExoPlay;
    this.imageButtons = imageButtons;
    this.imageView = imageView;
    this.ivExoFfwd = ivExoFfwd;
    this.ivExoPlay = ivExoPlay;
    this.ivExoRew = ivExoRew;
    this.liveTitle = liveTitle;
    this.mainButtonsPanel = mainButtonsPanel;
    this.preview = preview;
    this.publishButton = publishButton;
    this.recording = recording;
    this.settingsLayout = settingsLayout;
    this.shareTV = shareTV;
    this.sidePanelMain = sidePanelMain;
    this.spCameraSettings = spCameraSettings;
    this.spDescription = spDescription;
    this.spFlash = spFlash;
    this.spLive = spLive;
    this.spMic = spMic;
    this.spPhoto = spPhoto;
    this.spPost = spPost;
    this.spSeparator = spSeparator;
    this.spStopRecording = spStopRecording;
    this.spSwitchCamera = spSwitchCamera;
    this.spUpload = spUpload;
    this.spVideo = spVideo;
    this.stream = stream;
    this.surfaceView = surfaceView;
    this.switchC = switchC;
    this.synMenu = synMenu;
    this.titleEditText = titleEditText;
    this.uploadProgress = uploadProgress;
    this.videoContentView = videoContentView;
    this.viewersCountContainer = viewersCountContainer;
    this.viewersCountText = viewersCountText;
    this.viewersEyeIcon = viewersEyeIcon;
    this.visibilityOptions = visibilityOptions;
  }

  /**
   * Returns exactly the view that was passed to bind; after inflate, that is the top of the
   * activity_add_go_live tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build layout params from, so the root's
   * layout_width and layout_height attributes are not applied.
   */
  @NonNull
  public static ActivityAddGoLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams matching the
    // parent without adding the view; with true, inflate would return parent itself, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_add_go_live, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      // addView keeps the LayoutParams the inflater built from parent.
      parent.addView(root);
    }
    // bind runs after attaching, so a layout missing a required child still throws even though the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, which must be a RelativeLayout holding every child below
   * with the stated type; any other root or child type fails with ClassCastException.
   */
  @NonNull
  public static ActivityAddGoLiveBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one breaks out and its ID is reported.
    int id;
    // The labelled block lets any failed lookup jump straight past the constructor call to the
    // error path; id is set before each lookup, so after a break it still holds the ID that came
    // back null.
    missingId: {
      id = R.id.buttonLayout;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when no view under it has the ID.
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      // Example: if the layout lacks camera_sb_expose, this lookup returns null and the break
      // leaves id equal to R.id.camera_sb_expose. The message then ends with a resource name of
      // the form package:id/camera_sb_expose.
      id = R.id.camera_sb_expose;
      SeekBar cameraSbExpose = ViewBindings.findChildViewById(rootView, id);
      if (cameraSbExpose == null) {
        break missingId;
      }

      // Lookups run in the constructor's alphabetical order, and a break skips all later ones, so
      // when several children are missing only the earliest is reported: with both cancel_button
      // and stream absent, the error names cancel_button.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.comments_container;
      RelativeLayout commentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsContainer == null) {
        break missingId;
      }

      id = R.id.comments_recycler_view;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.exo_buttons;
      LinearLayout exoButtons = ViewBindings.findChildViewById(rootView, id);
      if (exoButtons == null) {
        break missingId;
      }

      id = R.id.exo_hints;
      LinearLayout exoHints = ViewBindings.findChildViewById(rootView, id);
      if (exoHints == null) {
        break missingId;
      }

      id = R.id.ib_exo_play;
      ImageButton ibExoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibExoPlay == null) {
        break missingId;
      }

      id = R.id.image_buttons;
      LinearLayout imageButtons = ViewBindings.findChildViewById(rootView, id);
      if (imageButtons == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_exo_ffwd;
      ImageView ivExoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (ivExoFfwd == null) {
        break missingId;
      }

      id = R.id.iv_exo_play;
      ImageView ivExoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivExoPlay == null) {
        break missingId;
      }

      id = R.id.iv_exo_rew;
      ImageView ivExoRew = ViewBindings.findChildViewById(rootView, id);
      if (ivExoRew == null) {
        break missingId;
      }

      id = R.id.liveTitle;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.main_buttons_panel;
      LinearLayout mainButtonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonsPanel == null) {
        break missingId;
      }

      id = R.id.preview;
      TextView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.publish_button;
      Button publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.recording;
      ImageView recording = ViewBindings.findChildViewById(rootView, id);
      if (recording == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.shareTV;
      TextView shareTV = ViewBindings.findChildViewById(rootView, id);
      if (shareTV == null) {
        break missingId;
      }

      id = R.id.side_panel_main;
      LinearLayout sidePanelMain = ViewBindings.findChildViewById(rootView, id);
      if (sidePanelMain == null) {
        break missingId;
      }

      id = R.id.sp_camera_settings;
      ImageButton spCameraSettings = ViewBindings.findChildViewById(rootView, id);
      if (spCameraSettings == null) {
        break missingId;
      }

      id = R.id.sp_description;
      ImageButton spDescription = ViewBindings.findChildViewById(rootView, id);
      if (spDescription == null) {
        break missingId;
      }

      id = R.id.sp_flash;
      ImageButton spFlash = ViewBindings.findChildViewById(rootView, id);
      if (spFlash == null) {
        break missingId;
      }

      id = R.id.sp_live;
      ImageButton spLive = ViewBindings.findChildViewById(rootView, id);
      if (spLive == null) {
        break missingId;
      }

      id = R.id.sp_mic;
      ImageButton spMic = ViewBindings.findChildViewById(rootView, id);
      if (spMic == null) {
        break missingId;
      }

      id = R.id.sp_photo;
      ImageButton spPhoto = ViewBindings.findChildViewById(rootView, id);
      if (spPhoto == null) {
        break missingId;
      }

      id = R.id.sp_post;
      ImageButton spPost = ViewBindings.findChildViewById(rootView, id);
      if (spPost == null) {
        break missingId;
      }

      id = R.id.sp_separator;
      ImageButton spSeparator = ViewBindings.findChildViewById(rootView, id);
      if (spSeparator == null) {
        break missingId;
      }

      id = R.id.sp_stop_recording;
      ImageButton spStopRecording = ViewBindings.findChildViewById(rootView, id);
      if (spStopRecording == null) {
        break missingId;
      }

      id = R.id.sp_switch_camera;
      ImageButton spSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (spSwitchCamera == null) {
        break missingId;
      }

      id = R.id.sp_upload;
      ImageButton spUpload = ViewBindings.findChildViewById(rootView, id);
      if (spUpload == null) {
        break missingId;
      }

      id = R.id.sp_video;
      ImageButton spVideo = ViewBindings.findChildViewById(rootView, id);
      if (spVideo == null) {
        break missingId;
      }

      id = R.id.stream;
      Button stream = ViewBindings.findChildViewById(rootView, id);
      if (stream == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      // The generic result is cast to OpenGlView on assignment here, before the null check, so a
      // wrongly typed view under this ID never reaches the missing-view path.
      OpenGlView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.switchC;
      Button switchC = ViewBindings.findChildViewById(rootView, id);
      if (switchC == null) {
        break missingId;
      }

      id = R.id.synMenu;
      SynMenu synMenu = ViewBindings.findChildViewById(rootView, id);
      if (synMenu == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      EditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.uploadProgress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      id = R.id.videoContentView;
      PlayerView videoContentView = ViewBindings.findChildViewById(rootView, id);
      if (videoContentView == null) {
        break missingId;
      }

      id = R.id.viewersCountContainer;
      LinearLayout viewersCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewersCountContainer == null) {
        break missingId;
      }

      id = R.id.viewersCountText;
      TextView viewersCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewersCountText == null) {
        break missingId;
      }

      id = R.id.viewersEyeIcon;
      ImageView viewersEyeIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewersEyeIcon == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor below means all forty-four lookups returned
      // non-null.
      id = R.id.visibility_options;
      Spinner visibilityOptions = ViewBindings.findChildViewById(rootView, id);
      if (visibilityOptions == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root type with a missing
      // child reports the missing child, while a wrong root type with all children present throws
      // ClassCastException here.
      return new ActivityAddGoLiveBinding((RelativeLayout) rootView, buttonLayout, cameraSbExpose,
          cancelButton, commentsContainer, commentsRecyclerView, exoButtons, exoHints, ibExoPlay,
          imageButtons, imageView, ivExoFfwd, ivExoPlay, ivExoRew, liveTitle, mainButtonsPanel,
          preview, publishButton, recording, settingsLayout, shareTV, sidePanelMain,
          spCameraSettings, spDescription, spFlash, spLive, spMic, spPhoto, spPost, spSeparator,
          spStopRecording, spSwitchCamera, spUpload, spVideo, stream, surfaceView, switchC, synMenu,
          titleEditText, uploadProgress, videoContentView, viewersCountContainer, viewersCountText,
          viewersEyeIcon, visibilityOptions);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message and throws Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the resource name from the line above, so the failure points at the
    // layout ID rather than at a null dereference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
