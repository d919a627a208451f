/*
 * Static helpers for loading resources: color state lists through ContextCompat and drawables
 * through appcompat's ResourceManagerInternal.
 */
package support.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.core.content.ContextCompat;

public abstract class ResourceHelper {

    public static ColorStateList getColorStateList(@NonNull Context context,@ColorRes int id)    {
        return ContextCompat.getColorStateList(context , id);
    }
    public static Drawable getDrawable(Context context, int resId){
        // Goes through ResourceManagerInternal's shared instance instead of ContextCompat, unlike
        // the color method above.
        return ResourceManagerInternal.get().getDrawable(context , resId);
    }

}
