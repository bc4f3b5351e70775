package com.drariro.android.lovewalk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.drariro.android.lovewalk.bluetooth.crc.Crc16;
import com.drariro.android.lovewalk.bluetooth.format.ByteHexFormatter;
import com.drariro.android.lovewalk.bluetooth.output.PacketBuilder;
import com.drariro.android.lovewalk.bluetooth.packet.PacketConstants;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;

public class FrameTest {

	private static void assertCrcTrailer(byte[] frame) {
		byte[] copy = frame.clone();
		Crc16.appendChecksum(copy, copy.length - 2);
		assertArrayEquals(Arrays.toString(frame), frame, copy);
	}

	@Test
	public void checksumIsCrc16KermitLowByteFirst() {
		byte[] b = Arrays.copyOf("123456789".getBytes(), 11);
		Crc16.appendChecksum(b, 9);
		assertEquals((byte) 0x89, b[9]);
		assertEquals((byte) 0x21, b[10]);
	}

	@Test
	public void fixedFramesCarryTheirChecksum() {
		for (byte[] frame : new byte[][] {PacketConstants.sessionPacket, PacketConstants.connectRequestPacket,
				PacketConstants.connectAckSuccessPacket, PacketConstants.connectAckFailPacket,
				PacketConstants.statusRequestPacket, PacketConstants.queryPacket,
				PacketConstants.disconnectAckSuccessPacket, PacketConstants.disconnectAckFailPacket,
				PacketConstants.dataPacket, PacketConstants.errorPacket}) {
			assertEquals((byte) 0xA7, frame[0]);
			assertEquals((byte) 0xB8, frame[1]);
			assertEquals(frame.length, frame[7] & 0xff);
			assertCrcTrailer(frame);
		}
	}

	@Test
	public void builtFramesHaveHeaderLengthTypeAndChecksum() {
		PacketBuilder builder = new PacketBuilder();
		byte[] ack = builder.buildAckPacket();
		byte[] command = builder.buildCommandPacket((byte) 0x05);
		byte[] request = builder.buildRequestPacket((byte) 0x07);
		assertArrayEquals(new byte[] {(byte) 0xA7, (byte) 0xB8, 0, 1, 0, 0, 0, 12, 2, 0}, Arrays.copyOf(ack, 10));
		assertEquals(8, command[8]);
		assertEquals(5, command[9]);
		assertEquals(44, request.length);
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
		assertEquals(before.get(Calendar.YEAR), ((time[10] & 0xff) << 8) | (time[11] & 0xff));
		assertEquals(before.get(Calendar.MONTH) + 1, time[12]);
		assertEquals(before.get(Calendar.DAY_OF_MONTH), time[13]);
		assertCrcTrailer(time);
	}

	@Test
	public void hexAndUnitFormatting() {
		assertEquals("FF", ByteHexFormatter.byteToHex((byte) -1));
		assertEquals("0A", ByteHexFormatter.byteToHex((byte) 10));
		byte[] bytes = {0x01, (byte) 0xAB, 0x02, 0x03, 0x04};
		assertEquals("01AB02030", ByteHexFormatter.bytesToHex(bytes).substring(0, 9));
		assertEquals("020304", ByteHexFormatter.bytesToHexRange(bytes, 2, 3));
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			assertEquals("999.5", ByteHexFormatter.formatDistance(null, 999.5));
			assertEquals("1.23", ByteHexFormatter.formatDistance(null, 1234));
		} finally {
			Locale.setDefault(saved);
		}
		assertEquals("1'2'5''", ByteHexFormatter.formatDuration(null, 3725));
		assertEquals("2'5''", ByteHexFormatter.formatDuration(null, 125));
		assertEquals("45''", ByteHexFormatter.formatDuration(null, 45));
	}
}
