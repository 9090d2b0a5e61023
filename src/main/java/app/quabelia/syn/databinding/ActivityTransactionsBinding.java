/*
 * Binds the transactions layout to nine final fields: three Buttons, two EditTexts, a ProgressBar,
 * a RecyclerView, a SynMenu and a TextView. inflate creates the tree from
 * R.layout.activity_transactions and delegates to bind. bind looks up each id in a fixed order and
 * constructs the binding only when all nine are present; otherwise it throws with the first absent
 * id. Because the fields are final and set once, the binding never re-queries the tree after it is
 * created.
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

public final class ActivityTransactionsBinding implements ViewBinding {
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
   * The constructor is private, so a binding can only come from bind, which has already checked
   * that none of the arguments is null.
   */
  private ActivityTransactionsBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the parent shape the root's layout
    // params without adding the root to it. Adding happens only through addView, so attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups follow field order, so when several views are absent only the earliest is reported.
    // With both from and until missing, the error names from.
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
      // The generic lookup is cast to SynMenu at this assignment, so a view of another class under
      // R.id.synMenu throws ClassCastException instead of reaching the null check.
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

      // rootView is cast only after all nine lookups, so the layout's root must be a
      // RelativeLayout for getRoot to return it.
      return new ActivityTransactionsBinding((RelativeLayout) rootView, btnGetTransactions,
          btnLastMonth, btnLastWeek, from, progressBar2, rvTransactions, synMenu, tvTitle, until);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
