package com.drariro.android.lovewalk.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

	private final List<int[]> sent = new ArrayList<int[]>();
	private final List<int[]> received = new ArrayList<int[]>();

	private int[] frame(int... data) {
		PacketCodec sender = new PacketCodec();
		sender.setPacketWriter(new PacketWriter() {
			public void writePacket(int[] bytes) {
				sent.add(bytes);
			}
		});
		for (int b : data) {
			sender.writeByte(b);
		}
		sender.sendPacket();
		return sent.get(sent.size() - 1);
	}

	private void parse(int[] bytes) {
		PacketCodec receiver = new PacketCodec();
		receiver.setPacketListener(new PacketListener() {
			public void onPacket(int[] packet) {
				received.add(packet);
			}
		});
		for (int b : bytes) {
			receiver.parseByte(b);
		}
	}

	@Test
	public void framesEscapeMarkersAndSumTheirBytes() {
		int[] bytes = frame(0x01, 0xDD, 0x02);
		// ten 0xAA, 0xDD, size (escaped data + checksum), 01 CC DD 02, checksum, ten 0xAA
		assertEquals(10 + 2 + 4 + 1 + 10, bytes.length);
		assertEquals(0xAA, bytes[9]);
		assertEquals(0xDD, bytes[10]);
		assertEquals(5, bytes[11]);
		assertArrayEquals(new int[] {0x01, 0xCC, 0xDD, 0x02}, java.util.Arrays.copyOfRange(bytes, 12, 16));
		assertEquals((0x01 + 0xCC + 0xDD + 0x02) & 0xFF, bytes[16]);
		assertEquals(0xAA, bytes[17]);
	}

	@Test
	public void parsedFrameGivesBackTheData() {
		parse(frame(0x01, 0xDD, 0xCC, 0x02, 0x7F));
		assertEquals(1, received.size());
		assertArrayEquals(new int[] {0x01, 0xDD, 0xCC, 0x02, 0x7F}, received.get(0));
	}

	@Test
	public void frameWithAWrongChecksumIsDropped() {
		int[] bytes = frame(0x10, 0x20, 0x30);
		bytes[13] ^= 0x01;
		parse(bytes);
		assertEquals(0, received.size());
	}
}
