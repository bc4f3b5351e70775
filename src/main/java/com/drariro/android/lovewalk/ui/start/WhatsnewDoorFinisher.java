/*
 * Runnable that calls finish on the given WhatsnewDoor when it runs.
 */
package com.drariro.android.lovewalk.ui.start;

class WhatsnewDoorFinisher implements Runnable {
    final WhatsnewDoor door;

    WhatsnewDoorFinisher(final WhatsnewDoor door) {
        this.door = door;
    }

    public void run() {
        door.finish();
    }
}
