/*
 * Gives typed access to the thirteen views of the activity_wallet_transfer layout, among them
 * three EditText inputs, a SeekBar with its value label, and the scan and send buttons. Control
 * always reaches bind, either directly from a caller holding an inflated root or through the
 * inflate pair, where the one-argument form delegates to the three-argument form. bind resolves
 * each id in turn. It either builds the binding with all of them or throws naming the first id it
 * could not find, so a caller never receives a partly filled binding. Instances keep no state
 * beyond these final references.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;
import app.quabelia.syn.ui.SynMenu;

public final class ActivityWalletTransferBinding implements ViewBinding {
  /**
   * Holds the exact View given to bind, cast to RelativeLayout; getRoot hands it back so the
   * caller can install it as content.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public view field here, this is set once in the constructor and is non-null because
   * of the checks in bind.
   */
  @NonNull
  public final TextView balance;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView seekbarValue;

  @NonNull
  public final SynMenu synMenu;

  @NonNull
  public final CircularProfileView synTokenImage;

  @NonNull
  public final TextView titleTransact;

  @NonNull
  public final LinearLayout transactionLayout;

  @NonNull
  public final EditText txtAmount;

  @NonNull
  public final EditText txtComment;

  @NonNull
  public final EditText txtWallet;

  @NonNull
  public final LinearLayout walletlayout;

  /**
   * Takes the root and the thirteen views in the same order that bind finds them; it is private,
   * so bind is the only caller.
   */
  private ActivityWalletTransferBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull Button btnScan, @NonNull Button btnSend, @NonNull SeekBar seekBar,
      @NonNull TextView seekbarValue, @NonNull SynMenu synMenu,
      @NonNull CircularProfileView synTokenImage, @NonNull TextView titleTransact,
      @NonNull LinearLayout transactionLayout, @NonNull EditText txtAmount,
      @NonNull EditText txtComment, @NonNull EditText txtWallet,
      @NonNull LinearLayout walletlayout) {
    this.rootView = rootView;
    this.balance = balance;
    this.btnScan = btnScan;
    this.btnSend = btnSend;
    this.seekBar = seekBar;
    this.seekbarValue = seekbarValue;
    this.synMenu = synMenu;
    this.synTokenImage = synTokenImage;
    this.titleTransact = titleTransact;
    this.transactionLayout = transactionLayout;
    this.txtAmount = txtAmount;
    this.txtComment = txtComment;
    this.txtWallet = txtWallet;
    this.walletlayout = walletlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the caller to place
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent, when given, only supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.activity_wallet_transfer, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletTransferBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Falling out of this block happens only through a break; a successful pass returns from
    // inside it.
    missingId: {
      // id is reassigned before every lookup, so after a break it names the lookup that came up
      // empty.
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // findChildViewById infers SeekBar from the declared type. A view of some other class under
      // this id therefore fails here with ClassCastException rather than with the missing-view
      // error.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbarValue;
      TextView seekbarValue = ViewBindings.findChildViewById(rootView, id);
      if (seekbarValue == null) {
        break missingId;
      }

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

      id = R.id.titleTransact;
      TextView titleTransact = ViewBindings.findChildViewById(rootView, id);
      if (titleTransact == null) {
        break missingId;
      }

      id = R.id.transactionLayout;
      LinearLayout transactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionLayout == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      EditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtComment;
      EditText txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txtWallet;
      EditText txtWallet = ViewBindings.findChildViewById(rootView, id);
      if (txtWallet == null) {
        break missingId;
      }

      id = R.id.walletlayout;
      LinearLayout walletlayout = ViewBindings.findChildViewById(rootView, id);
      if (walletlayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The root cast requires the layout's top element
      // to be a RelativeLayout.
      return new ActivityWalletTransferBinding((RelativeLayout) rootView, balance, btnScan, btnSend,
          seekBar, seekbarValue, synMenu, synTokenImage, titleTransact, transactionLayout, txtAmount,
          txtComment, txtWallet, walletlayout);
    }
    // Builds the error text from the resource name. If txtComment were the first absent view, the
    // message would be "Missing required view with ID: " followed by its package:id/txtComment
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
