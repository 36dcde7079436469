/*
 * applyRoundAttrs reads every rv_ attribute first and recycles the TypedArray before its only
 * early return. It then builds GradientDrawables through shape from one shared radii array.
 * Finally it sets the background to one of three choices: the plain shape, a ripple over it, or a
 * pressed/normal state list.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elsatro.jlpt.R;

/**
 * Gives a round view (RoundTextView, RoundLinearLayout, ...) the background its rv_* attributes
 * describe: a rectangle of the background colour with rounded corners (one radius, or one per
 * corner) and a stroke, in other colours while pressed, with a ripple where rv_isRippleEnable is set.
 * A TextView also takes rv_textPressColor while pressed. rv_enable false leaves the view as it is.
 */
public final class RoundViewHelper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Shared state sets: PRESSED matches the pressed state, and the empty NORMAL set matches
         * any state.
         */
        private static final int[] PRESSED = {android.R.attr.state_pressed};
        private static final int[] NORMAL = {};

        public void applyRoundAttrs(View view, AttributeSet attrs) {
            TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.roundTextViewAttrs);
            int backgroundColor = a.getColor(R.styleable.roundTextViewAttrs_rv_backgroundColor, Color.TRANSPARENT);
            // Integer.MAX_VALUE marks a press colour as unset. A colour given as exactly
            // 0x7FFFFFFF is therefore treated as unset too.
            int backgroundPressColor = a.getColor(R.styleable.roundTextViewAttrs_rv_backgroundPressColor, Integer.MAX_VALUE);
            float radius = a.getDimension(R.styleable.roundTextViewAttrs_rv_cornerRadius, 0);
            float radiusBL = a.getDimension(R.styleable.roundTextViewAttrs_rv_cornerRadius_BL, 0);
            float radiusBR = a.getDimension(R.styleable.roundTextViewAttrs_rv_cornerRadius_BR, 0);
            float radiusTL = a.getDimension(R.styleable.roundTextViewAttrs_rv_cornerRadius_TL, 0);
            float radiusTR = a.getDimension(R.styleable.roundTextViewAttrs_rv_cornerRadius_TR, 0);
            boolean enabled = a.getBoolean(R.styleable.roundTextViewAttrs_rv_enable, true);
            boolean ripple = a.getBoolean(R.styleable.roundTextViewAttrs_rv_isRippleEnable, true);
            int strokeColor = a.getColor(R.styleable.roundTextViewAttrs_rv_strokeColor, Color.TRANSPARENT);
            int strokePressColor = a.getColor(R.styleable.roundTextViewAttrs_rv_strokePressColor, Integer.MAX_VALUE);
            int strokeWidth = a.getDimensionPixelSize(R.styleable.roundTextViewAttrs_rv_strokeWidth, 0);
            int textPressColor = a.getColor(R.styleable.roundTextViewAttrs_rv_textPressColor, Integer.MAX_VALUE);
            a.recycle();
            if (!enabled) {
                return;
            }
            // Any per-corner radius above zero switches to per-corner mode. In that mode the unset
            // corners are 0 and rv_cornerRadius is ignored. GradientDrawable takes x,y pairs
            // clockwise from top-left, so setting only TL=8 gives {8,8,0,0,0,0,0,0}.
            float[] radii = radiusBL > 0 || radiusBR > 0 || radiusTL > 0 || radiusTR > 0
                    ? new float[]{radiusTL, radiusTL, radiusTR, radiusTR, radiusBR, radiusBR, radiusBL, radiusBL}
                    : new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            GradientDrawable normal = shape(backgroundColor, strokeColor, strokeWidth, radii);
            // With no press colour at all, the view gets the plain shape and no press feedback,
            // whatever rv_isRippleEnable says.
            boolean pressable = backgroundPressColor != Integer.MAX_VALUE || strokePressColor != Integer.MAX_VALUE;
            Drawable background = normal;
            if (pressable && ripple) {
                // The ripple uses the background press colour, or the stroke press colour when
                // that is the only one set. The white shape is the ripple's mask, which clips the
                // ripple to the rounded corners.
                int color = backgroundPressColor != Integer.MAX_VALUE ? backgroundPressColor : strokePressColor;
                background = new RippleDrawable(ColorStateList.valueOf(color), normal, shape(Color.WHITE, Color.TRANSPARENT, 0, radii));
            } else if (pressable) {
                StateListDrawable states = new StateListDrawable();
                // The pressed shape swaps only the parts that have a press colour. For example,
                // setting only rv_strokePressColor keeps the normal background and changes just
                // the stroke.
                states.addState(PRESSED, shape(backgroundPressColor != Integer.MAX_VALUE ? backgroundPressColor : backgroundColor,
                        strokePressColor != Integer.MAX_VALUE ? strokePressColor : strokeColor, strokeWidth, radii));
                // The empty set matches every state, so it must come after PRESSED; a
                // StateListDrawable uses the first match, and added earlier it would hide the
                // pressed shape.
                states.addState(NORMAL, normal);
                background = states;
            }
            view.setBackground(background);
            if (view instanceof TextView && textPressColor != Integer.MAX_VALUE) {
                TextView textView = (TextView) view;
                // The normal text colour is the one current at this call. A later setTextColor
                // replaces the whole two-state list.
                textView.setTextColor(new ColorStateList(new int[][]{PRESSED, NORMAL},
                        new int[]{textPressColor, textView.getCurrentTextColor()}));
            }
        }

        private static GradientDrawable shape(int color, int strokeColor, int strokeWidth, float[] radii) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadii(radii);
            // With a stroke width of zero no stroke is set, so a stroke colour alone draws
            // nothing.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }
            return drawable;
        }
    }
}
