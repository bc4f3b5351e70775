/*
 * Applies a loaded avatar bitmap to the request's ImageView. It first asks the owning ImageLoader
 * whether the view has since been reused for another request, and skips the update if so. A null
 * bitmap shows the default head icon instead.
 */
package com.drariro.android.lovewalk.ui.ped;

import android.graphics.Bitmap;

import com.drariro.android.lovewalk.R;

/**
 * 图片显示任务
 */
class ImageSetter implements Runnable {
	final ImageLoader owner;
	PedFriendImageRequest request;
	Bitmap bitmap = null;
	
	public ImageSetter(ImageLoader owner,Bitmap bitmap,PedFriendImageRequest request){
		this.owner = owner;
		this.request = request;
		this.bitmap = bitmap;
	}
	
	/**
	 * 设置图片
	 */
	public void run() {
		//如果ImageView没有被复用给其他URL
		if (!owner.isStaleRequest(request)) {
			//如果bitmap不为空，则设置ImageView的位图
			if (bitmap != null) {
				// The bitmap was decoded elsewhere and is only shown here.
				request.imageView.setImageBitmap(bitmap);
			} else {
				//如果bitmap为空，则设置最初的无人位图
				request.imageView.setImageResource(R.drawable.people_sphead_icon);
			}
		}
	}
}
