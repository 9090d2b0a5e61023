/*
 * Binds the wallet layout to twenty final fields. They are a BarChart from the charting library,
 * four Buttons, two ImageButtons, five LinearLayouts, a second RelativeLayout, a SynMenu, a
 * CircularProfileView and five TextViews. inflate builds the tree from R.layout.activity_ux_wallet
 * and hands it to bind, which resolves the ids one by one in field order and builds the binding
 * only after all twenty are found. The first missing id stops bind with a NullPointerException,
 * and a root that is not a RelativeLayout stops it with ClassCastException, so a returned binding
 * always has every field set.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;
import app.quabelia.syn.ui.SynMenu;

import com.github.mikephil.charting.charts.BarChart;

public final class ActivityUxWalletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout balancePart;

  /**
   * Only the chart view is held here; bind sets no data, axes or styling on it.
   */
  @NonNull
  public final BarChart barChart;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnTransfer;

  @NonNull
  public final Button generate;

  /**
   * goLive and ibCopy are ImageButtons, not Buttons, so they have no setText and show images
   * instead.
   */
  @NonNull
  public final ImageButton goLive;

  @NonNull
  public final ImageButton ibCopy;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * layoutToHide is a RelativeLayout found under the root by its own id. It is a separate object
   * from rootView even though both have the same type.
   */
  @NonNull
  public final RelativeLayout layoutToHide;

  @NonNull
  public final LinearLayout layoutTransactions;

  @NonNull
  public final LinearLayout noWallet;

  @NonNull
  public final SynMenu synMenu;

  /**
   * CircularProfileView is an app view class, and the lookup is cast to it on assignment, so
   * another class under R.id.syn_token_image throws ClassCastException.
   */
  @NonNull
  public final CircularProfileView synTokenImage;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvRewards;

  @NonNull
  public final TextView tvTransactions;

  @NonNull
  public final TextView walletAddress;

  @NonNull
  public final TextView walletBalance;

  private ActivityUxWalletBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout balancePart, @NonNull BarChart barChart, @NonNull Button btnSend,
      @NonNull Button btnShare, @NonNull Button btnTransfer, @NonNull Button generate,
      @NonNull ImageButton goLive, @NonNull ImageButton ibCopy,
      @NonNull LinearLayout layoutAddress, @NonNull LinearLayout layoutButtons,
      @NonNull RelativeLayout layoutToHide, @NonNull LinearLayout layoutTransactions,
      @NonNull LinearLayout noWallet, @NonNull SynMenu synMenu,
      @NonNull CircularProfileView synTokenImage, @NonNull TextView tvFullName,
      @NonNull TextView tvRewards, @NonNull TextView tvTransactions,
      @NonNull TextView walletAddress, @NonNull TextView walletBalance) {
    this.rootView = rootView;
    this.balancePart = balancePart;
    this.barChart = barChart;
    this.btnSend = btnSend;
    this.btnShare = btnShare;
    this.btnTransfer = btnTransfer;
    this.generate = generate;
    this.goLive = goLive;
    this.ibCopy = ibCopy;
    this.layoutAddress = layoutAddress;
    this.layoutButtons = layoutButtons;
    this.layoutToHide = layoutToHide;
    this.layoutTransactions = layoutTransactions;
    this.noWallet = noWallet;
    this.synMenu = synMenu;
    this.synTokenImage = synTokenImage;
    this.tvFullName = tvFullName;
    this.tvRewards = tvRewards;
    this.tvTransactions = tvTransactions;
    this.walletAddress = walletAddress;
    this.walletBalance = walletBalance;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUxWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUxWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens through addView so
    // that bind always receives the new root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ux_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUxWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The twenty lookups run in field order. For example, with both btnSend and walletBalance
    // absent, bind breaks out at btnSend, the third check, and never looks up walletBalance.
    missingId: {
      id = R.id.balancePart;
      LinearLayout balancePart = ViewBindings.findChildViewById(rootView, id);
      if (balancePart == null) {
        break missingId;
      }

      // Several ids use snake_case, such as bar_chart and wallet_balance, while the fields use
      // camelCase. The R.id constant, not the field name, must match the layout.
      id = R.id.bar_chart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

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

      id = R.id.btnTransfer;
      Button btnTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnTransfer == null) {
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

      // Like the other typed lookups, synMenu is cast on assignment, so a different view class
      // under this id throws ClassCastException rather than counting as missing.
      id = R.id.synMenu;
      SynMenu synMenu = ViewBindings.findChildViewById(rootView, id);
      if (synMenu == null) {
        break missingId;
      }

      id = R.id.syn_token_image;
      CircularProfileView synTokenImage = ViewBindings.findChildViewById(rootView, id);
      if (synTokenImage == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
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

      // All twenty views are non-null here. The root cast is the final requirement, and the
      // resulting binding holds each reference for its whole life.
      return new ActivityUxWalletBinding((RelativeLayout) rootView, balancePart, barChart, btnSend,
          btnShare, btnTransfer, generate, goLive, ibCopy, layoutAddress, layoutButtons,
          layoutToHide, layoutTransactions, noWallet, synMenu, synTokenImage, tvFullName, tvRewards,
          tvTransactions, walletAddress, walletBalance);
    }
    // getResourceName turns the stored int back into a name such as package:id/no_wallet, so the
    // message shows the XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
