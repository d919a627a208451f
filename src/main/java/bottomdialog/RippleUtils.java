/*
 * Builds button backgrounds: a RippleDrawable whose content layer is a rectangle with 2dp rounded
 * corners filled with the given colour. The ripple colour comes from the theme's
 * colorControlHighlight, or a fixed fallback when the theme lacks it. BottomDialog uses it for the
 * ok button.
 */
package bottomdialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

public abstract class RippleUtils {
    static Drawable createRippleBackground(Context context,int primaryColor){
        // The radius is converted to pixels for the current screen density before the shape is
        // built.
        int cornerRadius=dpToPx(context,2);
        TypedValue colorControlHighlight=new TypedValue();
        int rippleColor;
        if(context.getTheme().resolveAttribute(AttrRes.colorControlHighlight,colorControlHighlight,true)){
            rippleColor=colorControlHighlight.data;
        }else{
            rippleColor=Color.parseColor("#88CCCCCC");
        }
        return createRippleDrawable(primaryColor, rippleColor, cornerRadius);
    }

    private static Drawable createShapeDrawable(int fillColor, int cornerRadius) {
        GradientDrawable rect=new GradientDrawable();
        rect.setShape(GradientDrawable.RECTANGLE);
        rect.setCornerRadius(cornerRadius);
        rect.setColor(fillColor);
        return rect;
    }

    private static Drawable createRippleDrawable(int fillColor,int rippleColor,int cornerRadius){
        Drawable contentLayer=createShapeDrawable(fillColor,cornerRadius);
        // With a null mask, the ripple is clipped to the content layer, so it follows the rounded
        // rectangle.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), contentLayer, null);
    }

    static int dpToPx(Context c, int dp) {
        final float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: at density
        // 2.625, 2dp gives 5.25 + 0.5 = 5.75, which becomes 5px.
        return (int) (dp * scale + 0.5f);
    }
}
