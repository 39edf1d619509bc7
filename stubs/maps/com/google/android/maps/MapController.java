/*
 * Plain stand-in for the Google Maps v1 add-on class of the same name (the add-on is served by no
 * registry). Written from this app's calls only.
 */
package com.google.android.maps;

/**
 * Moves and zooms its MapView: the centre and zoom level the view's Projection uses.
 */
public class MapController {

    static final int MIN_ZOOM = 1;
    static final int MAX_ZOOM = 21;

    private final MapView mapView;
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = MIN_ZOOM;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Sets the zoom level (clamped to 1..21) and returns the level set.
     */
    public int setZoom(int zoomLevel) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
        mapView.invalidate();
        return zoom;
    }

    /**
     * Centres the map on point (at once; nothing is animated).
     */
    public void animateTo(GeoPoint point) {
        center = point;
        mapView.invalidate();
    }

    /**
     * Moves the map so that the point x pixels right and y pixels down becomes the centre.
     */
    public void scrollBy(int x, int y) {
        center = mapView.getProjection().fromPixels(mapView.getWidth() / 2 + x, mapView.getHeight() / 2 + y);
        mapView.invalidate();
    }
}
