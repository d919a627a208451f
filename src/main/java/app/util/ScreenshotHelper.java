package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a view (a card to share) into a bitmap, on a white background so that transparent parts
 * stay readable in the shared image.
 */
public class ScreenshotHelper {

    private static ScreenshotHelper instance;

    public static ScreenshotHelper getInstance() {
        if (instance == null) {
            instance = new ScreenshotHelper();
        }
        return instance;
    }

    public Bitmap captureView(View view) {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
