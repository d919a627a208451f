/*
 * Describes one home-screen module. createFragment builds its fragment by reflection, getTitle
 * translates the title key on each call, and viewId is set afterwards by the caller.
 */
package app.daily.ui;

import app.ads.LanguageManager;
import app.fragment.ListBaseFragment;

import android.os.Bundle;

/**
 * One module of the home screen: its key (the name MainFragment tags it with), its card title
 * and the fragment class it creates.
 */
public class ModuleEntry {

    private final String name;
    private final String titleKey;
    private final Class<? extends ListBaseFragment> fragmentClass;
    private final String instanceKey;
    private int viewId;

    public ModuleEntry(String name, String titleKey, Class<? extends ListBaseFragment> fragmentClass, int instance) {
        this.name = name;
        this.titleKey = titleKey;
        this.fragmentClass = fragmentClass;
        // The registration index as text, for example "3" for the fourth module added.
        this.instanceKey = String.valueOf(instance);
    }

    public ListBaseFragment createFragment() {
        try {
            // The fragment class needs an accessible no-argument constructor. Any exception here
            // yields null, so callers must handle a missing fragment.
            return fragmentClass.newInstance();
        }
        catch (Exception ex) {
            return null;
        }
    }

    public Bundle getArguments() {
        // Returns a new, empty Bundle on every call.
        return new Bundle();
    }

    public String getInstanceKey() {
        return instanceKey;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return LanguageManager.INSTANCE.translate(titleKey);
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
