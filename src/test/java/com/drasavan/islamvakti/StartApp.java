package com.drasavan.islamvakti;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Html;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.activities.MainActivity;
import com.drasavan.islamvakti.fragment.audio.MediaPlayerService;
import com.drasavan.islamvakti.testing.Players;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: "Start the app"): the Application, then MainActivity,
 * or ChildActivity with -Dstart.fragment=<class> and -Dstart.data="KEY=value;KEY=value" as its
 * "Data" bundle, the way the app's own code opens screens. Saves the screen as a PNG
 * (-Dstart.png, default target/screen.png) and prints the texts on it. When the stand-in server
 * runs (stubs/server, started by README's command), -Dserver.url points the app at it. It does the
 * device's part too: the media player service, scrolling to a text, and Allow on permission requests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private ActivityController<? extends Activity> controller;
    private Activity current;
    private final Deque<ActivityController<? extends Activity>> back = new ArrayDeque<>();
    private final Deque<Intent> opened = new ArrayDeque<>();
    private MediaPlayerService player;
    private int startId;
    private Object answered;

    @Test
    public void start() throws Exception {
        // The app's MediaPlayerService, created as the system creates it, is the one that its
        // bindService calls reach; the host's media player reads what it plays for its length.
        player = Players.service();
        ShadowMediaPlayer.setMediaInfoProvider(StartApp::read);
        String fragment = System.getProperty("start.fragment", "");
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
        current = controller.get();
        follow();
        // -Dstart.taps="text;text": taps the view showing each text in turn (in a dialog first), and
        // follows the screens that the taps open and close.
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
                target = scrollTo(current.getWindow().getDecorView(), tap);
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
            follow();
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

    /**
     * Lets the app run, answers its permission requests with Allow, and follows the screens that
     * it opens (its own and a library's permission screen) and closes.
     */
    private void follow() throws Exception {
        runAWhile();
        while (true) {
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("allow: " + String.join(", ", request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                runAWhile();
                continue;
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null && isActivity(next.getComponent().getClassName())) {
                back.push(controller.pause().stop());
                opened.push(next);
                controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                current = controller.get();
            } else if (current.isFinishing() && !back.isEmpty()) {
                Activity child = current;
                controller.pause().stop().destroy();
                controller = back.pop();
                current = controller.get();
                shadowOf(current).receiveResult(opened.pop(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
                controller.restart().start().resume();
            } else {
                return;
            }
            runAWhile();
        }
    }

    /** Screens of the app and of its libraries are followed; the system's own are not. */
    private static boolean isActivity(String name) {
        try {
            return Activity.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // Network answers (the stand-in server) arrive on the main looper: let the app run a while,
    // its clock going on as a device's does.
    // A startService to the app's MediaPlayerService is delivered to its one instance.
    private void runAWhile() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000);
        while (System.currentTimeMillis() < end) {
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (MediaPlayerService.class.getName().equals(started.getComponent().getClassName())) {
                    player.onStartCommand(started, 0, ++startId);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /**
     * The media player reads its source (a stand-in server's address or a file) as a device's does,
     * and takes the length from its WAV header; other sources (resources, other formats) last 2 s.
     */
    private static ShadowMediaPlayer.MediaInfo read(DataSource source) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String path = (String) field.get(source);
            byte[] wav;
            try (InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path)) {
                wav = in.readAllBytes();
            }
            ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
            if (header.getInt(0) != 0x46464952) { // "RIFF"
                throw new IllegalArgumentException(path + " is no WAV");
            }
            return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 0);
        } catch (Exception e) {
            return new ShadowMediaPlayer.MediaInfo(2000, 0);
        }
    }

    /** A list that holds the text below the fold is scrolled, row by row, until the text shows. */
    private static View scrollTo(View view, String text) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                View found = find(list, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollTo(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
