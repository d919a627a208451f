package attr;

import android.content.res.Resources;

import androidx.core.content.res.ComplexColorCompat;

/**
 * A color attribute's value: a plain color, or a color (state list or gradient) read from a
 * resource.
 */
public final class ResourceValue {
    private final ComplexColorCompat complexColor;
    private final int color;

    private ResourceValue(ComplexColorCompat complexColor, int color) {
        this.complexColor = complexColor;
        this.color = color;
    }

    public static ResourceValue fromColor(int color) {
        return new ResourceValue(null, color);
    }

    /**
     * Returns null when the resource can't be read as a color.
     */
    public static ResourceValue fromResource(Resources resources, int resId, Resources.Theme theme) {
        ComplexColorCompat complexColor = ComplexColorCompat.inflate(resources, resId, theme);
        return complexColor == null ? null : new ResourceValue(complexColor, complexColor.getColor());
    }
}
