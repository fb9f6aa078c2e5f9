// Stand-in for NeoForge's ModContainer: loads a mod's config file with NightConfig.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.File;
import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {

    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        new File("config").mkdirs();
        CommentedFileConfig file = CommentedFileConfig.builder(
                Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml")).sync().build();
        // Loads the file at once, whereas NeoForge loads COMMON configs later in mod loading.
        file.load();
        spec.spec.correct(file);
        file.save();
        spec.config = file;
    }
}
