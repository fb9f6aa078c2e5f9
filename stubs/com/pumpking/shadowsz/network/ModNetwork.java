// Stand-in for Shadowsz's ModNetwork: delivers payloads to players.
package com.pumpking.shadowsz.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ModNetwork {

    public static void sendToPlayer(CustomPacketPayload payload, ServerPlayer player) {
        player.payloads.add(payload);
    }

    public static void sendToTracking(CustomPacketPayload payload, Entity entity) {
        for (ServerPlayer player : entity.level().players()) {
            player.payloads.add(payload);
        }
    }
}
