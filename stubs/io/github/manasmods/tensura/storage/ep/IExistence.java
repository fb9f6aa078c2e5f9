// Stand-in for Tensura's IExistence: an entity's magicule pool.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {

    double getMagicule();

    void setMagicule(double magicule);

    void markDirty();
}
