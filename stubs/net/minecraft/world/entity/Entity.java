// Stand-in for Minecraft's Entity: made in a ServerLevel, which gives it its id.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;

public class Entity {

    private final ServerLevel level;
    private final int id;

    public Entity(ServerLevel level) {
        this.level = level;
        // Joins the level when built; Minecraft adds entities only when spawned.
        this.id = level.add(this);
    }

    public int getId() {
        return id;
    }

    public ServerLevel level() {
        return level;
    }
}
