// Stand-in for the game server's EntityTameableAnimal: an animal a player may tame.
package net.minecraft.server;

public class EntityTameableAnimal extends EntityAnimal {
    public boolean tamed;

    public EntityTameableAnimal(World world) {
        super(world);
    }

    public boolean isTamed() {
        return tamed;
    }
}
