/*
 * Hosts one fragment chosen by the launching Intent. The class named in the "Fragment" extra is
 * created through the fragment manager's factory and gets the "Data" bundle as its arguments. Both
 * the back key and the up arrow go through onBackPressed, which lets a BaseFragment handle the
 * press before the activity finishes. Fragments set the title bar text through setHeaderTitle or
 * setHeaderTitles.
 */
package com.drasavan.islamvakti.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.fragment.BaseFragment;

/**
 * Shows one screen: the fragment whose class name is extra "Fragment", with Bundle extra "Data" as
 * its arguments (and BaseFragment extra args). The action bar is the screen's title bar.
 */
public class ChildActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);
        ((DefaultApplication) getApplication()).setCurrentActivity(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // existing fragment, and adding another would put a second copy in the container.
        if (savedInstanceState == null) {
            Bundle data = getIntent().getBundleExtra("Data");
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("Fragment"));
            fragment.setArguments(data);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).setExtraArgs(data);
            }
            // commitNow adds the fragment at once, so it is already in the container when onCreate
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.child_container, fragment).commitNow();
        }
    }

    public void setHeaderTitle(String title) {
        // Passing a null subtitle clears any subtitle that an earlier screen set.
        setHeaderTitles(title, null);
    }

    public void setHeaderTitles(String title, String subTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subTitle);
        }
    }

    /**
     * A screen that handles back itself (a NavigationFragment popping its stack) answers true from
     * handleBackPressed.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.child_container);
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is treated as back, so a fragment's handleBackPressed sees it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
