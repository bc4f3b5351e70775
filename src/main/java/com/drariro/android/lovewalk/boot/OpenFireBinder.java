/*
 * Forwards each addFriend from the stub straight to the owning service and returns nothing to the
 * caller.
 */
package com.drariro.android.lovewalk.boot;

/**
 * Binder implementation for IOpenService
 */
class OpenFireBinder extends OpenServiceStub {
	final MyOpenFireService service;

	OpenFireBinder(MyOpenFireService service) {
		this.service = service;
	}

	@Override
	public void addFriend(String friend) {
		service.addFriend(friend);
	}
}
