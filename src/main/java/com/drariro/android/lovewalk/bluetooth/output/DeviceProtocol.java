/*
 * Reassembles byte chunks from a pedometer connection into frames and answers them. onReceive
 * appends to a 1024-byte buffer, and checkFrameLength reads the big-endian length at bytes 6 and 7
 * once eight bytes are in. dispatchFrame then copies each complete frame out and switches on its
 * type byte 8 and its sub-code byte 9. Handlers parse records into LoveWalkDatabase rows,
 * broadcast intents through the given context, and write ack, time or request packets from
 * PacketBuilder straight to the output stream. The public record and store methods save values
 * passed in from elsewhere without touching the buffer.
 */
package com.drariro.android.lovewalk.bluetooth.output;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.drariro.android.lovewalk.bluetooth.packet.PacketConstants;
import com.drariro.android.lovewalk.database.LoveWalkDatabase;
import com.drariro.android.lovewalk.http.MessageFetchThread;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

public class DeviceProtocol {
	/**
	 * Starts at 5; syncDeviceType sets it before the model string is built.
	 */
	private Integer deviceModel = 5;
	private Time time;
	private int hour;
	private int minute;
	private int second;
	/**
	 * Half the seconds since midnight, as computed by recordExercise and recordWalk; e.g. 13:30:10
	 * gives 48610, stored as 24305.
	 */
	private long secondsOfDay;
	private int frameLength;
	private int bufferPos;
	private PacketBuilder packetBuilder;
	/**
	 * Holds the frame being handled; kept apart from buffer because dispatchFrame shifts the
	 * buffer's leftover bytes down before the handlers read the frame.
	 */
	private byte[] frame;
	private byte[] buffer;
	private OutputStream out;
	private boolean frameReady;
	private LoveWalkDatabase db;
	private Context context = null;
	AcceptedConnectionThread connectionThread = null;

	private void checkFrameLength() {
		if (!frameReady) {
			// bytes 6 and 7 of the header hold the frame length
			if (bufferPos == 8) {
				// Length is big-endian: bytes 0x01 and 0x2C give 1*256+44 = 300.
				frameLength = (0x00ff & (int) buffer[6]) * 256
						+ (0x00ff & (int) buffer[7]);
				frameReady = true;
				if (!frameLengthInRange()) {
					resetBuffer();
				}
				return;
			} else {
				// One chunk can carry the header and more, so the length is also read here once
				// bufferPos passes 8.
				if (bufferPos > 8) {
					frameLength = (0x00ff & (int) buffer[6]) * 256
							+ (0x00ff & (int) buffer[7]);
					frameReady = true;
					if (!frameLengthInRange()) {
						resetBuffer();
						return;
					}
				}
			}
		}
		// Dispatch waits until the whole declared frame is buffered; bytes past frameLength are
		// kept for the next frame.
		if (frameReady && bufferPos >= frameLength) {
			dispatchFrame();
		}
	}

	private boolean frameLengthInRange() {
		// Allowed lengths are 8 to 1024: shorter cannot hold the header, longer would not fit the
		// buffer.
		return frameLength >= 8 && frameLength <= buffer.length;
	}

	private void resetBuffer() {
		// Drops everything buffered, including any partial next frame, so the next chunk is read
		// as a new header.
		bufferPos = 0;
		frameReady = false;
	}

	private void saveSample(String date, long step, long calorie, long distance) {
		// Each save opens its own database instance and closes it before returning.
		db = new LoveWalkDatabase();
		db.saveDayStep(date, step, calorie, distance);
		db.close();
	}

	private void saveSample(String date, long step, long calorie,
			long distance, long level) {
		db = new LoveWalkDatabase();
		db.saveDayStep(date, step, calorie, distance, level);
		db.close();
	}

	private void saveBytes(String date, byte[] recordData) {
		db = new LoveWalkDatabase();
		// Strips the first 10 bytes, so recordData must hold at least 10; e.g. a 124-byte copy
		// leaves 114 bytes.
		byte[] data = new byte[recordData.length - 10];
		System.arraycopy(recordData, 10, data, 0, data.length);

		db.saveRawBlob(date, data);
		db.close();
	}

	private void sendBytes(byte[] packet) throws IOException {
		// Writes on the caller's thread; each sender catches the IOException, prints it and
		// carries on.
		out.write(packet, 0, packet.length);
	}

	private ArrayList queryRecords(int deviceType) {
		LoveWalkDatabase db = new LoveWalkDatabase();
		// Rows come back as String arrays; syncDeviceType compares index 0 with the connection
		// address.
		ArrayList devices = db.getDeviceHistory(0, deviceType);

		db.close();

		return devices;
	}

	/**
	 * The frame is parsed from its own copy of the bytes; what follows it moves to the buffer's
	 * start and is checked after this frame is handled.
	 */
	private void dispatchFrame() {
		// DATAONE is broadcast for every complete frame, including unknown types.
		context.sendBroadcast(new Intent("DeviceWrapper.DATAONE"));
		// Example: 50 bytes buffered with a 36-byte frame leaves bufferPos 14; those 14 bytes move
		// to index 0 before the switch, so handlers must read frame, not buffer.
		bufferPos -= frameLength;
		frameReady = false;
		System.arraycopy(buffer, 0, frame, 0, frameLength);
		System.arraycopy(buffer, frameLength, buffer, 0, bufferPos);

		switch (frame[8]) {
		case 0x08:
			// 0x08 类型的指令
			handleCommand();
			break;
		case 0x04:
			// 0x04 类型的数据，回复确认
			handleDataReply();
			break;
		case 0x01:
			// 状态请求 send返回ack包
			answerStatusRequest();
			break;
		case 0x02:
			// 握手包 获取设备类型
			syncDeviceType();
			break;
		default:
			break;
		}
		// Leftover bytes with a full header are checked at once, so several frames from one chunk
		// are handled in one onReceive call; fewer than 8 wait for more input.
		if (bufferPos >= 8) {
			checkFrameLength();
		}
	}

	private void saveSampleRaw(String date, long step, long calorie,
			long distance, long level) {
		db = new LoveWalkDatabase();
		db.saveDeviceDayStep(date, step, calorie, distance, level);
		db.close();
	}

	private void saveBytesRaw(String date, byte[] recordData) {
		db = new LoveWalkDatabase();
		db.saveRawBlob(date, recordData);
		db.close();
	}

	private void parseDetailRecord(byte[] frame) {
		// Year is one byte plus 2000; month and day follow at bytes 12 and 13.
		String timeStr = String.format("%1$04d-%2$02d-%3$02d",
				(0x00ff & (int) frame[11]) + 2000,
				0x00ff & (int) frame[12], 0x00ff & (int) frame[13]);
		// Power, weight and stride only go into the broadcast text; saveSample does not receive
		// them.
		int power = (0x00ff & (int) frame[22]);
		int weight = (0x00ff & (int) frame[23]);
		int stride = (0x00ff & (int) frame[24]);
		// Calories are a four-byte big-endian count scaled by 100; e.g. bytes 00 00 01 2C give 300
		// and store 30000.
		long cal = 100L * ((0x00ff & (int) frame[25]) * 0x1000000
				+ (0x00ff & (int) frame[26]) * 0x10000
				+ (0x00ff & (int) frame[27]) * 0x00100
				+ (0x00ff & (int) frame[28]));
		// Steps at bytes 29 to 32 and distance at 33 to 36 use the same big-endian layout,
		// unscaled.
		long step = (0x00ff & (int) frame[29]) * 0x1000000
				+ (0x00ff & (int) frame[30]) * 0x10000
				+ (0x00ff & (int) frame[31]) * 0x00100
				+ (0x00ff & (int) frame[32]);
		long distance = (0x00ff & (int) frame[33]) * 0x1000000
				+ (0x00ff & (int) frame[34]) * 0x10000
				+ (0x00ff & (int) frame[35]) * 0x00100
				+ (0x00ff & (int) frame[36]);
		// 保存数据
		saveSample(timeStr, step, cal, distance);
		// 接受数据定义
		String timeData = "时间:" + timeStr;
		String powerData = "电量:" + power;
		String weightData = "体重" + weight;
		String strideData = "步幅" + stride;
		String caloData = "消耗卡路里:" + cal;
		String stepData = "总步数:" + step;
		String distanceData = "总距离:" + distance;
		// 广播数据
		Intent intent = new Intent("com.drariro.android.lovewalk.BT_DATA");
		Bundle bundle = new Bundle();
		String mathData = "当前记录信息如下:" + timeData + powerData + weightData
				+ strideData + caloData + stepData + distanceData;
		bundle.putString("data", mathData);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	private void answerStatusRequest() {
		// Sub-codes 0x00, 0x01 and 0x0d are acked; 0x03 only logs and other values get no reply.
		switch (frame[9]) {
		case 0x00:
		case 0x01:
			try {
				sendBytes(packetBuilder.buildAckPacket());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			break;
		case 0x03:
			// 设备断连
			Log.v("BlutTooth", "Disconnect");

			break;
		case 0x0d:
			// 发送ack
			try {
				sendBytes(packetBuilder.buildAckPacket());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void saveBytesRecord(String date, byte[] recordData) {
		db = new LoveWalkDatabase();

		db.saveDeviceRawBlob(date, recordData);
		db.close();
	}

	private void syncDeviceType() {
		try {
			// The time packet goes out first, so a failed write skips both the model update and
			// the history write.
			sendBytes(packetBuilder.buildTimePacket());
			// Only bytes 5, 7, 0xa6 and 8 update lastDeviceModel; other values leave it unchanged.
			switch (frame[62]) {
			case 0x05:
				deviceModel = Integer.valueOf(PacketConstants.lastDeviceModel = 5);
				break;
			case 0x07:
				deviceModel = Integer.valueOf(PacketConstants.lastDeviceModel = 7);
				break;
			case (byte) 0xa6:
				deviceModel = Integer.valueOf(PacketConstants.lastDeviceModel = 166);
				break;
			case 0x08:
				deviceModel = Integer.valueOf(PacketConstants.lastDeviceModel = 8);
				break;
			}
			deviceModel = Integer.valueOf(166);
			String model = deviceModel.toString();
			SharedPreferences preferences = context.getSharedPreferences("com.drariro.android.lovewalk_preferences",
					Context.MODE_PRIVATE); 
				// DeviceType defaults to 1 when unset, which skips the history write below.
				int deviceType = preferences.getInt("DeviceType", 1);
		boolean knownDevice = false;
			// 该设备是否已有历史记录
			Iterator<?> devices = queryRecords(deviceType).iterator();
			while (devices.hasNext()) {
				String[] device = (String[]) devices.next();
				if (device[0].equalsIgnoreCase(connectionThread.address)) {
					knownDevice = true;
					break;
				}
			}

			// Only types 0 and 2 record history; an existing row for this address is deleted first
			// so the address keeps one row, with model text such as 166.2.
			if ((deviceType 
					== 2) || deviceType == 0) {
				String modelAndType = model + "." + deviceType;
				LoveWalkDatabase db = new LoveWalkDatabase();
				if (knownDevice) {
					db.deleteDeviceHistory(connectionThread.address);
				}
				db.saveDeviceHistory(connectionThread.address, connectionThread.deviceName, modelAndType);
				db.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

	}

	private void handleDataReply() {
		sendAck();
	}

	private void sendAck() {
		try {
			// Command code 0x01 is the reply sent after data frames and after every record type.
			sendBytes(packetBuilder.buildCommandPacket((byte) 0x01));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	private void handleCommand() {
		// Byte 9 selects the action within a 0x08 command frame.
		switch (frame[9]) {
		// 同步完成
		case 0x00:
			// Ends a sync: request 0x03 is sent, then DATAOK is broadcast and the connection
			// thread is told.
			sendFinish();
			context.sendBroadcast(new Intent("DeviceWrapper.DATAOK"));
			connectionThread.onSyncFinished();
			break;
		case 0x01:
			handlePedometerRecord();
			break;
		case 0x02:
			handleDate();
			break;
		case 0x03:
			handleSleepRecord();
			break;
		default:
			break;
		}
	}

	private void sendFinish() {
		try {
			sendBytes(packetBuilder.buildRequestPacket((byte) 0x03));
			// Starts only when the request write succeeded.
			new MessageFetchThread().start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void handlePedometerRecord() {
		parseDetailRecord(frame);
		sendAck();
	}

	private void handleDate() {
		String recordDate = String.format("%1$04d-%2$02d-%3$02d",
				(0x00ff & (int) frame[10]) * 256 + (0x00ff & (int) frame[11]),
				0x00ff & (int) frame[13], 0x00ff & (int) frame[14]);
		// Only this frame, less its CRC, so the blob holds whole 114-byte records.
		saveBytes(recordDate, Arrays.copyOf(frame, frameLength - 2));
		sendAck();
	}

	private void handleSleepRecord() {
		parseDetailRecord(frame);
		sendAck();
		// Sleep frames reuse the pedometer parser; the brief-screen broadcast follows the ack.
		openPedBrief();
	}

	private void openPedBrief() {
		Intent intent = new Intent("com.lovefit.ui.ped.PedBriefActivity");
		context.sendBroadcast(intent);
	}

	public DeviceProtocol(OutputStream outputStream, Context context,
			AcceptedConnectionThread thread) {
		connectionThread = thread;
		frameReady = false;
		// Both arrays are 1024 bytes, the upper bound checked by frameLengthInRange.
		frame = new byte[1024];
		buffer = new byte[1024];
		frameLength = 0;
		bufferPos = 0;
		out = outputStream;
		this.context = context;

		packetBuilder = new PacketBuilder();
		time = new Time();
	}

	/**
	 * Transport 2 (BLE) sends the setup packet; any other transport sends a request with code 0x00.
	 */
	public void sendRequest(int transport) {
		if (transport == 2) {
			try {
				sendBytes(packetBuilder.buildSetupPacket());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				sendBytes(packetBuilder.buildRequestPacket((byte) 0x00));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void recordExercise(Date date, int steps, int calories,
			int reserved) {
		String date_str = new SimpleDateFormat("yyyy-MM-dd").format(date);
		// 步幅按 75cm 计算距离
		long distanceMeters = steps * 75 / 100;

		time.setToNow();
		hour = time.hour;
		minute = time.minute;
		second = time.second;
		secondsOfDay = hour * 3600 + minute * 60 + second;
		secondsOfDay /= 2;

		// Calories are scaled by 100 to match parseDetailRecord, and the level argument receives
		// secondsOfDay.
		saveSample(date_str, steps, calories * 100, distanceMeters,
				secondsOfDay);
		openPedBrief();
	}

	public void storeHealthData(Date date, int hour, int[] data) {
		String date_str;
		// Only bytes 0 to 29 are filled: year, month, day, hour, then 12 values in little-endian
		// pairs; data must hold at least 12 entries.
		byte[] array = new byte[114];
		date_str = new SimpleDateFormat("yyyy-MM-dd").format(date);

		int year = date.getYear() + 1900;

		array[0] = (byte) ((year >> 8) & 0xff);
		array[1] = (byte) (year & 0xff);

		array[2] = (byte) (0);

		array[3] = (byte) (date.getMonth() + 1);
		array[4] = (byte) (date.getDate());

		array[5] = (byte) (hour & 0xff);
		for (int i = 0; i < 12; i++) {
			// Each value is stored low byte first; e.g. 300 becomes 0x2C then 0x01.
			array[6 + i * 2] = (byte) (data[i] & 0xff);
			array[6 + i * 2 + 1] = (byte) (data[i] / 256);
		}
		SharedPreferences preferences = context.getSharedPreferences("com.drariro.android.lovewalk_preferences",
				Context.MODE_PRIVATE); 
		String isLogin = preferences.getString("isLogin", null);
		// Without an isLogin preference nothing is stored; "yes" goes to the raw blob, any other
		// value to the device blob.
		if (isLogin != null) {

			if (isLogin.equals("yes")) {
				saveBytesRaw(date_str, array);
			} else {
				saveBytesRecord(date_str, array);
			}
		}

	}

	public void onReceive(byte[] packet, int length) {
		// A chunk with a bad length, or one that would overrun the buffer, clears all buffered
		// bytes and is itself dropped.
		if (packet == null || length < 0 || length > packet.length
				|| length > buffer.length - bufferPos) {
			resetBuffer();
			return;
		}
		System.arraycopy(packet, 0, buffer, bufferPos, length);
		bufferPos += length;
		checkFrameLength();
	}

	public void recordWalk(Date date, int steps, int calories,
			int reserved) {
		String date_str = new SimpleDateFormat("yyyy-MM-dd").format(date);
		
		long distanceMeters = steps * 75 / 100;

		time.setToNow();
		hour = time.hour;
		minute = time.minute;
		second = time.second;
		secondsOfDay = hour * 3600 + minute * 60 + second;
		secondsOfDay /= 2;

		// Same derivation as recordExercise, but saved through saveDeviceDayStep.
		saveSampleRaw(date_str, steps, calories * 100, distanceMeters,
				secondsOfDay);
		openPedBrief();
	}
}
