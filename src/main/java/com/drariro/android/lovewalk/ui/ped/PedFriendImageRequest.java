/*
 * Bundles an image loader, an image URL and the target ImageView into one value object; the loader
 * is fixed once it is built.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.widget.ImageView;

class PedFriendImageRequest {
	final ImageLoader owner;
	
	String url;
	ImageView imageView;

	public PedFriendImageRequest(ImageLoader imageLoader, String url, ImageView imageView) {
		this.owner = imageLoader;
		this.url = url;
		this.imageView = imageView;
	}
}
