/*
 * Binds the activity_rewards layout, holding its RelativeLayout root and nine child views. These
 * include a RecyclerView, a ProgressBar, two EditText fields named from and until, and a SynMenu
 * from the app's ui package. The inflate overloads build the view tree and hand its root to bind.
 * bind looks up the children one at a time in field order and throws at the first missing one; it
 * constructs the binding only after all nine are found.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.SynMenu;

public final class ActivityRewardsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGetTransactions;

  @NonNull
  public final Button btnLastMonth;

  @NonNull
  public final Button btnLastWeek;

  @NonNull
  public final EditText from;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView rvTransactions;

  @NonNull
  public final SynMenu synMenu;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText until;

  /**
   * Private, called only from bind once every view is known to be non-null.
   */
  private ActivityRewardsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGetTransactions, @NonNull Button btnLastMonth,
      @NonNull Button btnLastWeek, @NonNull EditText from, @NonNull ProgressBar progressBar2,
      @NonNull RecyclerView rvTransactions, @NonNull SynMenu synMenu, @NonNull TextView tvTitle,
      @NonNull EditText until) {
    this.rootView = rootView;
    this.btnGetTransactions = btnGetTransactions;
    this.btnLastMonth = btnLastMonth;
    this.btnLastWeek = btnLastWeek;
    this.from = from;
    this.progressBar2 = progressBar2;
    this.rvTransactions = rvTransactions;
    this.synMenu = synMenu;
    this.tvTitle = tvTitle;
    this.until = until;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, inflate has no ViewGroup from which to create layout parameters for the root.
   */
  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here; addView below does the attaching, so root is the layout's root
    // and not parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first view not found.
    // With btnLastWeek and until both missing, the block exits at btnLastWeek.
    missingId: {
      id = R.id.btnGetTransactions;
      Button btnGetTransactions = ViewBindings.findChildViewById(rootView, id);
      if (btnGetTransactions == null) {
        break missingId;
      }

      id = R.id.btnLastMonth;
      Button btnLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnLastMonth == null) {
        break missingId;
      }

      id = R.id.btnLastWeek;
      Button btnLastWeek = ViewBindings.findChildViewById(rootView, id);
      if (btnLastWeek == null) {
        break missingId;
      }

      id = R.id.from;
      EditText from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rvTransactions;
      RecyclerView rvTransactions = ViewBindings.findChildViewById(rootView, id);
      if (rvTransactions == null) {
        break missingId;
      }

      id = R.id.synMenu;
      // synMenu is typed as SynMenu, so a view with this ID of any other class fails the
      // assignment with ClassCastException.
      SynMenu synMenu = ViewBindings.findChildViewById(rootView, id);
      if (synMenu == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.until;
      EditText until = ViewBindings.findChildViewById(rootView, id);
      if (until == null) {
        break missingId;
      }

      // The cast to RelativeLayout is checked only here, after all nine lookups.
      return new ActivityRewardsBinding((RelativeLayout) rootView, btnGetTransactions, btnLastMonth,
          btnLastWeek, from, progressBar2, rvTransactions, synMenu, tvTitle, until);
    }
    // getResourceName returns the full "package:type/entry" form. For example, a missing until
    // field reports "Missing required view with ID: app.quabelia.syn:id/until".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
