// Stand-in for Minecraft's PacketCodecs (class_9135): var ints and length-limited strings.
package net.minecraft;

public interface class_9135 {
	class_9139<class_9129, Integer> field_48550 = class_9139.of(class_9129::writeVarInt, class_9129::readVarInt);

	static class_9139<class_9129, String> method_56364(int maxLength) {
		return class_9139.of((buf, text) -> buf.writeString(text, maxLength), buf -> buf.readString(maxLength));
	}
}
