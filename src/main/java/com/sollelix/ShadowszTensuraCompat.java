/*
 * Mod entry point: on construction it registers the common config spec, then logs whether both
 * Shadowsz and Tensura are loaded, since the magicule cost replacement only has an effect when
 * both are present.
 */
package com.sollelix;

import com.sollelix.config.STCompatConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ShadowszTensuraCompat.MOD_ID)
public class ShadowszTensuraCompat {

    public static final String MOD_ID = "shadowsz_tensura_compat";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public ShadowszTensuraCompat(IEventBus modEventBus, ModContainer container) {
        // Register the common config, stored in
        // config/shadowsz_tensura_compat-common.toml.
        container.registerConfig(ModConfig.Type.COMMON, STCompatConfig.SPEC);
        // Both checks look up the loaded-mod list by mod id, so they reflect what was installed
        // when the mod was constructed.
        boolean shadowszLoaded = ModList.get().isLoaded("shadowsz");
        boolean tensuraLoaded = ModList.get().isLoaded("tensura");
        if (shadowszLoaded && tensuraLoaded) {
            LOGGER.info("[Shadowsz Tensura Compat] Shadowsz and Tensura: Reincarnated both detected - Shadowsz will now use Tensura magicules instead of Iron's Spellbooks mana. Edit config/shadowsz_tensura_compat-common.toml to change the price.");
        } else {
            // Reached when either mod or both are absent; the two flags in the message show which
            // one.
            LOGGER.warn("[Shadowsz Tensura Compat] Missing one of the mods this compat targets (shadowsz loaded={}, tensura loaded={}). The mixin will still apply, but nothing will actually change unless both are present.", shadowszLoaded, tensuraLoaded);
        }
    }
}
