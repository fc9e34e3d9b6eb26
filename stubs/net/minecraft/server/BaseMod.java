// Stand-in for the mod loader's BaseMod: what a mod class extends.
package net.minecraft.server;

public abstract class BaseMod {
    public abstract void load();

    public abstract String getVersion();
}
