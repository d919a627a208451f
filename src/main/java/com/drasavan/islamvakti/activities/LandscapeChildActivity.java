package com.drasavan.islamvakti.activities;

/**
 * ChildActivity fixed to landscape (the orientation is set in the manifest).
 */
public class LandscapeChildActivity extends ChildActivity {
}
