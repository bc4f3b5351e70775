// Stand-in for the Baidu map SDK's MapView. A map renderer is not rebuilt: this is a plain view that
// keeps what it is given (centre, zoom, overlays, the listener) and draws nothing more than a view does.
// getCurrentMap() answers the listener with a picture of the view, as the map would.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	GeoPoint center = new GeoPoint(0, 0);
	float zoomLevel = 12;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MKMapViewListener listener;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoomLevel;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** To be called after the overlays change. */
	public void refresh() {
		invalidate();
	}

	/**
	 * Of the listener's events only onGetCurrentMap is ever sent here; the Baidu map also reports
	 * moves, clicks and loading.
	 */
	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	/** Releases the map: its overlays and listener are dropped. */
	public void destroy() {
		overlays.clear();
		listener = null;
	}

	/** Asks for a picture of the map; the listener gets it on the main thread. */
	public boolean getCurrentMap() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Bitmap map = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
						Bitmap.Config.ARGB_8888);
				draw(new Canvas(map));
				if (listener != null)
					listener.onGetCurrentMap(map);
			}
		});
		return true;
	}
}
