/*
 * Plain stand-in for the Google Maps v1 add-on class of the same name (the add-on is served by no
 * registry). Written from this app's calls only.
 */
package com.google.android.maps;

import android.app.Activity;

/**
 * Activity that hosts a MapView.
 */
public abstract class MapActivity extends Activity {

    /**
     * Whether the map currently shows a route.
     */
    protected abstract boolean isRouteDisplayed();
}
