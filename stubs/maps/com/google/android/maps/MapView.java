/*
 * Plain stand-in for the Google Maps v1 add-on class of the same name (the add-on is served by no
 * registry). Written from this app's calls only. No map tiles are drawn: a plain background, then
 * the overlays.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

/**
 * Map view: a centre and zoom (moved by its MapController) and a list of overlays drawn in order.
 */
public class MapView extends ViewGroup {

    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this, controller);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private boolean satellite = false;
    // Built-in zoom buttons
    private boolean builtInZoomControls = false;
    private PopupWindow zoomPopup = null;

    public MapView(Context context, String apiKey) {
        super(context);
        setWillNotDraw(false);
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    /**
     * Switches the zoom in / zoom out buttons that displayZoomControls shows.
     */
    public void setBuiltInZoomControls(boolean on) {
        builtInZoomControls = on;
        if (!on && zoomPopup != null) {
            zoomPopup.dismiss();
        }
    }

    /**
     * Shows the built-in zoom buttons at the bottom of the map (a window of their own, so that the
     * map's rotation does not move them). Needs the view attached to a window.
     */
    public void displayZoomControls(boolean takeFocus) {
        if (!builtInZoomControls || getWindowToken() == null || (zoomPopup != null && zoomPopup.isShowing())) {
            return;
        }
        if (zoomPopup == null) {
            ZoomControls zoomControls = new ZoomControls(getContext());
            zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    controller.setZoom(controller.zoom + 1);
                }
            });
            zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    controller.setZoom(controller.zoom - 1);
                }
            });
            zoomPopup = new PopupWindow(zoomControls, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        zoomPopup.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (zoomPopup != null) {
            zoomPopup.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(satellite ? Color.rgb(40, 90, 40) : Color.rgb(230, 225, 210));
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, false);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
