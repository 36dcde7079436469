/*
 * Index constants and attribute-ID arrays for six custom view attribute sets. Each array lists its
 * attribute IDs in ascending order. Each constant named after a view is a zero-based position in
 * that view's array, so a view's indexes run from 0 to its array length minus one.
 */
package com.elsatro.jlpt;

public final class R$styleable {
    /**
     * BottomLine indexes 0 to 3 match the four IDs in bottomLineAttrs: lineColor reads 2130969265
     * and marginRight reads 2130969288.
     */
    public static final int BottomLine_lineColor = 0x00000000;
    public static final int BottomLine_lineHeight = 0x00000001;
    public static final int BottomLine_marginLeft = 0x00000002;
    public static final int BottomLine_marginRight = 0x00000003;
    public static final int DotView_dashGap = 0x00000000;
    public static final int DotView_dashWidth = 0x00000001;
    public static final int DotView_dotColor = 0x00000002;
    public static final int DotView_strokeWidth = 0x00000003;
    public static final int MaxHeightRecyclerView_maxHeight = 0x00000000;
    public static final int MoreState_state_last_choice = 0x00000000;
    /**
     * RoundTextView indexes run from 0 to 0x0c (12), matching the 13 entries of
     * roundTextViewAttrs. Putting a new ID anywhere but the end of that array shifts the positions
     * of later entries, so their constants would have to be renumbered.
     */
    public static final int RoundTextView_rv_backgroundColor = 0x00000000;
    public static final int RoundTextView_rv_backgroundPressColor = 0x00000001;
    public static final int RoundTextView_rv_cornerRadius = 0x00000002;
    public static final int RoundTextView_rv_cornerRadius_BL = 0x00000003;
    public static final int RoundTextView_rv_cornerRadius_BR = 0x00000004;
    public static final int RoundTextView_rv_cornerRadius_TL = 0x00000005;
    public static final int RoundTextView_rv_cornerRadius_TR = 0x00000006;
    public static final int RoundTextView_rv_enable = 0x00000007;
    public static final int RoundTextView_rv_isRippleEnable = 0x00000008;
    public static final int RoundTextView_rv_strokeColor = 0x00000009;
    public static final int RoundTextView_rv_strokePressColor = 0x0000000a;
    public static final int RoundTextView_rv_strokeWidth = 0x0000000b;
    public static final int RoundTextView_rv_textPressColor = 0x0000000c;
    public static final int ScaleImageView_scaleImageSrc = 0x00000000;
    public static final int[] bottomLineAttrs = new int[]{2130969265, 2130969266, 2130969287, 2130969288};
    public static final int[] dotViewAttrs = new int[]{2130968960, 2130968961, 2130968990, 2130969579};
    /**
     * MaxHeightRecyclerView, MoreState and ScaleImageView each have one attribute, read with index
     * 0 from a one-element array.
     */
    public static final int[] maxHeightRecyclerViewAttrs = new int[]{2130969321};
    public static final int[] moreStateAttrs = new int[]{2130969571};
    public static final int[] roundTextViewAttrs = new int[]{2130969477, 2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489};
    public static final int[] scaleImageViewAttrs = new int[]{2130969492};
}
