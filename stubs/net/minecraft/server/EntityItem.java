// Stand-in for the game server's EntityItem: a dropped stack that falls.
package net.minecraft.server;

public class EntityItem extends Entity {
    public ItemStack itemStack;
    public int pickupDelay;

    public EntityItem(World world, double x, double y, double z, ItemStack stack) {
        super(world);
        b(0.25F, 0.25F);
        setPosition(x, y, z);
        itemStack = stack;
    }

    /**
     * Unlike the game's dropped item, this one never despawns.
     */
    @Override
    public void F_() {
        super.F_();
        if (pickupDelay > 0) pickupDelay--;
        motY -= 0.04D;
        move(motX, motY, motZ);
        motX *= 0.98D;
        motY *= 0.98D;
        motZ *= 0.98D;
    }
}
