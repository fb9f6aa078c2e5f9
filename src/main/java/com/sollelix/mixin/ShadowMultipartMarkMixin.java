package com.sollelix.mixin;

import com.pumpking.shadowsz.network.MarkShadowS2C;
import com.pumpking.shadowsz.network.ModNetwork;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Duplicates every {@link MarkShadowS2C} packet Shadowsz sends for a Tensura
 * LivingMultipartHead onto the LivingMultipartBody parts trailing that head,
 * so the mark reaches the body parts as well.
 *
 * <p>The Tensura classes are resolved at runtime by reflection; if they fail
 * to resolve, the body-part duplication is skipped.
 */
@Mixin(value = ModNetwork.class, remap = false)
public abstract class ShadowMultipartMarkMixin {

    private static final String HEAD_CLASS_NAME =
            "io.github.manasmods.tensura.entity.multipart.LivingMultipartHead";
    private static final String BODY_CLASS_NAME =
            "io.github.manasmods.tensura.entity.multipart.LivingMultipartBody";

    private static boolean resolved = false;
    private static boolean available = false;
    private static Class<?> headClass;
    private static Class<?> bodyClass;
    private static Method getChildFromHead;
    private static Method getChildFromBody;

    private static void resolveReflection() {
        if (resolved) return;
        // Set before the lookup so a failure is cached too; reflection is attempted at most once
        // and never retried.
        resolved = true;
        try {
            headClass = Class.forName(HEAD_CLASS_NAME);
            bodyClass = Class.forName(BODY_CLASS_NAME);
            // getMethod only finds a public no-argument getChild, including an inherited one.
            getChildFromHead = headClass.getMethod("getChild");
            getChildFromBody = bodyClass.getMethod("getChild");
            available = true;
        } catch (ReflectiveOperationException ignored) {
            available = false;
        }
    }

    /**
     * Sends a copy of a mark packet addressed to one player for each body part
     * of the marked entity.
     */
    @Inject(method = "sendToPlayer(Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;Lnet/minecraft/server/level/ServerPlayer;)V",
            at = @At("HEAD"))
    private static void onSendToPlayer(CustomPacketPayload payload, ServerPlayer player, CallbackInfo ci) {
        // Other payloads pass through. Injecting at HEAD does not cancel anything, so the original
        // packet is still sent after the copies.
        if (!(payload instanceof MarkShadowS2C mark)) return;
        // Null if the id is not in this player's level; forEachBodyPart then does nothing.
        Entity target = player.serverLevel().getEntity(mark.entityId());
        forEachBodyPart(target, body ->
                ModNetwork.sendToPlayer(new MarkShadowS2C(body.getId(), mark.monarch()), player));
    }

    /**
     * Sends a copy of a tracking-broadcast mark packet for each body part of
     * the given entity, to the players tracking that body part.
     */
    @Inject(method = "sendToTracking(Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;Lnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"))
    private static void onSendToTracking(CustomPacketPayload payload, Entity entity, CallbackInfo ci) {
        if (!(payload instanceof MarkShadowS2C mark)) return;
        forEachBodyPart(entity, body ->
                ModNetwork.sendToTracking(new MarkShadowS2C(body.getId(), mark.monarch()), body));
    }

    private static void forEachBodyPart(Entity entity, Consumer<Entity> action) {
        resolveReflection();
        // Only a head starts a walk. Bodies passed in directly, such as the copies sent above, are
        // ignored.
        if (!available || entity == null || !headClass.isInstance(entity)) return;
        try {
            // Walk the head's getChild() chain for as long as it yields body
            // parts, via reflection so this class carries no compile-time
            // dependency on Tensura.
            Object part = getChildFromHead.invoke(entity);
            // Stops at the first null or non-body child, so a head with no body parts sends no
            // copies.
            while (part != null && bodyClass.isInstance(part)) {
                action.accept((Entity) part);
                part = getChildFromBody.invoke(part);
            }
        } catch (ReflectiveOperationException ignored) {
            // Reflection failures just stop the walk.
        }
    }
}
