// Stand-in for the Baidu map SDK's BMapManager, which a MapView is registered with. The stand-in's map
// needs no key and no map engine, so the manager holds nothing.
package com.baidu.mapapi.map;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public void destroy() {
	}
}
