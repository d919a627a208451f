/*
 * Custom square View that draws the moon for a given Calendar. setCalendar builds a MoonPhase and
 * caches its phase name for getPhaseString. onDraw stores the canvas and calls drawMoon, which
 * builds a fresh MoonPhase from the same calendar, scales its illumination by 1/100 and paints a
 * white disk with black shapes over it. The sign of the scaled value picks which half is darkened,
 * and its size sets how far the lit part extends.
 */
package com.drasavan.islamvakti.moon;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

import app.moon.MoonPhase;

public class Moon extends View {

    /**
     * Null until setCalendar runs, so getPhaseString needs setCalendar to be called first.
     */
    private String phaseName;
    private MoonPhase lunarCalc;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Set in onDraw just before drawMoon draws onto it, so drawMoon only works during onDraw.
     */
    private Canvas canvas;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        lunarCalc = new MoonPhase(this.calendar);
        int phase = lunarCalc.getPhaseIndex();
        phaseName = lunarCalc.getPhaseName(phase);
    }

    private void drawMoon() {
        // Calculate the dimensions of the view
        int w = getWidth();
        int h = getHeight();

        RectF rectF = new RectF();
        Paint paint = new Paint();

        lunarCalc = new MoonPhase(calendar);
        double phase = lunarCalc.computeIllumination();

        // From here phase is the illumination over 100, and its sign chooses the side. At zero the
        // white disk is skipped, and the else branch covers the area in black.
        phase = phase / 100;

        paint.setColor(Color.WHITE);
        paint.setMaskFilter(new BlurMaskFilter((float) 1, BlurMaskFilter.Blur.NORMAL));

        int centerX = w / 2;
        int centerY = h / 2;
        int halfMinSize = Math.min(centerX, centerY);

        // The radius is 95% of half the smaller side: a 200x200 view gives 100 * 0.95 = 95 px.
        float size = (float) (halfMinSize * 0.95);

        // Create moon outline
        if (phase != 0)
            canvas.drawCircle(centerX, centerY, size, paint);
        if (phase > 0) {
            if (phase <= 0.5) {
                paint = new Paint();
                paint.setColor(Color.parseColor("#000000"));
                paint.setMaskFilter(new BlurMaskFilter((float) 1, BlurMaskFilter.Blur.NORMAL));

                // Darkens the left half, then a black oval of width 2*size*(1 - 2*phase) cuts into
                // the right half. At 0.25 the oval spans size and leaves a crescent; at 0.5 it
                // vanishes and the right half stays lit. The 8 px margin extends the dark shapes
                // past the disk's top and bottom.
                canvas.drawRect(0, centerY - size - 8, centerX, centerY + size + 8, paint);
                rectF.set((float) (centerX - size + 2*size * phase), centerY - size - 8, (float) (centerX + size - 2*size * phase), centerY + size + 8);

                canvas.drawOval(rectF, paint);
            } else {
                paint = new Paint();
                paint.setColor(Color.parseColor("#000000"));
                paint.setMaskFilter(new BlurMaskFilter((float) 1, BlurMaskFilter.Blur.NORMAL));

                Paint paint2 = new Paint();
                paint2.setColor(Color.WHITE);
                paint2.setMaskFilter(new BlurMaskFilter((float) 1, BlurMaskFilter.Blur.NORMAL));

                canvas.drawRect(0, centerY - size - 8, centerX, centerY + size+8, paint);

                // Above 0.5 the oval is white and re-lights part of the dark left half. At 0.75 it
                // spans centerX - size/2 to centerX + size/2, and at 1.0 it covers the whole disk.
                rectF.set((float) (centerX+size -2*size * phase), centerY - size, (float) (centerX - size +2*size * phase), centerY + size);

                canvas.drawOval(rectF, paint2);
            }
        } else {
            // Negative values mirror the positive cases onto the right half using Math.abs(phase).
            // Exactly -0.5 falls to the else branch, where the black oval has zero width.
            if (phase < -0.5) {
                paint = new Paint();
                paint.setColor(Color.parseColor("#000000"));
                paint.setMaskFilter(new BlurMaskFilter((float) 5, BlurMaskFilter.Blur.NORMAL));

                Paint paint2 = new Paint();
                paint2.setColor(Color.WHITE);
                paint2.setMaskFilter(new BlurMaskFilter((float) 1, BlurMaskFilter.Blur.NORMAL));

                canvas.drawRect(centerX, centerY - size-8, w, centerY + size+8, paint);

                rectF.set((float) (centerX + size -2*size * Math.abs(phase)), centerY - size, (float) (centerX - size +2*size * Math.abs(phase)), centerY + size);

                canvas.drawOval(rectF, paint2);
            } else {
                paint = new Paint();
                paint.setColor(Color.parseColor("#000000"));
                paint.setMaskFilter(new BlurMaskFilter((float) 1, BlurMaskFilter.Blur.NORMAL));

                canvas.drawRect(centerX, centerY - size - 8, w, centerY + size + 8, paint);

                rectF.set((float) (centerX - size + 2*size * Math.abs(phase)), centerY - size - 8, (float) (centerX + size -2*size * Math.abs(phase)), centerY + size + 8);

                canvas.drawOval(rectF, paint);
            }
        }
    }

    public String getPhaseString() {
        return phaseName.toUpperCase();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        this.canvas = canvas;
        drawMoon();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();

        // Forces a square using the smaller measured side; for example, 300x200 becomes 200x200.
        int diameter = measureWidth > measureHeight
                ? measureHeight : measureWidth;
        // Use the smallest measurement for both width and height
        setMeasuredDimension(diameter, diameter);
    }

    public Moon(Context context) {
        super(context);
    }

    public Moon(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public Moon(Context context, AttributeSet attributes,
                int value) {
        super(context, attributes, value);
    }
}
