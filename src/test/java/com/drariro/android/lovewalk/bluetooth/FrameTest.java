/*
 * Checks frames from PacketBuilder byte by byte, and checks Crc16.appendChecksum against a known
 * input. assertCrcTrailer recomputes the checksum over all but the last two bytes of a copy, so it
 * passes only when a frame ends in its own checksum.
 */
package com.drariro.android.lovewalk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.drariro.android.lovewalk.bluetooth.crc.Crc16;
import com.drariro.android.lovewalk.bluetooth.output.PacketBuilder;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Test;

public class FrameTest {

	private static void assertCrcTrailer(byte[] frame) {
		byte[] copy = frame.clone();
		Crc16.appendChecksum(copy, copy.length - 2);
		assertArrayEquals(Arrays.toString(frame), frame, copy);
	}

	@Test
	public void checksumIsCrc16KermitLowByteFirst() {
		// Nine ASCII digits plus two zero bytes for the checksum; the value 0x2189 is expected at
		// indexes 9 and 10, low byte first.
		byte[] b = Arrays.copyOf("123456789".getBytes(), 11);
		Crc16.appendChecksum(b, 9);
		assertEquals((byte) 0x89, b[9]);
		assertEquals((byte) 0x21, b[10]);
	}

	@Test
	public void builtFramesHaveHeaderLengthTypeAndChecksum() {
		PacketBuilder builder = new PacketBuilder();
		byte[] ack = builder.buildAckPacket();
		byte[] command = builder.buildCommandPacket((byte) 0x05);
		byte[] request = builder.buildRequestPacket((byte) 0x07);
		assertArrayEquals(new byte[] {(byte) 0xA7, (byte) 0xB8, 0, 1, 0, 0, 0, 12, 2, 0}, Arrays.copyOf(ack, 10));
		// Byte 8 holds the frame kind (ack 2, command 8, time 4), and byte 9 holds the code passed
		// to the builder.
		assertEquals(8, command[8]);
		assertEquals(5, command[9]);
		assertEquals(44, request.length);
		// Byte 7 holds the frame length: 0x2c = 44.
		assertEquals(0x2c, request[7]);
		assertEquals(7, request[9]);
		for (byte[] frame : new byte[][] {builder.buildSetupPacket(), ack, command, request}) {
			assertCrcTrailer(frame);
		}
	}

	@Test
	public void timeFrameCarriesTheClock() {
		Calendar before = Calendar.getInstance();
		byte[] time = new PacketBuilder().buildTimePacket();
		assertEquals(20, time.length);
		assertEquals(4, time[8]);
		// The year takes two bytes, high byte first; Calendar months start at 0, hence the +1.
		assertEquals(before.get(Calendar.YEAR), ((time[10] & 0xff) << 8) | (time[11] & 0xff));
		assertEquals(before.get(Calendar.MONTH) + 1, time[12]);
		assertEquals(before.get(Calendar.DAY_OF_MONTH), time[13]);
		assertCrcTrailer(time);
	}
}
