/*
 * Material button that draws an outline whose stroke width, stroke colour and corner radius come
 * from the OutLineButton XML attributes. It falls back to fixed defaults when an attribute is
 * absent or when the view is built in code with no attributes. All three constructors funnel into
 * init, which resolves the values and applies them through the setters below.
 */
package app.quabelia.syn.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.quabelia.syn.R;

import com.google.android.material.button.MaterialButton;

public class OutLineButton extends MaterialButton {

    /**
     * These defaults are raw pixels, not dp: the styled-attribute lookup returns them unchanged
     * when the attribute is missing.
     */
    private static final int DEFAULT_BORDER_THICKNESS = 2;
    private static final int DEFAULT_BORDER_COLOR = 0xFF00adee;
    private static final int DEFAULT_CORNER_RADIUS = 8;

    public OutLineButton(Context context) {
        super(context);
        init(null);
    }

    public OutLineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OutLineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        int borderThickness = DEFAULT_BORDER_THICKNESS;
        int borderColor = DEFAULT_BORDER_COLOR;
        int cornerRadius = DEFAULT_CORNER_RADIUS;

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OutLineButton);
            borderThickness = a.getDimensionPixelSize(R.styleable.OutLineButton_borderThickness, DEFAULT_BORDER_THICKNESS);
            borderColor = a.getColor(R.styleable.OutLineButton_borderColor, DEFAULT_BORDER_COLOR);
            cornerRadius = a.getDimensionPixelSize(R.styleable.OutLineButton_cornerRadius, DEFAULT_CORNER_RADIUS);
            // Recycling returns the TypedArray to the framework pool, so every value must be read
            // before this call.
            a.recycle();
        }

        setBorderThickness(borderThickness);
        setBorderColor(borderColor);
        setCornerRadius(cornerRadius);
    }

    public void setBorderColor(int borderColor) {
        // Wrapping one colour in a ColorStateList gives the stroke the same colour in every state,
        // pressed and disabled included.
        setStrokeColor(ColorStateList.valueOf(borderColor));
    }

    public void setBorderThickness(int borderThickness) {
        setStrokeWidth(borderThickness);
    }

    @Override
    public void setCornerRadius(int cornerRadius) {
        super.setCornerRadius(cornerRadius);
    }
}
