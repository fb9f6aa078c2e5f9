package com.sollelix.config;

import java.util.function.Supplier;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config for how expensive Shadowsz summons are once they're paid
 * for in Tensura magicules instead of Iron's Spellbooks mana.
 *
 * <h2>Formula</h2>
 * Shadowsz itself decides what a shadow "costs" in its own internal mana:
 * <pre>
 *   shadowCost = shadowMaxHealth * 1.25 * shadowszManaCostMultiplier
 * </pre>
 * (using Shadowsz's own config for {@code manaCostMultiplier}).
 * This config's {@code magiculeCostMultiplier} multiplies that number again to
 * turn it into an actual magicule price:
 * <pre>
 *   magiculesNeeded = shadowCost * magiculeCostMultiplier
 * </pre>
 *
 * <p>Stored in {@code config/shadowsz_tensura_compat-common.toml}.
 */
public class STCompatConfig {

    public static final ModConfigSpec SPEC;

    /**
     * Magicules required per 1.0 of Shadowsz's computed internal mana cost
     * (see class doc for the full formula). At the default, a 500 HP shadow
     * {@code (500 * 1.25 = 625 shadowCost)} costs 312,500 magicules.
     */
    public static final Supplier<Double> MAGICULE_COST_MULTIPLIER;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // push("costs") places the setting under a [costs] table, so its path in the file is
        // costs.magiculeCostMultiplier.
        builder.comment(
                " ============================================================",
                "  Shadowsz x Tensura Compat configuration",
                " ============================================================"
        ).push("costs");

        // Accepted range is 0 to 1,000,000. The same value is read by both the cost mixin and the
        // message mixin, so prices and chat text stay in step.
        MAGICULE_COST_MULTIPLIER = builder.comment(
                "",
                "How many Tensura magicules are needed per 1 unit of Shadowsz's own",
                "internal mana cost.",
                "",
                "Shadowsz computes its own cost as:",
                "  shadowCost = shadowMaxHealth * 1.25 * Shadowsz's own manaCostMultiplier config",
                "This value then multiplies that result again to get the real magicule price:",
                "  magiculesNeeded = shadowCost * magiculeCostMultiplier",
                "",
                "Example at the default value below: a 500 HP shadow costs",
                "500 * 1.25 * 500.0 = 312,500 magicules (assuming Shadowsz's own",
                "manaCostMultiplier is left at its default of 1.0).",
                "",
                "  1.0    = same price in magicules as it used to be in Iron's Spellbooks mana",
                "  10.0   = 10x steeper",
                "  500.0  = 500x steeper (default)",
                "",
                "Default: 500.0"
        ).defineInRange("magiculeCostMultiplier", 500.0D, 0.0D, 1_000_000.0D);

        // Must match the push above before build(). SPEC has to be built after every define so
        // that it contains them.
        builder.pop();
        SPEC = builder.build();
    }

    private STCompatConfig() {
    }
}
