package com.drasavan.islamvakti.testing;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import app.ads.LanguageManager;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: downloaded content in the cache dir, screens opened through ChildActivity. */
public final class Screens {
    private Screens() {
    }

    /** Turkish, as on a first start. */
    public static void turkish() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LanguagePrefs", 0).edit().clear().commit();
        LanguageManager.INSTANCE.clearTranslations();
    }

    /**
     * Puts a file of the stand-in server's content folder into the cache dir the way the unpacked
     * zip leaves it (a *.sql file as the SQLite file it becomes).
     */
    public static void download(String folder, String name) throws Exception {
        File src = new File("stubs/server/data/files/" + folder + "/" + name);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        if (!name.endsWith(".sql")) {
            Files.copy(src.toPath(), new File(cache, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return;
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(cache, name.substring(0, name.length() - 4)), null);
        StringBuilder statement = new StringBuilder();
        for (String line : Files.readAllLines(src.toPath())) {
            if (line.startsWith("--")) continue;
            statement.append(line).append('\n');
            if (line.endsWith(";")) {
                db.execSQL(statement.toString());
                statement.setLength(0);
            }
        }
        db.close();
    }

    public static ChildActivity open(Intent intent) {
        ChildActivity activity = Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static ChildActivity open(Class<?> fragment, Bundle data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", fragment.getName());
        if (data != null) intent.putExtra("Data", data);
        return open(intent);
    }

    /** The screen the activity started next, opened the way the app opens it. */
    public static ChildActivity next(ChildActivity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    public static Fragment shown(ChildActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.child_container);
    }

    /** The laid-out row views of the list in the view tree. */
    public static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static RecyclerView list(ChildActivity activity) {
        return laidOut(list(activity.getWindow().getDecorView()));
    }

    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list;
    }

    public static View row(ChildActivity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the text under root where a person would: its nearest view that handles taps. */
    public static void tap(View root, String text) {
        View view = text(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The first view under root whose text is the given one. */
    public static TextView text(View root, String text) {
        ArrayList<View> out = new ArrayList<>();
        root.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : out) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        return null;
    }
}
