/*
 * Binds the views of the activity_wallet_share layout to typed fields, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up eleven child views in a fixed order and throws with the resource name of the first one it
 * cannot find. Otherwise it casts the root to RelativeLayout and hands every view to the private
 * constructor. The resulting instance holds only final references, so it does not change after
 * bind returns.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class ActivityWalletShareBinding implements ViewBinding {
  /**
   * This is the same View object that was passed to bind, narrowed to RelativeLayout by the cast
   * there, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view bind found under its matching id. None can be null, because
   * bind throws before construction when any lookup fails.
   */
  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button generate;

  @NonNull
  public final ImageButton ibCopy;

  @NonNull
  public final ImageView idQrcode;

  @NonNull
  public final LinearLayout layoutAddress;

  @NonNull
  public final LinearLayout layoutToHide;

  @NonNull
  public final LinearLayout noWallet;

  @NonNull
  public final SynMenu synMenu;

  @NonNull
  public final CircularProfileView synTokenImage;

  @NonNull
  public final TextView walletAddress;

  @NonNull
  public final TextView walletTitle;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked every
   * argument for null.
   */
  private ActivityWalletShareBinding(@NonNull RelativeLayout rootView, @NonNull Button btnShare,
      @NonNull Button generate, @NonNull ImageButton ibCopy, @NonNull ImageView idQrcode,
      @NonNull LinearLayout layoutAddress, @NonNull LinearLayout layoutToHide,
      @NonNull LinearLayout noWallet, @NonNull SynMenu synMenu,
      @NonNull CircularProfileView synTokenImage, @NonNull TextView walletAddress,
      @NonNull TextView walletTitle) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.generate = generate;
    this.ibCopy = ibCopy;
    this.idQrcode = idQrcode;
    this.layoutAddress = layoutAddress;
    this.layoutToHide = layoutToHide;
    this.noWallet = noWallet;
    this.synMenu = synMenu;
    this.synTokenImage = synTokenImage;
    this.walletAddress = walletAddress;
    this.walletTitle = walletTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout parameters that fit that container. The
    // attach argument is always false, so inflate returns the layout's own root rather than
    // parent, and attaching happens on the next line instead.
    View root = inflater.inflate(R.layout.activity_wallet_share, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, bind still throws even though the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWalletShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump to the error path below, with id still
    // holding the id that failed. The local String of the same name does not clash because labels
    // have their own namespace.
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. For
      // example, if both btnShare and walletTitle are absent, only btnShare is named.
      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.generate;
      Button generate = ViewBindings.findChildViewById(rootView, id);
      if (generate == null) {
        break missingId;
      }

      id = R.id.ibCopy;
      ImageButton ibCopy = ViewBindings.findChildViewById(rootView, id);
      if (ibCopy == null) {
        break missingId;
      }

      id = R.id.idQrcode;
      ImageView idQrcode = ViewBindings.findChildViewById(rootView, id);
      if (idQrcode == null) {
        break missingId;
      }

      id = R.id.layout_address;
      LinearLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layoutToHide;
      LinearLayout layoutToHide = ViewBindings.findChildViewById(rootView, id);
      if (layoutToHide == null) {
        break missingId;
      }

      id = R.id.no_wallet;
      LinearLayout noWallet = ViewBindings.findChildViewById(rootView, id);
      if (noWallet == null) {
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

      id = R.id.wallet_address;
      TextView walletAddress = ViewBindings.findChildViewById(rootView, id);
      if (walletAddress == null) {
        break missingId;
      }

      id = R.id.wallet_title;
      TextView walletTitle = ViewBindings.findChildViewById(rootView, id);
      if (walletTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, so bind also
      // requires the layout's root element to be of that type.
      return new ActivityWalletShareBinding((RelativeLayout) rootView, btnShare, generate, ibCopy,
          idQrcode, layoutAddress, layoutToHide, noWallet, synMenu, synTokenImage, walletAddress,
          walletTitle);
    }
    // Reached only through a break, so id is the one that failed; getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
