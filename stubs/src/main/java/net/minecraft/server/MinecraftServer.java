// Stand-in for Minecraft's integrated MinecraftServer: the server thread, overworld, players, commands, reload, and the world save (players' persistent attachments, blocks and block entities).
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.*;

public class MinecraftServer extends class_3738 {
	private final Path worldDir;
	private final class_3218 overworld = new class_3218(this);
	private final class_3324 playerManager = new class_3324();
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
	public final List<String> messages = new CopyOnWriteArrayList<>();

	public MinecraftServer(Path worldDir) {
		super("Server thread");
		this.worldDir = worldDir;
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.field_25421);
		loadBlocks();
		startThread();
	}

	public class_3324 method_3760() { return playerManager; }

	public class_3218 method_30002() { return overworld; }

	public class_2168 method_3739() { return new class_2168(this, null, 4); }

	public void sendToConsole(class_2561 message) {
		String line = "[Server] " + message.getString();
		messages.add(line);
		System.out.println(line);
	}

	@Override
	public void tick() { overworld.tick(); }

	// An offline-mode player joins (or is found online), with the attachments saved for them.
	public class_3222 join(String name) {
		// A name already online gets that player back with no new login; Minecraft's server
		// disconnects the earlier connection on a duplicate login.
		class_3222 online = playerManager.method_14566(name);
		if (online != null) {
			return online;
		}
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		class_3222 player = new class_3222(this, overworld, new GameProfile(uuid, name));
		Path file = playerFile(uuid);
		if (Files.exists(file)) {
			// Attachments are read from a JSON file per player through each type's persistence
			// codec, where Minecraft keeps player data as NBT.
			JsonParser.parseString(read(file)).getAsJsonObject().entrySet().forEach(entry -> {
				AttachmentType<?> type = AttachmentRegistry.TYPES.get(class_2960.method_60654(entry.getKey()));
				player.fabric_getAttachments().put(type, type.persistenceCodec().decode(entry.getValue()));
			});
		}
		playerManager.method_14571().add(player);
		if (class_310.method_1551().player == null) {
			class_310.method_1551().player = player;
		}
		System.out.println(name + " joined the game");
		return player;
	}

	public void chat(class_3222 sender, String text) {
		class_2561 shown = class_2561.method_43470("<" + sender.method_5477().getString() + "> " + text);
		playerManager.method_14571().forEach(player -> player.method_7353(shown, false));
		ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(new class_7471(text), sender, new class_2556.class_7602(sender.method_5477()));
	}

	public void runCommand(class_2168 source, String command) {
		try {
			dispatcher.execute(command, source);
		} catch (CommandSyntaxException exception) {
			source.method_9213(class_2561.method_43470(exception.getMessage()).method_27692(class_124.field_1061));
		} catch (RuntimeException exception) {
			exception.printStackTrace();
			source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command").method_27692(class_124.field_1061));
		}
	}

	// Runs the server-data reload listeners, as /reload does.
	public void reload() {
		sendToConsole(class_2561.method_43470("Reloading!"));
		// Only class_4013 listeners run, each on the calling thread with a null resource manager;
		// Minecraft's reload rereads data packs and applies every listener with a real manager.
		for (IdentifiableResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14190).listeners) {
			if (listener instanceof class_4013 reloader) {
				reloader.method_14491(null);
			}
		}
	}

	public void stop() {
		submitAndJoin(this::save);
		stopThread();
	}

	@SuppressWarnings("unchecked")
	public void save() {
		for (class_3222 player : playerManager.method_14571()) {
			JsonObject attachments = new JsonObject();
			for (Map.Entry<AttachmentType<?>, Object> entry : player.fabric_getAttachments().entrySet()) {
				Codec<Object> codec = (Codec<Object>) entry.getKey().persistenceCodec();
				if (codec != null) {
					attachments.add(entry.getKey().identifier().toString(), codec.encode(entry.getValue()));
				}
			}
			write(playerFile(player.method_5667()), attachments.toString());
		}
		JsonArray blocks = new JsonArray();
		// Only the overworld's blocks are saved, to one blocks.json holding each position, block
		// id, every property as text and any block entity's NBT as JSON; Minecraft writes chunks
		// of each world to region files.
		overworld.blocks.forEach((pos, state) -> {
			JsonObject block = new JsonObject();
			block.addProperty("pos", pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
			block.addProperty("block", class_7923.field_41175.method_10221(state.method_26204()).toString());
			JsonObject properties = new JsonObject();
			state.method_11656().forEach((property, value) -> properties.addProperty(property.method_11899(), value.toString()));
			block.add("properties", properties);
			class_2586 blockEntity = overworld.method_8321(pos);
			if (blockEntity != null) {
				block.add("nbt", blockEntity.method_38244(null).toJson());
			}
			blocks.add(block);
		});
		write(worldDir.resolve("blocks.json"), blocks.toString());
	}

	private void loadBlocks() {
		Path file = worldDir.resolve("blocks.json");
		if (!Files.exists(file)) {
			return;
		}
		for (JsonElement element : JsonParser.parseString(read(file)).getAsJsonArray()) {
			JsonObject block = element.getAsJsonObject();
			String[] xyz = block.get("pos").getAsString().split(" ");
			class_2338 pos = new class_2338(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			class_2680 state = class_7923.field_41175.method_10223(class_2960.method_60654(block.get("block").getAsString())).method_9564();
			for (class_2769<?> property : state.method_11656().keySet()) {
				state = with(state, property, block.getAsJsonObject("properties").get(property.method_11899()).getAsString());
			}
			overworld.blocks.put(pos, state);
			if (block.has("nbt")) {
				overworld.blockEntities.put(pos, class_2586.method_11005(pos, state, class_2487.fromJson(block.getAsJsonObject("nbt")), null));
			}
		}
	}

	private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
		for (T candidate : property.method_11898()) {
			if (candidate.toString().equals(value)) {
				return state.method_11657(property, candidate);
			}
		}
		return state;
	}

	private Path playerFile(UUID uuid) { return worldDir.resolve("playerdata").resolve(uuid + ".json"); }

	private static String read(Path file) {
		try {
			return Files.readString(file);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}

	private static void write(Path file, String text) {
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, text);
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
