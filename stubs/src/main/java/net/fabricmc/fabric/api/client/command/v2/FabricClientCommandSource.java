package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Stand-in for Fabric API's client command source: the game implements it. */
public interface FabricClientCommandSource {
    /** Shows the message in the chat. */
    void sendFeedback(class_2561 message);

    class_310 getClient();
}
