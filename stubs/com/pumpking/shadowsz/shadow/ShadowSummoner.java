// Stand-in for Shadowsz's ShadowSummoner: summons a player's stored shadows for mana.
package com.pumpking.shadowsz.shadow;

import com.pumpking.shadowsz.compat.IronsSpellbooks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class ShadowSummoner {

    private static final float MANA_COST_MULTIPLIER = 1.0f;
    private static final Map<ServerPlayer, Map<UUID, Float>> STORED = new HashMap<>();

    public static void store(ServerPlayer player, UUID shadow, float maxHealth) {
        STORED.computeIfAbsent(player, p -> new HashMap<>()).put(shadow, maxHealth);
    }

    public static boolean summon(ServerPlayer player, UUID shadow, Vec3 pos) {
        return summon(player, shadow, pos, false);
    }

    public static boolean summon(ServerPlayer player, UUID shadow, Vec3 pos, boolean free) {
        Float maxHealth = STORED.getOrDefault(player, Map.of()).get(shadow);
        if (maxHealth == null) {
            player.sendSystemMessage(Component.literal("You have no stored shadow " + shadow));
            return false;
        }
        float cost = free ? 0f : maxHealth * 1.25f * MANA_COST_MULTIPLIER;
        if (!free) {
            if (!IronsSpellbooks.isLoaded()) {
                player.sendSystemMessage(Component.literal("Summoning shadows needs Iron's Spellbooks"));
                return false;
            }
            if (IronsSpellbooks.getMana(player) < cost) {
                player.sendSystemMessage(Component.literal("Not enough mana: this shadow needs " + Math.round(cost) + " mana"));
                return false;
            }
            IronsSpellbooks.spendMana(player, cost);
        }
        player.sendSystemMessage(Component.literal("Shadow summoned (-" + Math.round(cost) + " mana)"));
        return true;
    }
}
