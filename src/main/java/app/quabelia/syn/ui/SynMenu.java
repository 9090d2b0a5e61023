/*
 * A round popup menu made of a central toggle button and five icon buttons that, when open, are
 * laid out along an arc around it over a translucent disc with an inner ring. The toggle is added
 * first, so it is child 0 and menu item i is child i + 1; openMenu, setActiveModule and the layout
 * code all rely on that order. Tapping an item closes the menu and starts the matching activity,
 * unless that item is the module marked active through setActiveModule. The radius and both
 * colours can come from XML attributes.
 */
package app.quabelia.syn.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.ui.uxadd.AddGoLiveActivity;
import app.quabelia.syn.ui.uxhome.HomeActivity;
import app.quabelia.syn.ui.uxnotifications.uxNotificationsActivity;
import app.quabelia.syn.ui.uxprofile.ProfileActivity;
import app.quabelia.syn.ui.uxwallet.uxWallet;

public class SynMenu extends ViewGroup {
    private Paint paint;
    private Paint innerCirclePaint;
    /**
     * Outer disc radius in pixels; it sets the measured size, the toggle size and how far items
     * sit from the centre.
     */
    private float radius;
    private float startAngle;
    /**
     * Because the toggle takes child index 0, the first item sits at startAngle + arcStep rather
     * than at startAngle; see openMenu.
     */
    private float sweepAngle;
    private boolean isOpen = true;
    private SynMenu mainContainer;
    private ImageView centralToggleButton;
    /**
     * Index of the item marked active, -1 until setActiveModule is first called; clicks on this
     * index do nothing.
     */
    private int currentModuleIndex = -1;

    public SynMenu(Context context) {
        super(context);
        init(null);
    }

    public SynMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SynMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        paint = new Paint();
        innerCirclePaint = new Paint();
        radius = 180.0f;
        startAngle = 45.0f;
        sweepAngle = -225.0f;
        // ARGB colours: a translucent fill for the disc and an opaque colour for the ring.
        int backgroundColor = 0x60000F22;
        int innerCircleColor = 0xFF00ADEE;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SynMenu);
            radius = a.getDimension(R.styleable.SynMenu_radius, radius);
            backgroundColor = a.getColor(R.styleable.SynMenu_backgroundColor, backgroundColor);
            innerCircleColor = a.getColor(R.styleable.SynMenu_innerCircleColor, innerCircleColor);
            a.recycle();
        }

        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);

        innerCirclePaint.setColor(innerCircleColor);
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setStrokeWidth(3.0f);

        centralToggleButton = new ImageView(getContext());
        centralToggleButton.setImageResource(R.drawable.fis_mnu_btn_closed);
        centralToggleButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // These 90 by 90 params do not decide its size, because onLayout sizes the toggle to
        // radius / 3.
        centralToggleButton.setLayoutParams(new LayoutParams(90, 90));
        centralToggleButton.setOnClickListener(view -> toggleMenu());
        addView(centralToggleButton);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != centralToggleButton) {
                child.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            }
        }

        // Items are added after the toggle, which is what gives them child indices 1 to 5.
        addMenuItems();
    }

    private void addMenuItems() {
        int[] iconResources = {
                R.drawable.fis_mnu_home,
                R.drawable.fis_mnu_messages,
                R.drawable.fis_mnu_add,
                R.drawable.fis_mnu_profile,
                R.drawable.fis_mnu_wallet,
        };

        for (int i = 0; i < iconResources.length; i++) {
            ImageButton button = new ImageButton(getContext());
            button.setImageResource(iconResources[i]);
            button.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            button.setLayoutParams(new LayoutParams(80, 80));
            button.setId(generateViewId()); // Assign an ID

            // Copying i into a final local lets each lambda keep its own index.
            final int buttonIndex = i;
            button.setOnClickListener(view -> handleMenuItemClick(buttonIndex));
            addView(button);
        }
    }

    private void handleMenuItemClick(int index) {
        switch (index) {
            case 0: // Home
                // Each branch skips an item that is already active; otherwise toggleMenu closes
                // the menu, since items are only visible and clickable while it is open.
                if (index != currentModuleIndex) {
                    toggleMenu();
                    navigateToActivity(HomeActivity.class);
                }
                break;
            case 1: // Notifications
                if (index != currentModuleIndex) {
                    toggleMenu();
                    navigateToActivity(uxNotificationsActivity.class);
                }
                break;
            case 2: // Add Live
                if (index != currentModuleIndex) {
                    toggleMenu();
                    navigateToActivity(AddGoLiveActivity.class);
                }
                break;
            case 3: // Profile
                if (index != currentModuleIndex) {
                    toggleMenu();
                    // Clears the user stored by lookups such as CircularProfileView's before the
                    // profile screen opens.
                    SynApp.setSearchUser(null);
                    navigateToActivity(ProfileActivity.class);
                }
                break;
            case 4: // Wallet
                if (index != currentModuleIndex) {
                    toggleMenu();
                    navigateToActivity(uxWallet.class);
                }
                break;
        }
    }

    private void navigateToActivity(Class<?> activityClass) {
        Intent intent = new Intent(getContext(), activityClass);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward, the
        // activities above it are finished, and it receives the intent through onNewIntent instead
        // of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getContext().startActivity(intent);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == centralToggleButton) {
                // The toggle is a square of side radius / 3, centred in the view; with radius 180
                // that is 60 px, placed at the centre minus 30 on each axis.
                int centralButtonSize = (int) (radius / 3);
                int centralButtonHalfSize = centralButtonSize / 2;
                int centralButtonLeft = centerX - centralButtonHalfSize;
                int centralButtonTop = centerY - centralButtonHalfSize;
                child.layout(centralButtonLeft, centralButtonTop, centralButtonLeft + centralButtonSize, centralButtonTop + centralButtonSize);
            }
        }

        // Only the toggle is positioned here; items get their positions in openMenu, and this pass
        // only syncs their visibility to isOpen.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != centralToggleButton) {
                child.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred side is the disc diameter plus horizontal padding, used for both
        // dimensions so the view is square unless the parent's spec overrides it; radius 180 with
        // no padding asks for 360.
        int size = (int) (radius * 2.0f + getPaddingLeft() + getPaddingRight());
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children must be measured so that openMenu can centre them using getMeasuredWidth
            // and getMeasuredHeight.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The disc and ring are drawn before super.dispatchDraw so the buttons appear on top;
        // nothing is drawn behind the buttons while the menu is closed.
        if (isOpen) {
            int centerX = getWidth() / 2;
            int centerY = getHeight() / 2;
            canvas.drawCircle((float) centerX, (float) centerY, radius, paint);
            canvas.drawCircle((float) centerX, (float) centerY, radius / 2, innerCirclePaint);
        }
        super.dispatchDraw(canvas);
    }

    public void toggleMenu() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    private void openMenu() {
        int childCount = getChildCount();
        // childCount - 1 is the number of items, so the sweep is split across them: -225 / 5 = -45
        // degrees per step with the default sweep and five items.
        float arcStep = sweepAngle / (childCount - 1);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == centralToggleButton) {
                centralToggleButton.setImageResource(R.drawable.fis_mnu_btn_open);
            } else {
                // The item at child index i gets startAngle + i * arcStep, which gives 0, -45,
                // -90, -135 and -180 degrees for i = 1 to 5; with y pointing down, that runs from
                // the right side over the top to the left side.
                double angle = Math.toRadians(startAngle + i * arcStep);
                // Items sit on a circle of radius - 80 px, which is 100 px with the default
                // radius, and are shifted by half their measured size so their centres lie on it.
                int x = (int) (centerX + (radius - 80) * Math.cos(angle)) - (child.getMeasuredWidth() / 2);
                int y = (int) (centerY + (radius - 80) * Math.sin(angle)) - (child.getMeasuredHeight() / 2);
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                child.setVisibility(View.VISIBLE);
            }
        }

        isOpen = true;
    }

    private void closeMenu() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == centralToggleButton) {
                centralToggleButton.setImageResource(R.drawable.fis_mnu_btn_closed);
            } else {
                // GONE hides items and keeps them out of touch handling, so only the toggle stays
                // usable.
                child.setVisibility(View.GONE);
            }
        }
        isOpen = false;
    }

    public void setActiveModule(int index) {
        // Valid indexes run from 0 to the item count minus one; anything outside that range is
        // ignored without changing state.
        if (index >= 0 && index < getChildCount() - 1) { // Exclude the central button
            // The previous button is reset first, so only the newest active item keeps its active
            // icon.
            if (currentModuleIndex != -1 && currentModuleIndex != index) {
                View previousActiveChild = getChildAt(currentModuleIndex + 1); // Offset by 1
                if (previousActiveChild instanceof android.widget.ImageButton) {
                    android.widget.ImageButton prevActiveButton = (android.widget.ImageButton) previousActiveChild;
                    prevActiveButton.setImageResource(getInactiveDrawable(currentModuleIndex));
                }
            }

            // The menu index maps to child index + 1 because the toggle is child 0.
            View currentChild = getChildAt(index + 1); // Offset by 1
            if (currentChild instanceof android.widget.ImageButton) {
                android.widget.ImageButton activeButton = (android.widget.ImageButton) currentChild;
                activeButton.setImageResource(getActiveDrawable(index));
            }

            currentModuleIndex = index;
        }
    }

    /**
     * Indexes follow the order of iconResources in addMenuItems; an unknown index falls back to
     * the home icon.
     */
    private int getInactiveDrawable(int index) {
        switch (index) {
            case 0:
                return R.drawable.fis_mnu_home;
            case 1:
                return R.drawable.fis_mnu_messages;
            case 2:
                return R.drawable.fis_mnu_add;
            case 3:
                return R.drawable.fis_mnu_profile;
            case 4:
                return R.drawable.fis_mnu_wallet;
            default:
                return R.drawable.fis_mnu_home; // Default drawable
        }
    }

    /**
     * Active counterpart of getInactiveDrawable, with the same index order and the same fallback.
     */
    private int getActiveDrawable(int index) {
        switch (index) {
            case 0:
                return R.drawable.fis_mnu_home_pas;
            case 1:
                return R.drawable.fis_mnu_messages_pas;
            case 2:
                return R.drawable.fis_mnu_add_pas;
            case 3:
                return R.drawable.fis_mnu_profile_pas;
            case 4:
                return R.drawable.fis_mnu_wallet_pas;
            default:
                return R.drawable.fis_mnu_home_pas; // Default active drawable
        }
    }
}
