// Stand-in for Minecraft's Text (class_2561): literal and translatable text; translations come from the lang files on the classpath.
package net.minecraft;

import com.mojang.brigadier.Message;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface class_2561 extends Message {
	Map<String, String> LANGUAGE = new ConcurrentHashMap<>();

	static class_5250 method_43470(String text) { return new class_5250(text, null); }
	static class_5250 method_43471(String key) { return new class_5250(null, key); }
	static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }
	static class_5250 method_43473() { return method_43470(""); }
}
