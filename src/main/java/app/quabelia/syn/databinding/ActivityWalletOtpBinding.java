/*
 * Connects the ten required views of the activity_wallet_otp layout to public final fields and
 * keeps the layout root alongside them. Either inflate overload inflates that layout and hands its
 * root to bind, and bind can also take a root inflated by other means. bind searches beneath the
 * root for each view in declaration order. It stops at the first view that is absent and throws a
 * NullPointerException naming it; otherwise it builds the binding through the private constructor.
 * Three of the ids, those beginning wallet_, are the same ones ActivityWalletBinding looks up, and
 * each binding finds them only under its own root.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

/** ViewBinding class for {@link app.quabelia.syn.R.layout#activity_wallet_otp}. */
public final class ActivityWalletOtpBinding implements ViewBinding {
  /**
   * Only getRoot exposes it; it is the view given to bind, cast to RelativeLayout.
   */
  @NonNull private final RelativeLayout rootView;

  /** Id resource {@link app.quabelia.syn.R.id#OTPtitle}. */
  @NonNull public final TextView OTPtitle;

  /** Id resource {@link app.quabelia.syn.R.id#btnCopyKey}. */
  @NonNull public final ImageButton btnCopyKey;

  /** Id resource {@link app.quabelia.syn.R.id#btnEnableOTP}. */
  @NonNull public final Button btnEnableOTP;

  /** Id resource {@link app.quabelia.syn.R.id#btnOTPDone}. */
  @NonNull public final Button btnOTPDone;

  /** Id resource {@link app.quabelia.syn.R.id#codeLayout}. */
  @NonNull public final LinearLayout codeLayout;

  /** Id resource {@link app.quabelia.syn.R.id#instructions}. */
  @NonNull public final TextView instructions;

  /** Id resource {@link app.quabelia.syn.R.id#tvauthKey}. */
  @NonNull public final TextView tvauthKey;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_fabMenu}. */
  @NonNull public final ImageButton walletFabMenu;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_hiddenButtonsContainer}. */
  @NonNull public final RelativeLayout walletHiddenButtonsContainer;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_main_menu_background}. */
  @NonNull public final ImageView walletMainMenuBackground;

  /**
   * Never called with null arguments, since bind reaches it only after all ten lookups returned a
   * view.
   */
  private ActivityWalletOtpBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView OTPtitle,
      @NonNull ImageButton btnCopyKey,
      @NonNull Button btnEnableOTP,
      @NonNull Button btnOTPDone,
      @NonNull LinearLayout codeLayout,
      @NonNull TextView instructions,
      @NonNull TextView tvauthKey,
      @NonNull ImageButton walletFabMenu,
      @NonNull RelativeLayout walletHiddenButtonsContainer,
      @NonNull ImageView walletMainMenuBackground) {
    this.rootView = rootView;
    this.OTPtitle = OTPtitle;
    this.btnCopyKey = btnCopyKey;
    this.btnEnableOTP = btnEnableOTP;
    this.btnOTPDone = btnOTPDone;
    this.codeLayout = codeLayout;
    this.instructions = instructions;
    this.tvauthKey = tvauthKey;
    this.walletFabMenu = walletFabMenu;
    this.walletHiddenButtonsContainer = walletHiddenButtonsContainer;
    this.walletMainMenuBackground = walletMainMenuBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with parent null and attachToParent false, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletOtpBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false keeps the inflated root as the return value. parent is used only for
    // layout params and may be null when not attaching.
    View root = inflater.inflate(R.layout.activity_wallet_otp, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent cannot be served, as addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.OTPtitle;
      // TextView is inferred from this declaration, so a view with this id but of another class
      // throws ClassCastException here instead of reaching the null check.
      TextView OTPtitle = ViewBindings.findChildViewById(rootView, id);
      if (OTPtitle == null) {
        break missingId;
      }

      id = R.id.btnCopyKey;
      ImageButton btnCopyKey = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyKey == null) {
        break missingId;
      }

      id = R.id.btnEnableOTP;
      Button btnEnableOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableOTP == null) {
        break missingId;
      }

      id = R.id.btnOTPDone;
      Button btnOTPDone = ViewBindings.findChildViewById(rootView, id);
      if (btnOTPDone == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      // Example: a layout with OTPtitle through instructions but without tvauthKey leaves the
      // block here with id equal to R.id.tvauthKey, so the three wallet_ lookups never run.
      id = R.id.tvauthKey;
      TextView tvauthKey = ViewBindings.findChildViewById(rootView, id);
      if (tvauthKey == null) {
        break missingId;
      }

      id = R.id.wallet_fabMenu;
      ImageButton walletFabMenu = ViewBindings.findChildViewById(rootView, id);
      if (walletFabMenu == null) {
        break missingId;
      }

      id = R.id.wallet_hiddenButtonsContainer;
      RelativeLayout walletHiddenButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (walletHiddenButtonsContainer == null) {
        break missingId;
      }

      id = R.id.wallet_main_menu_background;
      ImageView walletMainMenuBackground = ViewBindings.findChildViewById(rootView, id);
      if (walletMainMenuBackground == null) {
        break missingId;
      }

      // Reached only when every one of the ten lookups found a view; the root itself must be a
      // RelativeLayout or this cast throws.
      return new ActivityWalletOtpBinding((RelativeLayout) rootView, OTPtitle, btnCopyKey,
          btnEnableOTP, btnOTPDone, codeLayout, instructions, tvauthKey, walletFabMenu,
          walletHiddenButtonsContainer, walletMainMenuBackground);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
