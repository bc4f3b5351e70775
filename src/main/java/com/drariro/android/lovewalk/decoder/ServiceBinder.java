/*
 * Binder returned to bound clients; it exposes the service instance through getService.
 */
package com.drariro.android.lovewalk.decoder;

import android.os.Binder;

public class ServiceBinder extends Binder {
    // Service reference for binding 
    final MiACService service;  
    
    public ServiceBinder(MiACService me) {
        service = me;
    }
    
    public MiACService getService() {
        return service;
    }
}
