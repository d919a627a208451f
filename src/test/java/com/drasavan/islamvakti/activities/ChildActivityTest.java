/*
 * Checks that ChildActivity builds the fragment named in its "Fragment" extra with the "Data"
 * bundle as its arguments and uses the header from that bundle as its title. It also checks that a
 * fragment can start another ChildActivity for result with an intent that holds everything needed
 * to rebuild that screen. Both tests build the activity fully with setup(), so the fragment's view
 * already exists when the assertions run.
 */
package com.drasavan.islamvakti.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.drasavan.islamvakti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.fragment.BaseFragment;
import app.fragment.WebContentFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChildActivityTest {

    /**
     * Both extras are needed: "Fragment" names the class to build, and "Data" carries HEADER_TAG
     * and TEXT_TAG.
     */
    private static ChildActivity open(String title, String text) {
        Bundle data = new Bundle();
        data.putString("HEADER_TAG", title);
        data.putString("TEXT_TAG", text);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", WebContentFragment.class.getName())
                .putExtra("Data", data);
        return Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheNamedFragmentWithItsTitleAndArguments() {
        ChildActivity activity = open("Kerahat", "line one\nline two");

        assertEquals("Kerahat", activity.getSupportActionBar().getTitle());
        WebView web = activity.findViewById(R.id.webContent);
        // The newline in the text reaches the WebView as a <br> tag in the loaded data.
        assertEquals("line one<br>line two", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void opensAChildScreenForResultAndHandsTheResultBack() {
        ChildActivity host = open("Host", "");
        BaseFragment fragment = (BaseFragment) host.getSupportFragmentManager().findFragmentById(R.id.child_container);
        Bundle data = new Bundle();
        data.putString("TEXT_TAG", "x");

        // The request code 10 is passed along; the test then only inspects the intent that was
        // started.
        fragment.openChildScreenForResult(WebContentFragment.class, data, 10);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChildActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(WebContentFragment.class.getName(), started.intent.getStringExtra("Fragment"));
        assertEquals("x", started.intent.getBundleExtra("Data").getString("TEXT_TAG"));

        // Rebuilding the child from the started intent alone shows that the intent is complete.
        ChildActivity child = Robolectric.buildActivity(ChildActivity.class, started.intent).setup().get();
        // The result that the host would receive is read back through the shadow after finish.
        child.setResult(Activity.RESULT_OK, new Intent().putExtra("List", new String[]{"a"}));
        child.finish();
        assertTrue(child.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(child).getResultCode());
    }
}
