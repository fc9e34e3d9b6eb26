// Stand-in for the game server's EntityVillager.
package net.minecraft.server;

public class EntityVillager extends EntityLiving {
    public EntityVillager(World world) {
        super(world);
    }
}
