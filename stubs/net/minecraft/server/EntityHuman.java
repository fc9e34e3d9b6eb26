// Stand-in for the game server's EntityHuman: a player with an inventory who touches entities.
package net.minecraft.server;

public abstract class EntityHuman extends EntityLiving {
    public static class Abilities {
        public boolean canInstantlyBuild;
    }

    public InventoryPlayer inventory = new InventoryPlayer();
    public String name;
    public Abilities abilities = new Abilities();
    public boolean sneaking;
    public int swings;

    public EntityHuman(World world, String name) {
        super(world);
        this.name = name;
    }

    /** The held stack. */
    public ItemStack U() {
        return inventory.getItemInHand();
    }

    public boolean isSneaking() {
        return sneaking;
    }

    /** Swings the arm. */
    public void C_() {
        swings++;
    }

    /** Moves, then touches the entities within reach. */
    @Override
    public void F_() {
        super.F_();
        for (Object o : world.getEntities(this, boundingBox.grow(1.0D, 0.0D, 1.0D))) ((Entity) o).a_(this);
    }
}
