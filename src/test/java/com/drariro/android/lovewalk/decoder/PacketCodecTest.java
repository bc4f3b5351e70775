package com.drariro.android.lovewalk.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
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
		assertArrayEquals(new int[] {0x01, 0xCC, 0xDD, 0x02}, Arrays.copyOfRange(bytes, 12, 16));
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

	/** The half-bits the sender puts on the line for these bytes: ten idle bits before each. */
	private static List<Boolean> lineOf(int... bytes) {
		BitStreamDecoder line = new BitStreamDecoder();
		for (int b : bytes) {
			line.queueByte(b);
		}
		SendStateRunner sender = new SendStateRunner(line);
		List<Boolean> halves = new ArrayList<Boolean>();
		for (int i = 0; i < (bytes.length + 1) * 40; i++) {
			halves.add(sender.readBit());
		}
		return halves;
	}

	/** What the decoder reads from the spacings between the line's edges (18 samples a half-bit). */
	private static List<Integer> heard(List<Boolean> halves) {
		BitStreamDecoder decoder = new BitStreamDecoder();
		DecoderSampleHandler pulses = new DecoderSampleHandler(decoder);
		int run = 1;
		for (int i = 1; i < halves.size(); i++) {
			if (halves.get(i).equals(halves.get(i - 1))) {
				run++;
			} else {
				pulses.onPulse(run * 18, halves.get(i - 1));
				run = 1;
			}
		}
		List<Integer> bytes = new ArrayList<Integer>();
		for (int b; (b = decoder.takeByte()) >= 0;) {
			bytes.add(b);
		}
		return bytes;
	}

	@Test
	public void lineCodingCarriesBytesAndDropsOneWithABadParity() {
		// each byte: a start bit, eight data bits (lowest first), a parity bit; each bit as (not bit, bit)
		List<Boolean> halves = lineOf(0x00, 0xA7, 0xFF, 0x01, 0x80, 0x55);
		assertEquals(Arrays.asList(0x00, 0xA7, 0xFF, 0x01, 0x80, 0x55), heard(halves));

		int start = 1; // the first start bit (1, 0) follows an idle bit's (0, 1)
		while (halves.get(start) != halves.get(start - 1)) {
			start++;
		}
		halves.set(start + 2, !halves.get(start + 2)); // the first byte's lowest bit, flipped
		halves.set(start + 3, !halves.get(start + 3));
		assertEquals(Arrays.asList(0xA7, 0xFF, 0x01, 0x80, 0x55), heard(halves));
	}
}
