// Stand-in for Minecraft's BlockPos (class_2338) and its packet codec.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
	public static final class_9139<class_9129, class_2338> field_48404 = class_9139.of(
			(buf, pos) -> buf.writeLong((long) (pos.method_10263 & 0x3FFFFFF) << 38 | (long) (pos.method_10260 & 0x3FFFFFF) << 12 | pos.method_10264 & 0xFFF),
			buf -> {
				long packed = buf.readLong();
				return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
			});

	public class_2338 method_10069(int x, int y, int z) { return new class_2338(method_10263 + x, method_10264 + y, method_10260 + z); }

	public class_243 method_46558() { return new class_243(method_10263 + 0.5, method_10264 + 0.5, method_10260 + 0.5); }

	/**
	 * Prints x y z with spaces; Minecraft prints the form BlockPos{x=, y=, z=}.
	 */
	@Override
	public String toString() { return method_10263 + " " + method_10264 + " " + method_10260; }
}
