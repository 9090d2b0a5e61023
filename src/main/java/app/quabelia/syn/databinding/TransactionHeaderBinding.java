/*
 * Binds the transaction_header layout: a RelativeLayout root with an amount container and two text
 * views for date and day. inflate produces the view tree and passes it to bind. bind resolves
 * amountLayout, tvDate and tvDay in that order and stops at the first missing one, throwing a
 * NullPointerException that carries its resource name.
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
 * Fields are final and set once in the private constructor, so an instance keeps pointing at the
 * same views for its whole life.
 */
public final class TransactionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDay;

  private TransactionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout amountLayout, @NonNull TextView tvDate, @NonNull TextView tvDay) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout parameters for the root, so the caller
    // must supply them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transaction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Example: if tvDate is absent, amountLayout is found, id then becomes R.id.tvDate, that
      // lookup returns null, and the break keeps that id for the message below.
      id = R.id.amountLayout;
      LinearLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      return new TransactionHeaderBinding((RelativeLayout) rootView, amountLayout, tvDate, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
