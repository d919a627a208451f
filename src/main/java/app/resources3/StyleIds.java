/*
 * Names integer style resource identifiers for compat notification text appearances and widgets,
 * and for the coordinator layout widget style. Each value must equal the identifier assigned to
 * that style in the app's built resources.
 */
package app.resources3;

public abstract class StyleIds {

    public static final int TextAppearance_Compat_Notification = 2131952083;

    public static final int TextAppearance_Compat_Notification_Info = 2131952084;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131952086;

    public static final int TextAppearance_Compat_Notification_Time = 2131952089;

    public static final int TextAppearance_Compat_Notification_Title = 2131952091;

    public static final int Widget_Compat_NotificationActionContainer = 2131952455;

    public static final int Widget_Compat_NotificationActionText = 2131952456;

    public static final int Widget_Support_CoordinatorLayout = 2131952765;

}
