// Stand-in for NeoForge's ModConfigSpec: values checked by NightConfig's ConfigSpec, read from the loaded file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {

    public final ConfigSpec spec = new ConfigSpec();
    public Config config;

    public static class Builder {

        private final ModConfigSpec built = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();

        /**
         * Comments are dropped here, whereas NeoForge writes them above the next value in the
         * file.
         */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Supplier<Double> defineInRange(String name, double def, double min, double max) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            built.spec.defineInRange(key, def, min, max);
            return () -> built.config.<Number>get(key).doubleValue();
        }

        public ModConfigSpec build() {
            return built;
        }
    }
}
