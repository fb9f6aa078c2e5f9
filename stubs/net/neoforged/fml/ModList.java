// Stand-in for NeoForge's ModList: the ids that the loader loaded.
package net.neoforged.fml;

import java.util.Set;

public record ModList(Set<String> loaded) {

    public static ModList current;

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
