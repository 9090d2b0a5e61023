/*
 * Gives typed access to the twenty-two required views of the activity_wallet layout through public
 * final fields. The inflate overloads turn that layout into a view tree and pass its root to bind.
 * bind looks every view up beneath the root in the order the fields are declared and calls the
 * private constructor only once all are found. The first lookup to come back null ends the search,
 * and bind throws a NullPointerException carrying that view's resource name, so a layout without
 * any one of these ids cannot be bound at all. Beyond the root and these views the binding keeps
 * no state, and nothing in it changes after construction.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

/** ViewBinding class for {@link app.quabelia.syn.R.layout#activity_wallet}. */
public final class ActivityWalletBinding implements ViewBinding {
  /**
   * Returned by getRoot. Its RelativeLayout type rests on the cast in bind, so a layout whose
   * outermost view is another class fails there, after every lookup has already succeeded.
   */
  @NonNull private final RelativeLayout rootView;

  /** Id resource {@link app.quabelia.syn.R.id#btnBuy}. */
  @NonNull public final Button btnBuy;

  /** Id resource {@link app.quabelia.syn.R.id#btnSend}. */
  @NonNull public final Button btnSend;

  /** Id resource {@link app.quabelia.syn.R.id#btnShare}. */
  @NonNull public final Button btnShare;

  /** Id resource {@link app.quabelia.syn.R.id#generate}. */
  @NonNull public final Button generate;

  /** Id resource {@link app.quabelia.syn.R.id#goLive}. */
  @NonNull public final ImageButton goLive;

  /** Id resource {@link app.quabelia.syn.R.id#ibCopy}. */
  @NonNull public final ImageButton ibCopy;

  /** Id resource {@link app.quabelia.syn.R.id#imageView1}. */
  @NonNull public final ImageView imageView1;

  /** Id resource {@link app.quabelia.syn.R.id#layout_address}. */
  @NonNull public final LinearLayout layoutAddress;

  /** Id resource {@link app.quabelia.syn.R.id#layout_buttons}. */
  @NonNull public final LinearLayout layoutButtons;

  /** Id resource {@link app.quabelia.syn.R.id#layoutToHide}. */
  @NonNull public final RelativeLayout layoutToHide;

  /** Id resource {@link app.quabelia.syn.R.id#layout_transactions}. */
  @NonNull public final LinearLayout layoutTransactions;

  /** Id resource {@link app.quabelia.syn.R.id#no_wallet}. */
  @NonNull public final LinearLayout noWallet;

  /** Id resource {@link app.quabelia.syn.R.id#syn_token_image}. */
  @NonNull public final CardView synTokenImage;

  /** Id resource {@link app.quabelia.syn.R.id#tvRewards}. */
  @NonNull public final TextView tvRewards;

  /** Id resource {@link app.quabelia.syn.R.id#tvTransactions}. */
  @NonNull public final TextView tvTransactions;

  /** Id resource {@link app.quabelia.syn.R.id#tvTransfer}. */
  @NonNull public final TextView tvTransfer;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_address}. */
  @NonNull public final TextView walletAddress;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_balance}. */
  @NonNull public final TextView walletBalance;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_fabMenu}. */
  @NonNull public final ImageButton walletFabMenu;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_hiddenButtonsContainer}. */
  @NonNull public final RelativeLayout walletHiddenButtonsContainer;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_main_menu_background}. */
  @NonNull public final ImageView walletMainMenuBackground;

  /** Id resource {@link app.quabelia.syn.R.id#wallet_title}. */
  @NonNull public final TextView walletTitle;

  /**
   * Takes the root and the twenty-two views in declaration order. Because bind is its only caller
   * and reaches it only after every check passed, each argument is non-null.
   */
  private ActivityWalletBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Button btnBuy,
      @NonNull Button btnSend,
      @NonNull Button btnShare,
      @NonNull Button generate,
      @NonNull ImageButton goLive,
      @NonNull ImageButton ibCopy,
      @NonNull ImageView imageView1,
      @NonNull LinearLayout layoutAddress,
      @NonNull LinearLayout layoutButtons,
      @NonNull RelativeLayout layoutToHide,
      @NonNull LinearLayout layoutTransactions,
      @NonNull LinearLayout noWallet,
      @NonNull CardView synTokenImage,
      @NonNull TextView tvRewards,
      @NonNull TextView tvTransactions,
      @NonNull TextView tvTransfer,
      @NonNull TextView walletAddress,
      @NonNull TextView walletBalance,
      @NonNull ImageButton walletFabMenu,
      @NonNull RelativeLayout walletHiddenButtonsContainer,
      @NonNull ImageView walletMainMenuBackground,
      @NonNull TextView walletTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnSend = btnSend;
    this.btnShare = btnShare;
    this.generate = generate;
    this.goLive = goLive;
    this.ibCopy = ibCopy;
    this.imageView1 = imageView1;
    this.layoutAddress = layoutAddress;
    this.layoutButtons = layoutButtons;
    this.layoutToHide = layoutToHide;
    this.layoutTransactions = layoutTransactions;
    this.noWallet = noWallet;
    this.synTokenImage = synTokenImage;
    this.tvRewards = tvRewards;
    this.tvTransactions = tvTransactions;
    this.tvTransfer = tvTransfer;
    this.walletAddress = walletAddress;
    this.walletBalance = walletBalance;
    this.walletFabMenu = walletFabMenu;
    this.walletHiddenButtonsContainer = walletHiddenButtonsContainer;
    this.walletMainMenuBackground = walletMainMenuBackground;
    this.walletTitle = walletTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent layout params
    // until it is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to inflate so the call returns the layout root; passing attachToParent
    // straight through would make a true value return parent instead.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. The view is added before bind runs, so
      // it stays in parent even if bind then throws.
      parent.addView(root);
    }
    // Whatever the flags, binding starts from the inflated root, never from parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBuy;
      // Each lookup assigns id before searching, so the code after the block can report exactly
      // which view failed. A view found with this id but of a class other than Button throws
      // ClassCastException at this assignment.
      Button btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several views are missing:
      // with both btnSend and wallet_title absent, the message names btnSend.
      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.generate;
      Button generate = ViewBindings.findChildViewById(rootView, id);
      if (generate == null) {
        break missingId;
      }

      id = R.id.goLive;
      ImageButton goLive = ViewBindings.findChildViewById(rootView, id);
      if (goLive == null) {
        break missingId;
      }

      id = R.id.ibCopy;
      ImageButton ibCopy = ViewBindings.findChildViewById(rootView, id);
      if (ibCopy == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // Resource ids keep the layout's names, such as layout_address, while the fields use
      // camel-case forms, such as layoutAddress.
      id = R.id.layout_address;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutToHide;
      RelativeLayout layoutToHide = ViewBindings.findChildViewById(rootView, id);
      if (layoutToHide == null) {
        break missingId;
      }

      id = R.id.layout_transactions;
      LinearLayout layoutTransactions = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransactions == null) {
        break missingId;
      }

      id = R.id.no_wallet;
      LinearLayout noWallet = ViewBindings.findChildViewById(rootView, id);
      if (noWallet == null) {
        break missingId;
      }

      // An androidx CardView is expected here, so the layout's view with this id must be that
      // class or a subclass of it.
      id = R.id.syn_token_image;
      CardView synTokenImage = ViewBindings.findChildViewById(rootView, id);
      if (synTokenImage == null) {
        break missingId;
      }

      id = R.id.tvRewards;
      TextView tvRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvRewards == null) {
        break missingId;
      }

      id = R.id.tvTransactions;
      TextView tvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvTransactions == null) {
        break missingId;
      }

      id = R.id.tvTransfer;
      TextView tvTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfer == null) {
        break missingId;
      }

      id = R.id.wallet_address;
      TextView walletAddress = ViewBindings.findChildViewById(rootView, id);
      if (walletAddress == null) {
        break missingId;
      }

      id = R.id.wallet_balance;
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      // The wallet_ ids are searched only beneath this root, so another layout using the same ids
      // does not affect this lookup.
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

      // Worked case: a layout holding the first twenty-one views but not wallet_title passes
      // twenty-one lookups, then leaves the block here with id set to R.id.wallet_title, and bind
      // throws instead of returning.
      id = R.id.wallet_title;
      TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletTitle == null) {
        break missingId;
      }

      // The cast applies to the view passed into bind itself, not to any of the looked-up
      // children.
      return new ActivityWalletBinding((RelativeLayout) rootView, btnBuy, btnSend, btnShare, generate,
          goLive, ibCopy, imageView1, layoutAddress, layoutButtons, layoutToHide, layoutTransactions,
          noWallet, synTokenImage, tvRewards, tvTransactions, tvTransfer, walletAddress,
          walletBalance, walletFabMenu, walletHiddenButtonsContainer, walletMainMenuBackground,
          walletTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message,
    // reading the resources of the root's context.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
