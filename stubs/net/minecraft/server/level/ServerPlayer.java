// Stand-in for Minecraft's ServerPlayer: keeps the chat lines and payloads it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {

    public final List<String> chat = new ArrayList<>();
    public final List<CustomPacketPayload> payloads = new ArrayList<>();

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return level();
    }

    /**
     * Only records the text, whereas Minecraft sends it to the player's client.
     */
    public void sendSystemMessage(Component message) {
        chat.add(message.getString());
    }
}
