package app.tabs;

import android.os.Bundle;

/**
 * A module of the home screen. Its state is the Bundle it hands back, which the modules name
 * getSavedArguments, getPageArguments, getFragmentArgs or getExtras.
 */
public interface TabPage {

    default Bundle getState() {
        Bundle state = getSavedArguments();
        if (state == null) state = getPageArguments();
        if (state == null) state = getFragmentArgs();
        if (state == null) state = getExtras();
        return state;
    }

    default Bundle getSavedArguments() {
        return null;
    }

    default Bundle getPageArguments() {
        return null;
    }

    default Bundle getFragmentArgs() {
        return null;
    }

    default Bundle getExtras() {
        return null;
    }
}
