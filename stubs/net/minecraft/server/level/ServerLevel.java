// Stand-in for Minecraft's ServerLevel: holds its entities by id.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class ServerLevel {

    private final List<Entity> entities = new ArrayList<>();

    public int add(Entity entity) {
        entities.add(entity);
        // Ids are per-level list indices here, whereas Minecraft uses one global counter.
        return entities.size() - 1;
    }

    public Entity getEntity(int id) {
        return id >= 0 && id < entities.size() ? entities.get(id) : null;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }
}
