package standin.device;

import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The audio jack, at the host's audio layer, for the device stand-in: Robolectric's AudioTrack shadow
 * given the one write the app plays with, write(short[], ...), which it lacks. What the app plays
 * reaches the plugged-in StepDevice, and what the device sends comes back through the app's
 * AudioRecord (ShadowAudioRecord's source). The device's side of the line:
 * <ul>
 * <li>hearing: the left channel in blocks of 52 samples, each the nearest of the four tones (420 Hz
 * half waves, 840 Hz waves) for two bits; idle bits alternate, a byte starts where two ones meet
 * and runs ten bit pairs (each the bit inverted, then the bit): start 0, eight data bits least
 * significant first, a parity bit that makes the ones even; the bytes read as packets (AA
 * preamble, DD, size, data with CC escapes, checksum) go to the device.</li>
 * <li>answering: each frame goes out as one such packet, in one burst: a square wave whose level
 * swings are the pulses the app times, 18 samples apart (the app's capture opens on it), then per
 * byte a start of 36, each bit as 36 where it differs from the bit before or 18+18 where it
 * repeats, the parity bit and two swings of 18 that the app skips; then quiet until the app's
 * capture closes. The app's parser restarts on an unescaped DD, so a frame whose packet checksum
 * is DD is lost, as on the line.</li>
 * </ul>
 * The device's session starts with the first tones an AudioTrack plays while it is plugged in. A test
 * declares it with {@code @Config(shadows = AudioJackLine.class)}.
 */
@Implements(AudioTrack.class)
public class AudioJackLine extends ShadowAudioTrack {
    /** The device on the jack (StepDevice.plugIn). */
    public static volatile StepDevice device;

    private static final int BLOCK = 52;
    private static final int LEVEL = 20000;
    private static final short[][] TONES = new short[4][BLOCK]; // by bit pair: 00, 01, 10, 11

    static {
        for (int k = 0; k < BLOCK; k++) {
            TONES[3][k] = (short) (Math.sin(k * 2 * Math.PI * 420 / 44100) * 32767);
            TONES[0][k] = (short) (Math.sin((k + BLOCK) * 2 * Math.PI * 420 / 44100) * 32767);
            TONES[2][k] = (short) (Math.sin(k * 4 * Math.PI * 420 / 44100) * 32767);
            TONES[1][k] = (short) (Math.sin((k + BLOCK / 2) * 4 * Math.PI * 420 / 44100) * 32767);
        }
    }

    private PipedOutputStream toDevice;
    private final short[] block = new short[BLOCK];
    private int filled;
    // hearing bits: the last bit, and the bit pairs of the byte being heard and their count (-1: idle)
    private int lastBit;
    private int frame;
    private int frameBits = -1;
    // reading the app's packets: remaining = -1 awaits the size, 0 is between packets
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private int remaining;
    private int sum;
    private boolean escaped;

    /** The app's tones, stereo frames; the device, if one is plugged in, hears the left channel. */
    @Implementation
    public int write(short[] audioData, int offsetInShorts, int sizeInShorts) {
        try {
            if (toDevice == null && device != null) {
                toDevice = new PipedOutputStream();
                Speaker speaker = new Speaker();
                ShadowAudioRecord.setSourceProvider(record -> speaker);
                device.session(new PipedInputStream(toDevice, 4096), speaker);
            }
            for (int i = offsetInShorts; toDevice != null && i < offsetInShorts + sizeInShorts; i += 2) {
                block[filled++] = audioData[i];
                if (filled == BLOCK) {
                    filled = 0;
                    int pair = nearestTone();
                    bit(pair >> 1);
                    bit(pair & 1);
                }
            }
        } catch (IOException e) {
            // the device no longer listens: the tones go nowhere
        }
        return sizeInShorts;
    }

    /** The tone the block is nearest to, as its bit pair. */
    private int nearestTone() {
        int best = 0;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int t = 0; t < 4; t++) {
            double score = 0;
            for (int k = 0; k < BLOCK; k++) {
                score += (double) block[k] * TONES[t][k];
            }
            if (score > bestScore) {
                best = t;
                bestScore = score;
            }
        }
        return best;
    }

    private void bit(int bit) throws IOException {
        if (frameBits < 0 && bit == 1 && lastBit == 1) {
            frameBits = 0;
            frame = 0;
        }
        lastBit = bit;
        if (frameBits < 0) {
            return;
        }
        frame |= bit << frameBits++;
        if (frameBits == 20) {
            frameBits = -1;
            int value = 0;
            boolean good = true;
            for (int k = 0; k < 10; k++) {
                good &= (frame >> 2 * k & 1) != (frame >> 2 * k + 1 & 1);
                value |= (frame >> 2 * k + 1 & 1) << k;
            }
            if (good && (value & 1) == 0 && Integer.bitCount(value) % 2 == 0) {
                heard(value >> 1 & 0xff);
            }
        }
    }

    /** One byte the device heard on the line. */
    private void heard(int b) throws IOException {
        if (remaining == 1) { // the checksum
            remaining = 0;
            if ((sum & 0xff) == b) {
                toDevice.write(packet.toByteArray());
                toDevice.flush();
            }
        } else if (b == 0xDD && !escaped) {
            remaining = -1;
            packet.reset();
        } else if (remaining == -1) {
            remaining = b;
            sum = 0;
        } else if (remaining > 1) {
            remaining--;
            sum += b;
            escaped = b == 0xCC && !escaped;
            if (!escaped) {
                packet.write(b);
            }
        }
    }

    /** The device's side of the line: each frame goes out as one packet, as samples the app records. */
    private static class Speaker extends OutputStream implements ShadowAudioRecord.AudioRecordSource {
        private final BlockingQueue<short[]> bursts = new LinkedBlockingQueue<>();
        private short[] burst = new short[0];
        private int read;

        @Override
        public void write(int b) {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            for (int i = off; i < off + len; i++) {
                int value = b[i] & 0xff;
                if (value == 0xCC || value == 0xDD) {
                    data.write(0xCC);
                }
                data.write(value);
            }
            int checksum = 0;
            for (byte value : data.toByteArray()) {
                checksum += value & 0xff;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < 10; i++) {
                out.write(0xAA);
            }
            out.write(0xDD);
            out.write(data.size() + 1);
            out.write(data.toByteArray(), 0, data.size());
            out.write(checksum);
            for (int i = 0; i < 10; i++) {
                out.write(0xAA);
            }
            bursts.add(burst(out.toByteArray()));
        }

        /** The packet's bytes as level swings: the spans between them, in samples. */
        private static short[] burst(byte[] bytes) {
            List<Integer> spans = new ArrayList<>(Collections.nCopies(60, 18));
            for (byte value : bytes) {
                int bits = (value & 0xff) << 1 | (Integer.bitCount(value & 0xff) & 1) << 9; // start 0, data, parity
                spans.add(36);
                for (int k = 1; k < 10; k++) {
                    spans.addAll((bits >> k & 1) != (bits >> (k - 1) & 1) ? List.of(36) : List.of(18, 18));
                }
                spans.addAll(List.of(18, 18));
            }
            spans.add(18); // the level after the last swing
            short[] samples = new short[spans.stream().mapToInt(Integer::intValue).sum() + 2048]; // then quiet
            int at = 0;
            int level = LEVEL;
            for (int span : spans) {
                for (int k = 0; k < span; k++) {
                    samples[at++] = (short) level;
                }
                level = -level;
            }
            return samples;
        }

        /** The app's AudioRecord reads what the device sends; nothing for a while is silence not yet due. */
        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            try {
                if (read == burst.length) {
                    short[] next = bursts.poll(10, TimeUnit.MILLISECONDS);
                    if (next == null) {
                        return 0;
                    }
                    burst = next;
                    read = 0;
                }
            } catch (InterruptedException e) {
                return 0;
            }
            int count = Math.min(sizeInShorts, burst.length - read);
            System.arraycopy(burst, read, audioData, offsetInShorts, count);
            read += count;
            return count;
        }
    }
}
