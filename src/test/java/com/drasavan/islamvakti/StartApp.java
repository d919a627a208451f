package com.drasavan.islamvakti;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: "Start the app"): the Application, then MainActivity,
 * or ChildActivity with -Dstart.fragment=<class> and -Dstart.data="KEY=value;KEY=value" as its
 * "Data" bundle, the way the app's own code opens screens. Saves the screen as a PNG
 * (-Dstart.png, default target/screen.png) and prints the texts on it. When the stand-in server
 * runs (stubs/server, started by README's command), -Dserver.url points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String fragment = System.getProperty("start.fragment", "");
        ActivityController<? extends Activity> controller;
        if (fragment.isEmpty()) {
            controller = Robolectric.buildActivity(MainActivity.class);
        } else {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class);
            intent.putExtra("Fragment", fragment);
            Bundle data = new Bundle();
            for (String pair : System.getProperty("start.data", "").split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    data.putString(pair.substring(0, eq), pair.substring(eq + 1).replace("\\n", "\n"));
                }
            }
            intent.putExtra("Data", data);
            controller = Robolectric.buildActivity(ChildActivity.class, intent);
        }
        controller.setup();
        Activity current = controller.get();
        Deque<ActivityController<? extends Activity>> back = new ArrayDeque<>();
        runAWhile();
        // -Dstart.taps="text;text": taps the view showing each text in turn (in a dialog first), and
        // follows the screens that the taps open and close.
        Deque<Intent> opened = new ArrayDeque<>();
        for (String tap : System.getProperty("start.taps", "").split(";")) {
            if (tap.isEmpty()) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View target = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), tap) : null;
            if (target == null) {
                target = find(current.getWindow().getDecorView(), tap);
            }
            if (target == null) {
                throw new IllegalStateException("no view shows \"" + tap + "\"");
            }
            while (!target.isClickable() && target.getParent() instanceof View
                    && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            System.out.println("tap: " + tap);
            if (!target.isClickable() && target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                list.performItemClick(target, list.getPositionForView(target), 0);
            } else {
                target.performClick();
            }
            runAWhile();
            Intent next = shadowOf(current).getNextStartedActivity();
            // Screens of the app are followed; a library's permission screen is not.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("com.drasavan.islamvakti.")) {
                back.push(controller.pause().stop());
                opened.push(next);
                controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                current = controller.get();
                runAWhile();
            }
            while (current.isFinishing() && !back.isEmpty()) {
                Activity child = current;
                controller.pause().stop().destroy();
                controller = back.pop();
                current = controller.get();
                shadowOf(current).receiveResult(opened.pop(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                controller.restart().start().resume();
                runAWhile();
            }
        }

        View root = current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        drawWebTexts(root, canvas);
        File png = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath() + " (" + current.getClass().getSimpleName() + ")");
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    // Network answers (the stand-in server) arrive on the main looper: let the app run a while.
    private static void runAWhile() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000);
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** A view showing text, or for "@name" the view with that id. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text.startsWith("@") && view.getId() != View.NO_ID
                && view.getId() == view.getResources().getIdentifier(text.substring(1), "id", view.getContext().getPackageName())) {
            return view;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Robolectric has no web engine, so a WebView draws nothing: its loaded HTML is drawn in its
     * place as plain text.
     */
    private static void drawWebTexts(View view, Canvas canvas) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            String html = shadowOf((WebView) view).getLastLoadDataWithBaseURL().data
                    .replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>", "");
            String text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(36);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int width = Math.max(view.getWidth(), 720) - 48;
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width).build();
            canvas.save();
            canvas.translate(at[0] + 24, at[1] + 24);
            layout.draw(canvas);
            canvas.restore();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawWebTexts(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            ShadowWebView web = shadowOf((WebView) view);
            if (web.getLastLoadDataWithBaseURL() != null) {
                System.out.println("web: " + web.getLastLoadDataWithBaseURL().data);
            } else if (web.getLastLoadedUrl() != null) {
                System.out.println("web url: " + web.getLastLoadedUrl());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
