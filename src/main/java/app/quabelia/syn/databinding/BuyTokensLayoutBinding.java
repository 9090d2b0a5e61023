/*
 * Binds the buy_tokens_layout layout, whose LinearLayout root holds one LinearLayout child exposed
 * as linearLayout2. inflate creates the tree and calls bind. bind requires that single child to
 * exist and throws with its resource name when it does not.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class BuyTokensLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout2;

  private BuyTokensLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout2) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyTokensLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyTokensLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment keeps bind's argument as the layout's root. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.buy_tokens_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyTokensLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // With only one required view, any failure always reports linearLayout2.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // Both the root and the child must be LinearLayouts; a different root type throws
      // ClassCastException here.
      return new BuyTokensLayoutBinding((LinearLayout) rootView, linearLayout2);
    }
    // getResourceName gives the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
