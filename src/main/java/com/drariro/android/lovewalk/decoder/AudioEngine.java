/*
 * Drives a send-and-listen audio link. The playback side turns bits pulled from a BitSource into a
 * stereo stream: the left channel carries a tone chosen per bit pair, and the right channel
 * carries a fixed carrier. The record side watches mono microphone input for bursts of energy,
 * captures each burst and reports the spacing of its peaks to a PulseListener. start builds the
 * tone tables once, allocates the AudioTrack and AudioRecord and launches PlaybackTask and
 * RecordTask, which call back into fillOutput and processInput. stop sets the shared volatile
 * stopRequested flag, joins both threads and releases the audio objects. Capture state is static
 * and shared by processInput, startCapture, stopCapture and detectPulses.
 */
package com.drariro.android.lovewalk.decoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;

public class AudioEngine {

    /**
     * Static, so it is shared by every instance; detectPulses reports to it and dereferences it
     * without a null check, so it must be set before a burst is processed.
     */
    private static PulseListener sink = null;
 
    private final int sampleRate = 44100;
    private final int frameCapacity = 21000;
    /**
     * Base frequency in Hz: the both-set and both-clear tables use it, while the first-set and
     * second-set tables use twice this frequency.
     */
    private final int toneFrequency = 420;
    private BitSource bitSource = null;

    /**
     * Multiplied by samplesPerBlock in allocate, which sizes outBuffer at 21000 * 52 = 1,092,000
     * shorts.
     */
    private final int bufferCapacity = 21000;
    /**
     * Set to blockSize() by allocate; PlaybackTask multiplies it by bitCount to get the number of
     * shorts to write.
     */
    int samplesPerBlock;
    /**
     * Read position inside the current tone table; fillOutput resets it to 0 at every 52-sample
     * block boundary.
     */
    private int outIndex = 0;
    /**
     * Sample counter for the right-channel carrier; it carries over between fillOutput calls so
     * consecutive buffers continue the same sine.
     */
    private int phase = 0;
    private boolean initialized = false;
    private boolean running = false;
    /**
     * Volatile because stop and PlaybackTask write it while both worker loops read it from other
     * threads.
     */
    volatile boolean stopRequested = false;
    /**
     * Each tone table holds exactly one 52-sample block, filled by buildTones.
     */
    private short[] toneBothSet;
    private short[] toneBothClear;
    private short[] toneFirstSet;
    private short[] toneSecondSet;
    private int[] levelHistory = new int[3];
    private int historyIndex = 0;
    private int[] spareBuffer = new int[144];
    private boolean armed = false;
    private double threshold = 0.0;
    private int holdCount = 0;
    private int holdIndex = 0;

    boolean debugEnabled = false;
    boolean debugOpen = true;
    static int lowSampleRate = 8000;
    /**
     * Bit count of the latest fillOutput pass; PlaybackTask reads it to size the write of that
     * pass.
     */
    int bitCount = 0;
    int sampleCount = 0;

    /**
     * Shared by start (debug log) and writeDebugWav, so opening one replaces the stream the other
     * stored.
     */
    static FileOutputStream debugFile ;
    /**
     * Recreated for every capture by startCapture; stopCapture writes captured samples through
     * wavData as big-endian shorts, and writeDebugWav reads them back from wavBytes.
     */
    static ByteArrayOutputStream wavBytes;
	static BufferedOutputStream wavBuffered;
	static DataOutputStream wavData;
	/**
	 * While true, processInput appends every input sample to capturedSamples.
	 */
	public static boolean capturing = false;
	public static boolean debugging = false;
	static int capturedCount = 0;
	/**
	 * Room for 20 seconds at 44100 Hz; processInput wraps capturedCount to 0 one slot before the
	 * end, so a longer burst overwrites from the start.
	 */
	static short[] capturedSamples = new short[20 * 44100];

	static int dumpCount = 0;
	/**
	 * Interleaved left/right output samples for the debug dump; dumpCount counts stereo frames, so
	 * at most about 5 seconds are kept.
	 */
	static short[] dumpSamples = new short[10 * 44100];

	private TriggerMode mode = TriggerMode.ZERO_CROSS;

	private ArrayList output = new ArrayList<>();
	private boolean active = true;
	Thread playbackThread;
	Thread recordThread;
    AudioTrack track;
    /**
     * Static so RecordTask reads it through the class; it is replaced on every start and nulled on
     * stop.
     */
    public static AudioRecord recorder;
    short[] outBuffer;
    short[] inBuffer;
    PrintStream debugPrinter;
    public static int warmupBlocks = 4;
    public static int cooldownBlocks = 4;
    public static int idleBlocks = 0;

	/**
	 * Created once with this engine; start wraps the same runnables in new Thread objects each
	 * time it runs.
	 */
	Runnable playbackRunnable = new PlaybackTask(this);

	Runnable recordRunnable = new RecordTask(this);

	public AudioEngine() {
            }
	
	/**
	 * Opens the optional debug log, builds the tone tables on first use, then, only when not
	 * already running, allocates audio objects and starts both worker threads; calling it again
	 * while running does nothing further.
	 */
	public void start() {
		if (debugEnabled) {
			try {
				debugFile = new FileOutputStream(Environment.getExternalStorageDirectory() + "/gps11.txt",false);
				debugPrinter = new PrintStream(debugFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		if (!initialized) {
			buildTones();
		}
		if (!running) {
			stopRequested = false;
			allocate();
			// A failure here is only logged, and playback still starts.
			try {
				recorder.startRecording();
			} catch (Exception e) {
				Log.e("aaa", e.toString() );
			}
			track.play();
			playbackThread = new Thread(playbackRunnable);
			recordThread = new Thread(recordRunnable);
			playbackThread.start();
			recordThread.start();
			// Enables the energy detector in processInput; stop clears it.
			detecting = true;
			running = true;
		}
	}

	/**
	 * @param threadIndex 0 gives the playback thread the highest priority, any other value the record thread
	 */
	public void setPriorities (int threadIndex) {
		// The threads exist only after start. PlaybackTask produces sound only while its priority
		// equals MAX_PRIORITY, so case 0 turns sending on and resets the dump counter, so a later
		// dump holds just this sending period. Any other value turns sending off and, when
		// debugging, writes out what was sent.
		switch (threadIndex) {
		case 0:
			dumpCount = 0;
			playbackThread.setPriority( Thread.MAX_PRIORITY );
			recordThread.setPriority( Thread.MIN_PRIORITY );
			break;
		case 1:
		default:
			playbackThread.setPriority( Thread.MIN_PRIORITY );
			recordThread.setPriority( Thread.MAX_PRIORITY );
			if (AudioEngine.debugging) {
				dumpPlayback();
			}
			break;		
		}
	}

	public void setSink(PulseListener sink) {
		if (running) throw new UnsupportedOperationException("AudioIO must be stopped to set a new sink.");
		AudioEngine.sink = sink;
	}

	public void setBitSource(BitSource bitSource) {
        if (running) throw new UnsupportedOperationException("AudioIO must be stopped to set a new source.");
        this.bitSource = bitSource;
        // Consumes one bit from the new source immediately, before any playback.
        bitSource.readBit();
    }
	
	/**
	 * Writes dumpCount * 2 interleaved output samples to a text file, one decimal value per line.
	 */
	void dumpPlayback() {
		FileOutputStream tempFile = null;
		try {
			tempFile = new FileOutputStream(Environment.getExternalStorageDirectory() + "/mywave51.txt",false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		BufferedOutputStream tempBuffered = new BufferedOutputStream(tempFile);
		PrintStream tempPrinter = new PrintStream(tempBuffered);

		try {
			for (int i = 0;i < dumpCount * 2;i++) {
				short sa = dumpSamples[i];
				tempPrinter.print(sa + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			tempPrinter.close();
			tempBuffered.close();
			tempFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		
		Log.v("aaa", "audio stopeed");
		// Raised first so both worker loops exit; the joins below then wait for them before
		// releaseResources frees the track, recorder and buffers they use.
		stopRequested = true;
		detecting = false;
		if (debugEnabled) {
			debugOpen = false;
			debugPrinter.close();
			try {
				debugFile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			playbackThread.join();
			recordThread.join();
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		releaseResources();
		Log.v("aaa", "releaseAudioResources");
		running = false;
	}

	/**
	 * Builds four 52-sample tables. One period of 420 Hz at 44100 Hz is 105 samples, so both-set
	 * is roughly the first half period from phase 0, and both-clear continues the same sine from
	 * sample 52. First-set is an 840 Hz sine from phase 0, and second-set is the same 840 Hz sine
	 * shifted by 26 samples.
	 */
	public void buildTones() {
			int blockSize = blockSize();
			toneBothSet = new short[blockSize];
			toneFirstSet = new short[blockSize];
			toneSecondSet = new short[blockSize];
			toneBothClear = new short[blockSize];

			for (int k = 0;k < blockSize; k++) {
            toneBothSet[k] = (short) clampSample(Math.sin(((double) k) * 2.0 * Math.PI * ((double) toneFrequency) / ((double) sampleRate)) * 32767.0);
            toneFirstSet[k] = (short) clampSample(Math.sin(((double) k) * 4.0 * Math.PI * ((double) toneFrequency) / ((double) sampleRate)) * 32767.0);
			toneBothClear[k] = (short) clampSample(Math.sin(((double) (k + blockSize)) * 2.0 * Math.PI * ((double) toneFrequency) / ((double) sampleRate)) * 32767.0);
            toneSecondSet[k] = (short) clampSample(Math.sin(((double) (k + blockSize / 2)) * 4.0 * Math.PI * ((double) toneFrequency) / ((double) sampleRate)) * 32767.0);
        }

			initialized = true;
	}

	/**
	 * Limits the magnitude to 32786 before callers cast the result to short.
	 */
	private double clampSample(double sample) {
        if (sample >= 32786.0) {
            sample = 32786.0;
        } else if (sample <= -32786.0) {
            sample = -32786.0;
        }
        return sample;
    }

	/**
	 * Fixed length of one output block; each block carries two bits.
	 */
	private int blockSize() {
		return 52;
	}
	
	/**
	 * Allocates the output buffer and creates a stereo 16-bit streaming AudioTrack and a mono
	 * 16-bit AudioRecord at 44100 Hz. inBuffer gets as many shorts as the recorder's minimum
	 * buffer size in bytes.
	 */
	private void allocate() {
		samplesPerBlock = blockSize();
		outBuffer = new short[bufferCapacity * samplesPerBlock];
		track = new AudioTrack(AudioManager.STREAM_MUSIC,
                         sampleRate,  AudioFormat.CHANNEL_OUT_STEREO,
                         AudioFormat.ENCODING_PCM_16BIT, sampleRate,
                         AudioTrack.MODE_STREAM);
		
		recordBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT) * 1;
		recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate,
    		AudioFormat.CHANNEL_IN_MONO,
    		AudioFormat.ENCODING_PCM_16BIT,recordBufferSize );
		inBuffer = new short[recordBufferSize * 1];
	}

	/**
	 * Called by stop only after both worker threads have been joined.
	 */
	private void releaseResources() {
		track.release();
		recorder.release();
		track = null;
		recorder = null;
		outBuffer = null;
		inBuffer = null;
	}

	public static int recordBufferSize;
	public boolean detecting = false;
	short[] pulseBuffer = new short[20480];
	int pulseIndex = 0;
	int pulseWidth = 5;
	int pulseLimit = 1000;
	int pulseCount = 0;
	int pulseStart = 0;
	/**
	 * 0 means waiting for windowSum to rise above highThreshold; 1 means capturing until it falls
	 * below lowThreshold.
	 */
	int detectState = 0;

    /**
     * Runs on the record thread for each block read. Every sample updates a running sum of
     * absolute values in the energyWindow ring: the new value is added, then the value in the next
     * slot, the oldest, is subtracted, so windowSum covers the newest 1023 samples. A rise above
     * highThreshold starts a capture, and a fall below lowThreshold ends it and runs detectPulses
     * synchronously, so no input is read during that work.
     */
    final void processInput(int count) {

    	for (int h = 0; h < count; h++) {

    		if (detecting) {
    			energyWindow[windowIndex] = Math.abs(inBuffer[h]);
    			windowSum += energyWindow[windowIndex];
    			windowIndex++;
    			if (windowIndex == energyWindow.length) windowIndex = 0;
    			windowSum -= energyWindow[windowIndex];

    			switch(detectState) {
    			case 0:
    				if (windowSum > highThreshold) {
    					detectState = 1;
    					startCapture();
    				}
    				break;
    			case 1:
    				if (windowSum < lowThreshold) {
    					detectState = 0;
    					stopCapture();
    					runAlgorithm();
    				}
    				break;
    			default:
    			}
    		}
			// Checked after the detector, so the sample that triggered startCapture is itself
			// stored.
			if (capturing) {
				capturedSamples[capturedCount++] = inBuffer[h];
				if (capturedCount >= capturedSamples.length-1) capturedCount = 0;
			}

		}

	}

	/**
	 * Flushes wavData so buffered bytes reach wavBytes, then reads them back as shorts and prints
	 * one per line to a text file.
	 */
	static void writeDebugWav() {

		try {
			debugFile = new FileOutputStream(Environment.getExternalStorageDirectory() + "/mywave41.txt",false);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			wavData.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] bAudioData = wavBytes.toByteArray();
		ByteArrayInputStream  WavBAITemp = new ByteArrayInputStream(bAudioData);
		DataInputStream WavDataTemp=new DataInputStream( WavBAITemp);
		BufferedOutputStream tempBuffered = new BufferedOutputStream(debugFile);
		PrintStream tempPrinter = new PrintStream(tempBuffered);

		try {
			while(WavDataTemp.available()>0)
			{
				short sa = WavDataTemp.readShort();
				tempPrinter.print(sa + "\n");
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			tempPrinter.close();
			WavDataTemp.close();
			tempBuffered.close();
			debugFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts a fresh capture: new byte streams, with capturedCount reset so detectPulses sees only
	 * this burst.
	 */
	public static void startCapture() {
		wavBytes = new ByteArrayOutputStream();
		wavBuffered = new BufferedOutputStream(wavBytes);
		wavData = new DataOutputStream(wavBuffered);
		capturedCount = 0;
		capturing = true;
	}

	/**
	 * Clears capturing first so processInput stops appending. When debugging, it dumps the
	 * captured samples through writeDebugWav; it closes the streams in every case.
	 */
	public static void stopCapture() {
		capturing = false;
		try {
			if (debugging) {
				for (int i = 0;i < capturedCount;i++) {
					wavData.writeShort(capturedSamples[i]);
				}
				writeDebugWav();
			}

			wavData.close();
			wavBuffered.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seek peaks within a width
	 */
	public static void detectPulses() {
		// Sets where the extremum search window begins: it starts pWidth samples before the sample
		// after the trigger.
		int pWidth = 6;

		// diffVals[0] and sortedAbsDiffs[0] stay 0 because differences start at index 1.
		int[] absVals = new int[capturedCount];
		int[] diffVals = new int[capturedCount];
		int[] absdiff = new int[capturedCount];
		int[] sortedAbsDiffs = new int[capturedCount];
		int peak = 0;
		int pulseThreshold = 0;
		int extremeDiff = 0;
		int topAbsMean = 0;
		int topAbsSum = 0;
		int topDiffMean = 0;
		ArrayList<Integer> pulseArray = new ArrayList<Integer>();

		for (int i = 0; i < capturedCount; i++) {
			absVals[i] = Math.abs(capturedSamples[i]);
			if (i > 0) {
				diffVals[i] = capturedSamples[i] - capturedSamples[i - 1];

				absdiff[i] = Math.abs(capturedSamples[i] - capturedSamples[i - 1]);
				sortedAbsDiffs[i] = absdiff[i];
			}

		}
		// sort it for threshold level
		Arrays.sort(absVals);
		Arrays.sort(sortedAbsDiffs);

		// The threshold is a quarter of the mean of the 500 largest absolute samples; e.g. a mean
		// of 20000 gives pulseThreshold 5000.
		for (int i = 0; i < 500; i++) {
			// Reads the 500 largest values, so capturedCount must be at least 500.
			topAbsSum += absVals[capturedCount - 1 - i];
			topDiffMean += sortedAbsDiffs[capturedCount - 1 - i];

		}
		topAbsMean = topAbsSum / 500;
		topDiffMean = topDiffMean / 500;
		pulseThreshold = topAbsMean / 4;
		try {
			// Starting at pWidth + 1 = 7 keeps i - 2 and the window start, i - 5, inside the
			// array. For a trigger at i = 100, the window covers j = 95 to 113, and the recorded
			// index is the one with the steepest rise (or fall), not the highest sample.
			int i = pWidth + 1;
			int e = 0;
			for (; i < capturedCount; i++) {
				// e alternates: after a positive run of three samples above pulseThreshold, the next
				// event must be a negative run, so peaks pair up high/low.
				if (e == 0) {
					if ((capturedSamples[i] > pulseThreshold)
						&& capturedSamples[i - 1] > pulseThreshold
						&& capturedSamples[i - 2] > pulseThreshold) {
						int next = i + 1;
						// check for maxima
						extremeDiff = -10000;
						for (int j = next - pWidth; j < next + 13; j++) {
							if (diffVals[j] > extremeDiff) {
								peak = j;
								extremeDiff = diffVals[j];
							}

						}
						pulseArray.add(peak);
						peak = next;
						e = 1;
					}
				}
				else if ((capturedSamples[i] < 0 - pulseThreshold)
						&& capturedSamples[i - 1] < 0 - pulseThreshold
						&& capturedSamples[i - 2] < 0 - pulseThreshold) {
					int next = i + 1;
					// check for minima
					extremeDiff = 10000;
					for (int j = next - pWidth; j < next + 13; j++) {
						if (diffVals[j] < extremeDiff) {
							peak = j;
							extremeDiff = diffVals[j];
						}

					}
					pulseArray.add(peak);
					peak = next;
					e = 0;
				}
			}
		}
		catch (Exception e2) {
			// the search window can run past the end of the capture
		}
		// Sends each gap between consecutive recorded indices, in samples, always with isHigh
		// true; indices 120, 170 and 230 give 50 and then 60.
		for (int i = 1; i < pulseArray.size(); i++) {
			int interpulse = pulseArray.get(i) - pulseArray.get(i - 1);
			sink.onPulse(interpulse, true);

		}

		// Writes every recorded peak index, one per line.
		if (debugging) {
			FileOutputStream tempFile;
			try {
				tempFile  = new FileOutputStream(Environment.getExternalStorageDirectory() + "/mywave42.txt",false);
				PrintStream tempPrinter = new PrintStream(tempFile);

				for (int i = 0;i < pulseArray.size();i++) {
					tempPrinter.print( pulseArray.get(i) + "\n");
				}
				tempPrinter.close();
				tempFile.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	void runAlgorithm() {
		detectPulses();
		Log.v("ttuu","doAlgo done");
	}

	/**
	 * Pulls bitCount bits (at most 21000, the size of outByte) and renders them into outBuffer as
	 * interleaved stereo. For bitCount 4, that is 104 frames in two blocks using bits 0 and 1,
	 * then 2 and 3: 208 shorts, matching the samplesPerBlock * bitCount that PlaybackTask writes.
	 * b starts at -2 because the boundary at i = 0 advances it to 0.
	 */
	final void fillOutput() {
		bitCount = bitSource.readBitCount();
		boolean[] outByte = new boolean[21000];
		for (int i = 0;i < bitCount;i++) {
			outByte[i] = bitSource.readBit();
		}
		int b = -2;

		// Each block of 52 output samples carries two bits, so bitCount bits fill
		// samplesPerBlock*bitCount/2 sample frames; b moves to the next pair at each block boundary.
		for (int i = 0; i < samplesPerBlock * bitCount / 2 && ! stopRequested; i++) {
			if (i % (toneBothSet.length) == 0) {
				b += 2;
				outIndex = 0;
			}

			if (outByte[b] && outByte[b + 1]) {
				outBuffer[i * 2] = toneBothSet[outIndex++];
			} else if (( ! outByte[b]) && ( ! outByte[b + 1])) {
				outBuffer[i * 2] = toneBothClear[outIndex++];
			} else if (outByte[b] && ( ! outByte[b + 1])) {
				outBuffer[i * 2] = toneFirstSet[outIndex++];
			} else if (( ! outByte[b]) && outByte[b + 1]) {
				outBuffer[i * 2] = toneSecondSet[outIndex++];
			}

			// 21000 Hz carrier sampled at 44100 Hz on the second channel
			outBuffer[i * 2 + 1] = (short) clampSample(Math.sin(((double) phase++) * 2.9919930034188504) * 32786.0);

			// Copies output frames until dumpSamples is nearly full, and ignores them after that.
			if (AudioEngine.debugging) {
				if (dumpCount < dumpSamples.length / 2 - 2) {
					dumpSamples[dumpCount * 2] = outBuffer[i * 2];
					dumpSamples[dumpCount * 2 + 1] = outBuffer[i * 2 + 1];
					dumpCount++;
				}
			}
		}

		// Keeps the carrier counter bounded between fills.
		phase %= 9261000 * 100;
	}

	/**
	 * Ring of recent absolute input samples, with its write index and running sum; processInput
	 * owns all three.
	 */
	int[] energyWindow = new int[1024];
	int windowIndex = 0;
	int windowSum = 0;
	int highThreshold;
	int lowThreshold;
	{
		// Set windowSum sense
		highThreshold = energyWindow.length * 10000;
		lowThreshold = energyWindow.length * 200;
	}

}
