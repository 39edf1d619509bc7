/*
 * Plain stand-in for the Google Maps v1 add-on class of the same name (the add-on is served by no
 * registry). Written from this app's calls only.
 */
package com.google.android.maps;

import android.graphics.Point;

/**
 * Converts between points and view pixels: Web Mercator with a world 256 * 2^zoom pixels wide,
 * the controller's centre at the middle of the view.
 */
public class Projection {

    private final MapView mapView;
    private final MapController controller;

    Projection(MapView mapView, MapController controller) {
        this.mapView = mapView;
        this.controller = controller;
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, controller.zoom);
    }

    private double worldX(int longitudeE6) {
        return (longitudeE6 / 1E6 + 180.0) / 360.0 * worldSize();
    }

    private double worldY(int latitudeE6) {
        double lat = Math.toRadians(latitudeE6 / 1E6);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize();
    }

    /**
     * View pixels of point, written into out (a new Point when out is null).
     */
    public Point toPixels(GeoPoint in, Point out) {
        if (out == null) {
            out = new Point();
        }
        out.x = (int) Math.round(worldX(in.getLongitudeE6()) - worldX(controller.center.getLongitudeE6()) + mapView.getWidth() / 2);
        out.y = (int) Math.round(worldY(in.getLatitudeE6()) - worldY(controller.center.getLatitudeE6()) + mapView.getHeight() / 2);
        return out;
    }

    /**
     * The point shown at view pixel (x, y).
     */
    public GeoPoint fromPixels(int x, int y) {
        double wx = worldX(controller.center.getLongitudeE6()) + x - mapView.getWidth() / 2;
        double wy = worldY(controller.center.getLatitudeE6()) + y - mapView.getHeight() / 2;
        double lon = wx / worldSize() * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }
}
