/*
 * Binds the bottomsheet_content_filter layout: a RelativeLayout root with four TextViews and three
 * separator views typed only as View. The inflate methods create the hierarchy and call bind. bind
 * resolves the seven ids in a fixed order and throws with the resource name of the first one not
 * found. On success, the private constructor stores every reference in a final field.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class BottomsheetContentFilterBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; getRoot returns it as a RelativeLayout after the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mostCommented;

  @NonNull
  public final TextView mostLiked;

  @NonNull
  public final TextView mostRecent;

  @NonNull
  public final TextView mostViewed;

  /**
   * Separators are held as plain View, so a widget of any class under these ids satisfies bind;
   * only their presence is checked.
   */
  @NonNull
  public final View separator0;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  /**
   * Private; every argument comes from a successful lookup in bind.
   */
  private BottomsheetContentFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mostCommented, @NonNull TextView mostLiked, @NonNull TextView mostRecent,
      @NonNull TextView mostViewed, @NonNull View separator0, @NonNull View separator1,
      @NonNull View separator2) {
    this.rootView = rootView;
    this.mostCommented = mostCommented;
    this.mostLiked = mostLiked;
    this.mostRecent = mostRecent;
    this.mostViewed = mostViewed;
    this.separator0 = separator0;
    this.separator1 = separator1;
    this.separator2 = separator2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetContentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a binding whose root has no parent; adding it somewhere is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetContentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the returned View is this layout's own root, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.bottomsheet_content_filter, parent, false);
    // In this case parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetContentFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each step below sets id first, then looks up the view, then breaks on null. That order keeps
    // id pointing at the failure.
    missingId: {
      id = R.id.mostCommented;
      TextView mostCommented = ViewBindings.findChildViewById(rootView, id);
      if (mostCommented == null) {
        break missingId;
      }

      id = R.id.mostLiked;
      TextView mostLiked = ViewBindings.findChildViewById(rootView, id);
      if (mostLiked == null) {
        break missingId;
      }

      id = R.id.mostRecent;
      TextView mostRecent = ViewBindings.findChildViewById(rootView, id);
      if (mostRecent == null) {
        break missingId;
      }

      id = R.id.mostViewed;
      TextView mostViewed = ViewBindings.findChildViewById(rootView, id);
      if (mostViewed == null) {
        break missingId;
      }

      // Separator lookups come after the four text items, so a missing text item is reported
      // before any missing separator.
      id = R.id.separator0;
      View separator0 = ViewBindings.findChildViewById(rootView, id);
      if (separator0 == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new BottomsheetContentFilterBinding((RelativeLayout) rootView, mostCommented, mostLiked,
          mostRecent, mostViewed, separator0, separator1, separator2);
    }
    // Only reached after a break, when id holds the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
