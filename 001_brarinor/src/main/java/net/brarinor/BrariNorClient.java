/*
 * Sets up the client side only. It gives both natura pura blocks the render layer from
 * class_1921.method_23581() and opens an AiPromptBlockScreen whenever an OpenEditorPayload
 * arrives.
 */
package net.brarinor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1921;

@Environment(EnvType.CLIENT)
public class BrariNorClient implements ClientModInitializer {
	
	@Override
	public void onInitializeClient() {
		BlockRenderLayerMap.INSTANCE.putBlock(BrariNor.NATURA_PURA, class_1921.method_23581());
		BlockRenderLayerMap.INSTANCE.putBlock(BrariNor.POTTED_NATURA_PURA, class_1921.method_23581());
		// The receiver is global, so it runs for every OpenEditorPayload and builds each screen
		// from that payload's data.
		ClientPlayNetworking.registerGlobalReceiver(AiPromptBlockNetworking.OpenEditorPayload.TYPE, (payload, context) ->
				context.client().method_1507(new AiPromptBlockScreen(payload))
		);
	}
}
