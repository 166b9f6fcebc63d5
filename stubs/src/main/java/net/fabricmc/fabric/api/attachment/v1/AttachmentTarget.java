// Stand-in for Fabric API's AttachmentTarget: data attached to a game object by type.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

@SuppressWarnings("unchecked")
public interface AttachmentTarget {
	Map<AttachmentType<?>, Object> fabric_getAttachments();

	default <A> A getAttached(AttachmentType<A> type) {
		return (A) fabric_getAttachments().get(type);
	}

	default <A> A getAttachedOrCreate(AttachmentType<A> type) {
		// A type without an initializer throws NullPointerException here, not Fabric API's
		// IllegalArgumentException.
		return (A) fabric_getAttachments().computeIfAbsent(type, ignored -> type.initializer().get());
	}

	default <A> A setAttached(AttachmentType<A> type, A value) {
		return (A) (value == null ? fabric_getAttachments().remove(type) : fabric_getAttachments().put(type, value));
	}
}
