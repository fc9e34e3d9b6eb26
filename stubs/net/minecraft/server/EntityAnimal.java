// Stand-in for the game server's EntityAnimal.
package net.minecraft.server;

public class EntityAnimal extends EntityLiving implements IAnimal {
    public EntityAnimal(World world) {
        super(world);
    }
}
