/*
 * Checks the compat mod under Tensura: after start relaunches it with a chosen mod list and
 * config, summons are paid from the player's Tensura magicule pool, and shadow marks for a
 * multipart head also reach its body parts. start overwrites the real config file, so saveConfig
 * and restoreConfig keep the earlier file and put it back after all tests. Each test gets a new
 * level, player and magicule pool.
 */
package com.sollelix;

import com.pumpking.shadowsz.network.MarkShadowS2C;
import com.pumpking.shadowsz.network.ModNetwork;
import com.pumpking.shadowsz.shadow.ShadowSummoner;

import io.github.manasmods.tensura.entity.multipart.LivingMultipartBody;
import io.github.manasmods.tensura.entity.multipart.LivingMultipartHead;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ShadowszTensuraCompatTest {

    private static final Path CONFIG = Path.of("config", "shadowsz_tensura_compat-common.toml");
    private static byte[] saved;

    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);
    private final IExistence existence = TensuraStorages.getExistenceFrom(player);

    @BeforeAll
    static void saveConfig() throws Exception {
        saved = Files.exists(CONFIG) ? Files.readAllBytes(CONFIG) : null;
    }

    @AfterAll
    static void restoreConfig() throws Exception {
        // Deleted first so that no file written by the tests remains when none existed before.
        Files.deleteIfExists(CONFIG);
        if (saved != null) {
            Files.write(CONFIG, saved);
        }
    }

    private static void start(String multiplier, String... mods) throws Exception {
        // Removed on each call so a multiplier from an earlier call can't carry over; with null,
        // registerConfig writes the defaults.
        Files.deleteIfExists(CONFIG);
        if (multiplier != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, "[costs]\nmagiculeCostMultiplier = " + multiplier + "\n");
        }
        StandInLoader.launch(Set.of(mods), ShadowszTensuraCompat.class);
    }

    /**
     * A random id stores a new shadow on each call, and the pool is returned whether or not the
     * summon succeeded.
     */
    private double summon(float maxHealth) {
        UUID shadow = UUID.randomUUID();
        ShadowSummoner.store(player, shadow, maxHealth);
        ShadowSummoner.summon(player, shadow, new Vec3(0, 0, 0));
        return existence.getMagicule();
    }

    @Test
    void startWritesDefaultConfigAndSummonsFollowTensura() throws Exception {
        start(null, "shadowsz", "tensura");
        assertTrue(Files.readString(CONFIG).contains("magiculeCostMultiplier = 500.0"));

        // Without tensura in the mod list, the summon fails with the Iron's Spellbooks message and
        // the pool stays at 400000.
        start(null, "shadowsz", "irons_spellbooks");
        existence.setMagicule(400000);
        assertEquals(400000, summon(500));
        assertEquals(List.of("Summoning shadows needs Iron's Spellbooks"), player.chat);
    }

    @Test
    void editedMultiplierSetsThePriceAndOutOfRangeIsReset() throws Exception {
        start("10.0", "shadowsz", "tensura");
        existence.setMagicule(400000);
        // The numbers fit a price of max health × 1.25 × multiplier: 500 × 1.25 × 10 = 6250, and
        // 400000 − 6250 = 393750.
        assertEquals(393750, summon(500));

        start("-5.0", "shadowsz", "tensura");
        // -5.0 is out of range, so correction writes the default back into the file.
        assertTrue(Files.readString(CONFIG).contains("magiculeCostMultiplier = 500.0"));
    }

    @Test
    void summonPaysInMagiculesAndSaysSo() throws Exception {
        start(null, "shadowsz", "tensura");
        existence.setMagicule(400000);
        // With the default 500, 500 × 1.25 × 500 = 312500 leaves 87500; the 300-health shadow
        // needs 187500, so it fails and the pool stays the same.
        assertEquals(87500, summon(500));
        assertEquals(87500, summon(300));
        assertEquals(List.of("Shadow summoned (-312500 magicules)",
                "Not enough magicules: this shadow needs 187500 magicules"), player.chat);
    }

    @Test
    void markReachesEachBodyPartOfAHeadOnly() throws Exception {
        start(null, "shadowsz", "tensura");
        LivingMultipartBody tail = new LivingMultipartBody(level, null);
        LivingMultipartBody body = new LivingMultipartBody(level, tail);
        LivingMultipartHead head = new LivingMultipartHead(level, body);
        ModNetwork.sendToPlayer(mark(head), player);
        ModNetwork.sendToTracking(mark(head), head);
        ModNetwork.sendToTracking(mark(body), body);
        // player is the level's only ServerPlayer, so each send is recorded once; each head mark
        // follows marks for body and tail, while the body mark brings no extra.
        assertEquals(List.of(mark(body), mark(tail), mark(head), mark(body), mark(tail), mark(head), mark(body)), player.payloads);
    }

    private static MarkShadowS2C mark(Entity entity) {
        return new MarkShadowS2C(entity.getId(), true);
    }
}
