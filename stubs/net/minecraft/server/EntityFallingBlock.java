// Stand-in for the game server's EntityFallingBlock: sand or gravel that falls and lands as its block.
package net.minecraft.server;

public class EntityFallingBlock extends Entity {
    public int blockId;
    public int data;

    public EntityFallingBlock(World world, double x, double y, double z, int blockId, int data) {
        super(world);
        b(0.98F, 0.98F);
        height = length / 2.0F;
        setPosition(x, y, z);
        this.blockId = blockId;
        this.data = data;
    }

    @Override
    public void F_() {
        super.F_();
        int x = MathHelper.floor(locX), y = MathHelper.floor(locY), z = MathHelper.floor(locZ);
        if (world.getTypeId(x, y, z) == blockId) world.setTypeId(x, y, z, 0);
        motY -= 0.04D;
        move(motX, motY, motZ);
        // Lands unchecked; the game drops it as an item where it cannot be placed.
        if (onGround) {
            die();
            world.setTypeIdAndData(MathHelper.floor(locX), MathHelper.floor(locY), MathHelper.floor(locZ), blockId, data);
        }
    }
}
