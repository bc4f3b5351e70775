/*
 * Five send phases: IDLE, DATA, DATANEXT and two waits.
 */
package com.drariro.android.lovewalk.decoder;

enum SendPhase {
	IDLE, DATA, DATANEXT, WAITIDLE, WAITIDLE1
}
