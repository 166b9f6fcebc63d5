// Stand-in for Minecraft's RegistryByteBuf (class_9129): a growing byte buffer with var ints, longs and UTF-8 strings.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_9129 {
	private byte[] data = new byte[64];
	private int writeIndex;
	private int readIndex;

	private void put(int value) {
		if (writeIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
		data[writeIndex++] = (byte) value;
	}

	private int get() {
		if (readIndex >= writeIndex) throw new IndexOutOfBoundsException("Not enough bytes in buffer");
		return data[readIndex++] & 0xFF;
	}

	public void writeVarInt(int value) {
		while ((value & ~0x7F) != 0) {
			put(value & 0x7F | 0x80);
			value >>>= 7;
		}
		put(value);
	}

	public int readVarInt() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			if (shift > 28) throw new IllegalStateException("VarInt too big");
			int b = get();
			value |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return value;
		}
	}

	public void writeLong(long value) {
		for (int shift = 56; shift >= 0; shift -= 8) put((int) (value >>> shift));
	}

	public long readLong() {
		long value = 0;
		for (int i = 0; i < 8; i++) value = value << 8 | get();
		return value;
	}

	public void writeString(String text, int maxLength) {
		if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		for (byte b : bytes) put(b);
	}

	public String readString(int maxLength) {
		// No byte-count bound is checked before allocating, and too long a string throws
		// IllegalStateException; Minecraft first rejects more than three bytes per allowed
		// character and throws DecoderException.
		byte[] bytes = new byte[readVarInt()];
		for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) get();
		String text = new String(bytes, StandardCharsets.UTF_8);
		if (text.length() > maxLength) throw new IllegalStateException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
		return text;
	}
}
