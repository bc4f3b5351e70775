// Stand-in for the Baidu map SDK's Overlay: something laid over a MapView (see MapView.getOverlays()).
package com.baidu.mapapi.map;

public class Overlay {
}
