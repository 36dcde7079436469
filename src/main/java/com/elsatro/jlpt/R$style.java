/*
 * Integer IDs for 28 style resources, one constant per style name. The IDs are not contiguous:
 * AppThemeHealth is 2131886095 and the next field, Dialog, is 2131886324, so no ID can be worked
 * out from its neighbours.
 */
package com.elsatro.jlpt;

public final class R$style {
    public static final int AgreementDialog = 2131886083;
    public static final int AnimationActivity = 2131886093;
    public static final int AppTheme = 2131886094;
    public static final int AppThemeHealth = 2131886095;
    public static final int Dialog = 2131886324;
    public static final int JlptNormalText = 2131886335;
    public static final int JlptNormalTextBig = 2131886336;
    public static final int JlptNormalTextBigBold = 2131886337;
    public static final int JlptNormalTextBold = 2131886338;
    public static final int JlptNormalTextForMask = 2131886339;
    public static final int JlptNotificationText = 2131886340;
    public static final int JlptRatingBar = 2131886341;
    public static final int NotificationAction = 2131886355;
    public static final int NotificationAction_Collapse = 2131886356;
    public static final int NotificationAction_Next = 2131886357;
    public static final int NotificationAction_Play = 2131886358;
    public static final int NotificationAction_Previous = 2131886359;
    /**
     * Notification_TextAppearance_Content and _Title hold 2131886353 and 2131886354, below
     * NotificationAction's 2131886355, although they are listed after it. Field order here does
     * not follow ID order.
     */
    public static final int Notification_TextAppearance_Content = 2131886353;
    public static final int Notification_TextAppearance_Title = 2131886354;
    public static final int Progress_Horizontal_JLPT = 2131886406;
    public static final int Progress_Horizontal_JLPT_R2 = 2131886407;
    public static final int Progress_Horizontal_JLPT_R2_GREEN = 2131886408;
    public static final int Progress_Horizontal_LAODING = 2131886409;
    public static final int TabTextAppearance = 2131886451;
    public static final int TabTextAppearanceBig = 2131886452;
    public static final int TransparentActivity = 2131886679;
    /**
     * The two names starting with a lowercase letter, mProgress_buffering and mProgress_circle,
     * take the two highest IDs here, 2131886889 and 2131886890.
     */
    public static final int mProgress_buffering = 2131886889;
    public static final int mProgress_circle = 2131886890;
}
