// Stand-in for Shadowsz's Iron's Spellbooks bridge; Iron's Spellbooks is not here, so no player has its mana.
package com.pumpking.shadowsz.compat;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

public class IronsSpellbooks {

    public static boolean isLoaded() {
        return ModList.get().isLoaded("irons_spellbooks");
    }

    public static float getMana(ServerPlayer player) {
        return 0f;
    }

    public static boolean spendMana(ServerPlayer player, float amount) {
        return false;
    }
}
