package com.sollelix.mixin;

import com.pumpking.shadowsz.shadow.ShadowSummoner;
import com.sollelix.config.STCompatConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Swaps the "insufficient mana" and summon-cost messages of
 * {@code ShadowSummoner.summon} to say "magicules", with the amount scaled by
 * the same multiplier config used for the actual cost.
 */
@Mixin(value = ShadowSummoner.class, remap = false)
public abstract class ShadowSummonerMessagesMixin {

    /**
     * The third {@code Component.literal} call in summon: the
     * insufficient-mana message.
     */
    @Redirect(
            method = {
                    "summon(Lnet/minecraft/server/level/ServerPlayer;Ljava/util/UUID;Lnet/minecraft/world/phys/Vec3;Z)Z",
                    "summon(Lnet/minecraft/server/level/ServerPlayer;Ljava/util/UUID;Lnet/minecraft/world/phys/Vec3;)Z"
            },
            at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/Component;literal(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;", ordinal = 2)
    )
    private static MutableComponent redirectInsufficientMagiculeMessage(String s) {
        // Ordinals 2 and 3 are zero-based positions among the Component.literal calls in both
        // summon overloads. If that sequence shifts, a different message gets rewritten.
        return Component.literal(toMagiculeText(s));
    }

    /**
     * The fourth {@code Component.literal} call in summon: the summon-cost
     * message.
     */
    @Redirect(
            method = {
                    "summon(Lnet/minecraft/server/level/ServerPlayer;Ljava/util/UUID;Lnet/minecraft/world/phys/Vec3;Z)Z",
                    "summon(Lnet/minecraft/server/level/ServerPlayer;Ljava/util/UUID;Lnet/minecraft/world/phys/Vec3;)Z"
            },
            at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/Component;literal(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;", ordinal = 3)
    )
    private static MutableComponent redirectSummonedMagiculeMessage(String s) {
        return Component.literal(toMagiculeText(s));
    }

    /**
     * The sign is captured apart from the digits, so the digits parse as a non-negative number and
     * the minus is written back unchanged.
     */
    private static final Pattern MANA_AMOUNT = Pattern.compile("(-?)(\\d+) mana");
    private static final String[] SUMMON_METHODS = {
            "summon(Lnet/minecraft/server/level/ServerPlayer;Ljava/util/UUID;Lnet/minecraft/world/phys/Vec3;Z)Z",
            "summon(Lnet/minecraft/server/level/ServerPlayer;Ljava/util/UUID;Lnet/minecraft/world/phys/Vec3;)Z"
    };

    /**
     * Every "N mana" in the message becomes "M magicules", where M is N scaled
     * by the configured multiplier (the same value
     * {@link IronsSpellbooksCompatMixin} uses) and rounded to an integer. Any
     * remaining "mana" is replaced with "magicules".
     */
    private static String toMagiculeText(String s) {
        Matcher m = MANA_AMOUNT.matcher(s);
        StringBuilder out = new StringBuilder();
        int last = 0;
        // Read once per message, so every amount in it uses the same multiplier.
        double multiplier = STCompatConfig.MAGICULE_COST_MULTIPLIER.get();
        while (m.find()) {
            out.append(s, last, m.start());
            String sign = m.group(1);
            // For example, "625 mana" at 500.0 becomes "312500 magicules". A digit run beyond long
            // range makes parseLong throw, and a product past Long.MAX_VALUE rounds to
            // Long.MAX_VALUE.
            long magicules = Math.round(Long.parseLong(m.group(2)) * multiplier);
            out.append(sign).append(magicules).append(" magicules");
            last = m.end();
        }
        out.append(s, last, s.length());
        // Runs after the numeric pass so that a bare "mana" without an amount also reads
        // "magicules". The inserted text contains no "mana", so nothing is replaced twice.
        return out.toString().replace("mana", "magicules");
    }
}
