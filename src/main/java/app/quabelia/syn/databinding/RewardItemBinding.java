/*
 * Binds the reward row: a RelativeLayout root, one LinearLayout and two text views. The fields use
 * the names tvIncomingAmount and tvIncomingDate. Both inflate overloads end in bind. bind checks
 * each child in turn and either returns a complete binding or throws, naming the first missing id.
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

public final class RewardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView tvIncomingAmount;

  @NonNull
  public final TextView tvIncomingDate;

  private RewardItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout amountLayout,
      @NonNull TextView tvIncomingAmount, @NonNull TextView tvIncomingDate) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.tvIncomingAmount = tvIncomingAmount;
    this.tvIncomingDate = tvIncomingDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, so inflate returns the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.reward_item, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is amountLayout, then tvIncomingAmount, then tvIncomingDate. If amountLayout is
    // absent, the two text views are never looked up, and amountLayout is the id reported.
    missingId: {
      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.tvIncomingAmount;
      TextView tvIncomingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingAmount == null) {
        break missingId;
      }

      id = R.id.tvIncomingDate;
      TextView tvIncomingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomingDate == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a RelativeLayout.
      return new RewardItemBinding((RelativeLayout) rootView, amountLayout, tvIncomingAmount,
          tvIncomingDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
