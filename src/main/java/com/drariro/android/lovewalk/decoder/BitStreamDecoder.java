/*
 * Turns a stream of pulse intervals from an AudioEngine into bytes, and also hands out bits for
 * sending. Each interval reaches DecoderSampleHandler, which calls handleStart, handleData or
 * handleDataNext according to decodeState. Those methods build a 10-bit frame in bits, and
 * processBits checks its parity and queues the byte under the object's lock, which takeByte also
 * holds while removing bytes. On the sending side, SendStateRunner calls beginFrame and onBit,
 * which read frameData one bit at a time and fire the completion listener after ten bits.
 */
package com.drariro.android.lovewalk.decoder;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BitStreamDecoder {
	int limit = 20;
	int idleBitCount = 0;
	private List decoded = new ArrayList();

	private ValueListener countListener = null;
	private StartListener completionListener = null;

	/**
	 * Field initializers run before this body, so source, sampleListener and bitSource are already
	 * built here even though they are declared below.
	 */
	public BitStreamDecoder() {
		source.setSink(sampleListener);
		source.setBitSource(bitSource);
	}

	int countHigh = 0;
	private int countLow = 0;
	private int tolerance = 8;
	int nominalPeriod = 18;
	private int bitPeriod = 18;
	private int bitIndex = 0;
	private BitSource bitSource = new SendStateRunner(this);

	SendPhase decodeState = SendPhase.IDLE;
	int sampleTime = 0;
	private int bits = 0;
	private int bitCount = 0;
	boolean level = false;
	List<Integer> outgoingBytes = new ArrayList<Integer>();
	int mode;
	private PulseListener sampleListener = new DecoderSampleHandler(this);
	private AudioEngine source = new AudioEngine();
	ChannelState frameState = ChannelState.IDLE;
	int frameData=0;
	
	/**
	 * The bounds are strict: with tolerance 8, a desired value of 18 accepts only 11 to 25, and 36
	 * accepts only 29 to 43.
	 */
	private boolean withinTolerance(int found, int desired) {
		return found < tolerance + desired && found > desired - tolerance;
	}

	/**
	 * The listener gets the queue length, not the byte itself.
	 */
	private void notifyCount(int count) {
		if (countListener != null) {

			countListener.onValue(count);

		}
	}

	// Parity over the low 8 bits.
	final byte parity(int x) {
		// The result is the XOR of the eight bits, so it is 1 when the count of ones is odd, e.g.
		// 0x07 gives 1 and 0x03 gives 0.
		byte parity = 0;
		for (int i = 0; i < 8; i++) {
			parity ^= (x >> i) & 1;
		}
		return parity;
	}
	

	
	final boolean isActive() {
		return mode == 1;
	}
	/**
	 * In mode 0 this sets frameState to DATA and returns the inverted current bit through onBit.
	 * Any other mode returns true.
	 */
	final boolean beginFrame() {
		boolean turndata = false;
		if (mode == 0) {
			frameState=ChannelState.DATA;
			turndata = onBit();
		} else {
			turndata = true;
		}
		return turndata;

	}
	final boolean onBit() {

		boolean turndata = false;
		try {
			turndata = ((this.frameData >> this.bitIndex) & 1) == 1;
		} catch (Exception e) {
			
			Log.v("aa","bb");
			return turndata;
		}
		

		// Outside mode 1 the bit comes back inverted and bitIndex does not advance.
		if (mode != 1) {
			return !turndata;
		}
				bitIndex++;
				// Ten bits make one frame, so completion fires once per frame and idleBitCount is
				// cleared.
				if (bitIndex != 10) return turndata;
				try {
					synchronized (this) {
					idleBitCount = 0;
					frameState = ChannelState.IDLE;
					bitIndex = 0;
					fireCompleted();
					}
					return turndata;
				} catch (Exception e) {
					
					Log.v("aa","bb");
					return turndata;
				}
			


	}
	final void handleStart() {
		// A start interval must be near twice nominalPeriod. The frame then restarts with bit 0 as
		// a 0 and bitCount at 1.
		if (this.withinTolerance(this.sampleTime, this.nominalPeriod * 2)) {
			this.bitPeriod = 18;	
			this.decodeState = SendPhase.DATA;
			this.bits = 0;
			this.bitCount = 1;
		}
	}
	final void handleData() {
		// A short interval only moves the state to DATANEXT; the next interval decides the bit.
		if (this.withinTolerance(this.sampleTime, this.bitPeriod)) {
			this.decodeState = SendPhase.DATANEXT;
		} else if (this.withinTolerance(this.sampleTime, this.bitPeriod * 2)) {
			// A long interval inverts the previous bit.
			if (((this.bits >> (this.bitCount - 1)) & 1) == 0)
				this.bits |= (1 << this.bitCount);
			this.bitCount++;
			this.processBits();
		} else {
			// Any other interval drops the partial frame.
			System.out.println("EL: " + this.sampleTime + " DT: "
					+ this.bitPeriod);
					Log.v("aaa9", "error 1: data to idle "+ this.sampleTime + " " + this.bitPeriod);
			this.decodeState = SendPhase.IDLE;
		}
	}

	final void handleDataNext() {
		if (this.withinTolerance(this.sampleTime, this.bitPeriod)) {
			// Two short intervals keep the previous bit.
			if (((this.bits >> (this.bitCount - 1)) & 1) == 1)
				this.bits |= (1 << this.bitCount);
			this.bitCount++;
			this.processBits();
		} else {
			System.out.println("BEL: " + this.sampleTime + " DT: "
					+ this.bitPeriod);
			this.decodeState = SendPhase.IDLE;
			Log.v("aaa9", "error 2: next to idle "+ this.sampleTime + " " + this.bitPeriod);
		}
	}
	private void fireCompleted() {
		try {
			if (completionListener != null) {
				completionListener.onReady();
			}
		} catch (Exception e) {
			Log.v("aa","bb");
		}

	}
	// A frame is complete after 10 bits: start bit, 8 data bits and a parity bit.
	private void processBits() {

		// Example: data byte 0x01 has parity 1, so bits is 0x202. bits>>1 is 0x101, whose low 8
		// bits give parity 1, which equals bits>>9, so 1 is queued.
		if (this.bitCount == 10) {
			if (this.parity(this.bits >> 1) == (this.bits >> 9)) {
				try {
					Log.v("aaa10: ",""+ ((this.bits >> 1) & 0xff));
				synchronized (this) {
					this.decoded.add((this.bits >> 1) & 0xff);
					this.notifyCount(this.decoded.size());
				}} catch (Exception e) {
					Log.e("aaa7", e.toString());
				}
			} else {
				System.out.println("checksum failed.");
				Log.v("aaa10: ","eeeeeeeeeeeeeee");
			}
			// WAITIDLE makes the handler skip the next two intervals before it looks for a start
			// again.
			this.decodeState = SendPhase.WAITIDLE;
		} else {
			this.decodeState = SendPhase.DATA;
		}
	}
	public void start() {
		source.start();
	}

	public void queueByte(int value) {
		synchronized (this) {
			outgoingBytes.add(value);
		}
	}

	public void setCompletionListener(StartListener listener) {
		completionListener = listener;
	}

	public void setCountListener(ValueListener listener) {
		countListener = listener;
	}

	public void stop() {
		source.stop();
	}

	public void setPriorities(int threadIndex) {
		source.setPriorities(threadIndex);
	}

	/**
	 * Bytes come out in arrival order. -1 marks an empty queue, since stored values lie between 0
	 * and 255.
	 */
	public int takeByte() {
		synchronized (this) {
			if (decoded.size() == 0) return -1;
			int retval = (Integer)decoded.get(0);
			decoded.remove(0);
			return retval;
		}
	}

}
