package standin.device;

import com.drariro.android.lovewalk.decoder.BitStreamDecoder;
import com.drariro.android.lovewalk.decoder.StartListener;
import com.drariro.android.lovewalk.decoder.ValueListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The audio jack's line for the device stand-in: a Robolectric shadow of the app's BitStreamDecoder
 * (the tone line) at its byte layer, so no tones are played or heard. Each byte the app queues for
 * the line reaches the plugged-in StepDevice (completed at once), which reads the app's packets
 * (AA preamble, DD, size, data with CC escapes, checksum); the device's frames come back as such
 * packets, byte by byte, where the line hands received bytes up (the app's parser restarts on an
 * unescaped DD, so a frame whose packet checksum is DD is lost, as on the line). A test declares it with
 * {@code @Config(shadows = AudioJackLine.class,
 * instrumentedPackages = "com.drariro.android.lovewalk.decoder")}.
 */
@Implements(BitStreamDecoder.class)
public class AudioJackLine {
    /** The device on the jack (StepDevice.plugIn). */
    public static volatile StepDevice device;

    private ValueListener received;
    private StartListener sent;
    private final Queue<Integer> heard = new ConcurrentLinkedQueue<>();
    private PipedOutputStream toDevice;
    // reading the app's packets: remaining = -1 awaits the size, 0 is between packets
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private int remaining;
    private int sum;
    private boolean escaped;

    @Implementation
    protected void setCountListener(ValueListener listener) {
        received = listener;
    }

    @Implementation
    protected void setCompletionListener(StartListener listener) {
        sent = listener;
    }

    /** The app's audio starts: the device, if one is plugged in, starts its session. */
    @Implementation
    protected void start() throws IOException {
        if (device != null) {
            toDevice = new PipedOutputStream();
            device.session(new PipedInputStream(toDevice, 4096), new Speaker());
        }
    }

    @Implementation
    protected void stop() throws IOException {
        if (toDevice != null) {
            toDevice.close();
        }
    }

    @Implementation
    protected void setThreshold(int threshold) {
    }

    /** One byte the app sends on the line. */
    @Implementation
    protected void addSample(int level) throws IOException {
        int b = level & 0xff;
        if (remaining == 1) { // the checksum
            remaining = 0;
            if ((sum & 0xff) == b && toDevice != null) {
                toDevice.write(packet.toByteArray());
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
        sent.onReady();
    }

    @Implementation
    protected int takeByte() {
        Integer b = heard.poll();
        return b == null ? -1 : b;
    }

    /** The device's side of the line: each frame goes out as one packet. */
    private class Speaker extends OutputStream {
        @Override
        public void write(int b) throws IOException {
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            try {
                Thread.sleep(20); // the line turns around before the device's answer is heard
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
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
            int count = 0;
            for (int i = 0; i < 10; i++, count++) {
                heard.add(0xAA);
            }
            heard.add(0xDD);
            heard.add(data.size() + 1);
            count += 2;
            for (byte value : data.toByteArray()) {
                heard.add(value & 0xff);
                count++;
            }
            heard.add(checksum & 0xff);
            count++;
            for (int i = 0; i < 10; i++, count++) {
                heard.add(0xAA);
            }
            received.onValue(count);
        }
    }
}
