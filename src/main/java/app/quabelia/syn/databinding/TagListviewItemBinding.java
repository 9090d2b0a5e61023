/*
 * Binds tag_listview_item, a LinearLayout holding a checkbox and a text view, to typed fields.
 * inflate inflates the layout and then calls bind. bind looks up both children by id in order and
 * throws a NullPointerException naming the first one missing, so a returned binding never has null
 * fields.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class TagListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox lvItemCheckbox;

  @NonNull
  public final TextView lvItemText;

  private TagListviewItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox lvItemCheckbox,
      @NonNull TextView lvItemText) {
    this.rootView = rootView;
    this.lvItemCheckbox = lvItemCheckbox;
    this.lvItemText = lvItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get layout parameters; adding to parent is a separate step,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.tag_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found; the checkbox is searched for first.
      id = R.id.lv_item_checkbox;
      CheckBox lvItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (lvItemCheckbox == null) {
        break missingId;
      }

      id = R.id.lv_item_text;
      TextView lvItemText = ViewBindings.findChildViewById(rootView, id);
      if (lvItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TagListviewItemBinding((LinearLayout) rootView, lvItemCheckbox, lvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
