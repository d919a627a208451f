// Stand-in for at.grabner.circleprogress.CircleProgressView (not served by any registry here);
// the README lists this file. Draws the value as an arc of maxValue and as centre text; only the
// members the app calls.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private float maxValue = 100;
    private float maxValueAllowed = -1;
    private float value;
    private int textSize = 40;
    private TextMode textMode = TextMode.PERCENT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to View; the library's own view reads its attributes from it,
        // so values set in a layout keep these defaults here.
        super(context, attrs);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** Values above this are drawn as this; -1 means no limit. */
    public void setMaxValueAllowed(float maxValueAllowed) {
        this.maxValueAllowed = maxValueAllowed;
    }

    public void setValue(float value) {
        this.value = maxValueAllowed >= 0 ? Math.min(value, maxValueAllowed) : value;
        invalidate();
    }

    /**
     * Also jumps at once; the library animates toward the value here as well.
     */
    public void setValueAnimated(float value) {
        setValue(value);
    }

    /** Jumps to the value at once: the stand-in does not animate. */
    public void setValueAnimated(float value, long animationDuration) {
        setValue(value);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (200 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 15f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0, 121, 107));
        float sweep = maxValue > 0 ? 360 * value / maxValue : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
        String text = textMode == TextMode.VALUE ? String.valueOf((int) value)
                : textMode == TextMode.PERCENT ? (maxValue > 0 ? Math.round(100 * value / maxValue) : 0) + "%" : "";
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
