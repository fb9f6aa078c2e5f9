package com.sollelix.mixin;

import com.pumpking.shadowsz.compat.IronsSpellbooks;
import com.sollelix.config.STCompatConfig;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Retargets Shadowsz's mana-cost gate ({@link IronsSpellbooks}) from Iron's
 * Spellbooks mana onto Tensura Reincarnation's magicule system:
 * {@code isLoaded()} now follows Tensura's presence, and {@code getMana} /
 * {@code spendMana} read and drain {@code TensuraStorages.getExistenceFrom(player)
 * .getMagicule()}, scaled by the {@code magiculeCostMultiplier} config value.
 */
@Mixin(value = IronsSpellbooks.class, remap = false)
public abstract class IronsSpellbooksCompatMixin {

    /**
     * Reads the config value on every call rather than caching it.
     */
    private static double costMultiplier() {
        // Read on each call, so a changed config value applies from the next read on.
        return STCompatConfig.MAGICULE_COST_MULTIPLIER.get();
    }

    /**
     * @reason Follow Tensura's presence instead of checking whether Iron's
     * Spellbooks is installed.
     */
    @Overwrite
    public static boolean isLoaded() {
        return ModList.get().isLoaded("tensura");
    }

    /**
     * @reason Read the player's magicule total from Tensura and translate it
     * back into Shadowsz-space by dividing out the same multiplier
     * {@link #spendMana} applies.
     */
    @Overwrite
    public static float getMana(ServerPlayer player) {
        if (!isLoaded()) return 0f;
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // Dividing out the multiplier lets Shadowsz compare in its own units: at 500.0, a pool of
        // 312,500 magicules reads as 625 mana.
        return (float) (existence.getMagicule() / costMultiplier());
    }

    /**
     * @reason Debit the player's Tensura magicule pool by
     * {@code shadowSpentMana * magiculeCostMultiplier}, after first checking
     * the player can afford it (so the pool never goes negative).
     */
    @Overwrite
    public static boolean spendMana(ServerPlayer player, float shadowSpentMana) {
        if (!isLoaded()) return false;
        IExistence existence = TensuraStorages.getExistenceFrom(player);
        // Same multiplier that getMana divides by, so an amount getMana reported as affordable
        // converts back to the pool it was measured from, up to float rounding.
        double realCost = shadowSpentMana * costMultiplier();
        double current = existence.getMagicule();
        // Returns false without touching the pool, the same answer callers get when Tensura is
        // absent.
        if (current < realCost) return false;
        existence.setMagicule(current - realCost);
        existence.markDirty();
        return true;
    }
}
