/*
 * Binds transaction_item, a RelativeLayout row with from and to address containers, an amount
 * container, and five text views for the wallets, the incoming amount and comment, and a name.
 * Callers get a binding from inflate or directly from bind on an existing view. inflate creates
 * the view, attaches it if asked, and then calls bind. bind checks eight child ids in declaration
 * order and fails on the first absent one with a NullPointerException naming it, so no field of a
 * returned binding is null.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

/**
 * Each public field is a fixed reference to a view inside the row; the root itself stays private
 * and is reached through getRoot.
 */
public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressLayoutFrom;

  @NonNull
  public final LinearLayout addressLayoutTo;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView tvFromWallet;

  @NonNull
  public final TextView tvIncomingAmount;

  @NonNull
  public final TextView tvIncomingComment;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvToWallet;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private TransactionItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressLayoutFrom, @NonNull LinearLayout addressLayoutTo,
      @NonNull LinearLayout amountLayout, @NonNull TextView tvFromWallet,
      @NonNull TextView tvIncomingAmount, @NonNull TextView tvIncomingComment,
      @NonNull TextView tvName, @NonNull TextView tvToWallet) {
    this.rootView = rootView;
    this.addressLayoutFrom = addressLayoutFrom;
    this.addressLayoutTo = addressLayoutTo;
    this.amountLayout = amountLayout;
    this.tvFromWallet = tvFromWallet;
    this.tvIncomingAmount = tvIncomingAmount;
    this.tvIncomingComment = tvIncomingComment;
    this.tvName = tvName;
    this.tvToWallet = tvToWallet;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that adding the view is a separate, optional step;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.transaction_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is overwritten before every lookup, so at any break it holds the id that just came back
      // null.
      id = R.id.addressLayoutFrom;
      LinearLayout addressLayoutFrom = ViewBindings.findChildViewById(rootView, id);
      if (addressLayoutFrom == null) {
        break missingId;
      }

      id = R.id.addressLayoutTo;
      LinearLayout addressLayoutTo = ViewBindings.findChildViewById(rootView, id);
      if (addressLayoutTo == null) {
        break missingId;
      }

      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.tvFromWallet;
      TextView tvFromWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvFromWallet == null) {
        break missingId;
      }

      id = R.id.tvIncomingAmount;
      TextView tvIncomingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingAmount == null) {
        break missingId;
      }

      id = R.id.tvIncomingComment;
      TextView tvIncomingComment = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingComment == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all eight views exist.
      // Example: a layout lacking only tvToWallet passes the first seven checks and then breaks
      // with id set to R.id.tvToWallet.
      id = R.id.tvToWallet;
      TextView tvToWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvToWallet == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException for a root of another type.
      return new TransactionItemBinding((RelativeLayout) rootView, addressLayoutFrom,
          addressLayoutTo, amountLayout, tvFromWallet, tvIncomingAmount, tvIncomingComment, tvName,
          tvToWallet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
