// Stand-in for Tensura's TensuraStorages: one IExistence per entity.
package io.github.manasmods.tensura.storage;

import io.github.manasmods.tensura.storage.ep.IExistence;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;

public class TensuraStorages {

    private static final Map<Entity, IExistence> EXISTENCES = new WeakHashMap<>();

    public static IExistence getExistenceFrom(Entity entity) {
        return EXISTENCES.computeIfAbsent(entity, e -> new IExistence() {
            private double magicule;

            public double getMagicule() {
                return magicule;
            }

            public void setMagicule(double value) {
                magicule = value;
            }

            public void markDirty() {
            }
        });
    }
}
