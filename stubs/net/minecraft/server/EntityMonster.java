// Stand-in for the game server's EntityMonster.
package net.minecraft.server;

public class EntityMonster extends EntityLiving {
    public EntityMonster(World world) {
        super(world);
    }
}
