// Stand-in for Tensura's multipart head: the first segment of a body-part chain.
package io.github.manasmods.tensura.entity.multipart;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class LivingMultipartHead extends Entity {

    private final LivingMultipartBody child;

    public LivingMultipartHead(ServerLevel level, LivingMultipartBody child) {
        super(level);
        this.child = child;
    }

    public LivingMultipartBody getChild() {
        return child;
    }
}
