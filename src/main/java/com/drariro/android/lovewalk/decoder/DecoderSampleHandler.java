/*
 * Stores each pulse's interval and level on the decoder and advances its receive state machine by
 * one step. The two WAITIDLE states drop the two intervals that follow a finished frame.
 */
package com.drariro.android.lovewalk.decoder;


class DecoderSampleHandler implements PulseListener {
	final BitStreamDecoder owner;
	DecoderSampleHandler(BitStreamDecoder theOwner){
		owner = theOwner;
	}
	@Override
	public void onPulse(int sampleTime, boolean level) {

		owner.sampleTime = sampleTime;
		owner.level = level;
		switch (owner.decodeState) {
        case IDLE:
            owner.handleStart();
            break;
        case DATA:
            owner.handleData();
            break;
        case DATANEXT:
            owner.handleDataNext();
            break;
        case WAITIDLE:
            owner.decodeState = SendPhase.WAITIDLE1;
            break;
        case WAITIDLE1:
            owner.decodeState = SendPhase.IDLE;
            break;
		}
		// Resetting nominalPeriod after every pulse keeps the start test centred on 36.
		owner.nominalPeriod = 18;

	}
}
