// Stand-in for the Baidu map SDK's MapPoi: a point of interest clicked on the map. The stand-in's map
// shows none, so none is ever handed out.
package com.baidu.mapapi.map;

public class MapPoi {
}
