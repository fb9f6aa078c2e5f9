// Stand-in for Tensura's multipart body part: a segment after the head.
package io.github.manasmods.tensura.entity.multipart;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class LivingMultipartBody extends Entity {

    private final LivingMultipartBody child;

    public LivingMultipartBody(ServerLevel level, LivingMultipartBody child) {
        super(level);
        this.child = child;
    }

    public LivingMultipartBody getChild() {
        return child;
    }
}
