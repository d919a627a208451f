/*
 * Draws a day as a horizontal bar split into coloured segments between consecutive prayer times,
 * with each segment's name written vertically at its centre and a red line with a clock label
 * marking the current minute. setPrayerTimes supplies parallel lists of "HH:mm" times and names
 * and requests a redraw. onDraw converts each time to minutes since midnight with parseMinutes and
 * places it relative to the first time, so the bar starts at the first prayer and spans 24 hours.
 * A self-reposting Runnable invalidates the view every 60 ms while it is attached, which keeps the
 * marker moving; attaching starts that chain and detaching stops it.
 */
package com.drasavan.islamvakti.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class PrayerTimesView extends View {
    /**
     * Created once in initPaints and reused on every draw; only segmentPaint's colour changes,
     * reset for each segment.
     */
    private Paint axisPaint, textPaint, nowLinePaint, segmentPaint;
    /**
     * Raw lists read by index and cast to String; prayerNames.get(i) labels the segment running
     * from prayerTimes i to i+1, so names pair with times by position.
     */
    private List prayerTimes;
    private List prayerNames;

    /**
     * Segment i takes colour i % 6, so a seventh segment starts again with yellow.
     */
    private int[] segmentColors = {Color.YELLOW, Color.GREEN, Color.CYAN, Color.LTGRAY, Color.MAGENTA, Color.BLUE};

    public PrayerTimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
        // Starts the redraw loop at once; onAttachedToWindow removes this posting before
        // restarting it, so only one chain runs once the view is attached.
        startTicking();
    }


    /**
     * Turns "H:mm" into minutes since midnight, e.g. "05:30" gives 5*60+30 = 330. The string is
     * split on the colon and the first two parts parsed as integers, so a value without a colon or
     * with non-numeric parts throws.
     */
    private float parseMinutes(String time) {
        String[] parts = time.split(":");
        int hour = Integer.parseInt(parts[0]);
        int min = Integer.parseInt(parts[1]);
        return hour * 60 + min;
    }

    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(5);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(30);
        textPaint.setAntiAlias(true);

        nowLinePaint = new Paint();
        nowLinePaint.setColor(Color.RED);
        nowLinePaint.setStrokeWidth(8);

        segmentPaint = new Paint();
        segmentPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, normally the
     * main thread, where invalidate may be called.
     */
    private final Handler handler = new Handler();
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate(); // force refresh
            // Reposting itself makes the runnable run about every 60 ms until removeCallbacks
            // breaks the chain.
            handler.postDelayed(this, 60); // tick every 60 ms
        }
    };

    private void startTicking() {
        handler.post(tickRunnable);
    }

    /**
     * Current hour and minute as zero-padded 24-hour "HH:mm", the label drawn beside the marker.
     */
    private String getCurrentTimeAsString() {
        java.util.Calendar rightNow = java.util.Calendar.getInstance();
        int nowHour = rightNow.get(java.util.Calendar.HOUR_OF_DAY);
        int nowMin = rightNow.get(java.util.Calendar.MINUTE);
        return String.format(java.util.Locale.getDefault(),"%02d:%02d", nowHour, nowMin);

    }

    /**
     * Same clock reading on the parseMinutes scale, e.g. 14:05 gives 845.
     */
    private float getCurrentTimeInMinutes() {
        java.util.Calendar rightNow = java.util.Calendar.getInstance();
        int nowHour = rightNow.get(java.util.Calendar.HOUR_OF_DAY);
        int nowMin = rightNow.get(java.util.Calendar.MINUTE);
        return nowHour * 60 + nowMin;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restart the repost chain ended in onDetachedFromWindow, keeping only one chain.
        handler.removeCallbacks(tickRunnable);
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the repost chain so a detached view is no longer invalidated.
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With fewer than two times no segment can be formed, so nothing is drawn, not even the
        // time marker.
        if(prayerTimes == null || prayerTimes.size() < 2)
        {
            return;
        }

        int w = getWidth();
        int h = getHeight();
        // 50 px margins on every side; the top margin holds the time label.
        int left = 50, right = 50, top = 50, bottom = 50;
        int barHeight = h - top - bottom;
        int barWidth = w - left - right;

        // The bar width always stands for 1440 minutes counted from the first prayer time, not
        // from midnight.
        float totalMinutes = 24 * 60;

        // Start of first prayer in day
        float startMinutes = parseMinutes((String)prayerTimes.get(0));

        // Draw prayer segments
        for(int i = 0; i < prayerTimes.size() - 1; i++) {
            float startMin = parseMinutes((String)prayerTimes.get(i));
            float endMin = parseMinutes((String)prayerTimes.get(i + 1));

            // Example: w = 1080 gives barWidth 980; with first time 05:00 (300) and a segment
            // 05:00 to 12:00 (720), startX = 50 and endX = 50 + (420/1440)*980 ≈ 335.8. Times are
            // placed without wrapping, so each is expected at or after the first.
            float startX = left + ((startMin - startMinutes) / totalMinutes) * barWidth;
            float endX = left + ((endMin - startMinutes) / totalMinutes) * barWidth;


            segmentPaint.setColor(segmentColors[i % segmentColors.length]);
            canvas.drawRect(startX, top, endX, h - bottom, segmentPaint);

            // Middle of segment
            float midX = (startX + endX) / 2;
            // barHeight / 2 is integer division, so the label centre falls on a whole pixel.
            float midY = top + barHeight / 2;

            // Save canvas state
            canvas.save();

            // Rotate text 90 degrees
            canvas.rotate(-90, midX, midY);

            // Draw text in the middle
            canvas.drawText((String) prayerNames.get(i), midX, midY, textPaint);

            // Restore canvas
            canvas.restore();
        }

        // Draw current time marker
        float now = getCurrentTimeInMinutes();
        // Before the first prayer time, now is below startMinutes, so it is placed a day later on
        // the bar.
        if (now < startMinutes) {
            // Example: first time 05:00 (300) and now 02:00 (120) gives 1560, so nowX = 50 +
            // (1260/1440)*980 ≈ 907.5, near the right end of the bar.
            now += totalMinutes;
        }
        float nowX = left + ((now - startMinutes) / totalMinutes) * barWidth;
        canvas.drawLine(nowX, top, nowX, h - bottom, nowLinePaint);
        // The label sits 30 px left of the line and 10 px above the bar, inside the top margin.
        canvas.drawText(getCurrentTimeAsString(), nowX - 30, top - 10, textPaint);
    }

    /**
     * Stores the given lists themselves, not copies, so changes made to them later show on the
     * next tick.
     */
    public void setPrayerTimes(List<String> prayerTimes, List<String> prayerNames) {
        this.prayerTimes = prayerTimes;
        this.prayerNames = prayerNames;
        invalidate(); // force redraw
    }
}
