// Stand-in for the game server's EntityArrow.
package net.minecraft.server;

public class EntityArrow extends Entity {
    public EntityArrow(World world) {
        super(world);
        b(0.5F, 0.5F);
    }
}
