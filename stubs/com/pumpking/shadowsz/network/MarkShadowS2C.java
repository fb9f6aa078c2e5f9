// Stand-in for Shadowsz's packet that marks an entity as a shadow.
package com.pumpking.shadowsz.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record MarkShadowS2C(int entityId, boolean monarch) implements CustomPacketPayload {
}
