// Stand-in for the game server's EntityLiving: health, damage, gravity and the hurt state.
package net.minecraft.server;

public abstract class EntityLiving extends Entity {
    public int health;
    public int hurtTicks;
    public String texture;
    /** Body and head yaws the client draws with. */
    public float V, W, X, Y;

    public EntityLiving(World world) {
        super(world);
        health = getMaxHealth();
    }

    public int getMaxHealth() {
        return 20;
    }

    @Override
    public boolean o_() {
        return !dead;
    }

    @Override
    public boolean e_() {
        return !dead;
    }

    @Override
    public boolean isAlive() {
        return !dead && health > 0;
    }

    @Override
    public void F_() {
        super.F_();
        if (hurtTicks > 0) hurtTicks--;
        motY -= 0.08D;
        move(motX, motY, motZ);
        motY *= 0.98D;
        double drag = onGround ? 0.546D : 0.91D;
        motX *= drag;
        motZ *= drag;
    }

    @Override
    public boolean damageEntity(DamageSource source, int amount) {
        if (world.isStatic || dead) return false;
        health -= amount;
        hurtTicks = 10;
        if (health <= 0) die();
        return true;
    }

    /** The hurt sound. */
    protected String k() {
        return "damage.hurtflesh";
    }

    /** The puffs of smoke where it dies. */
    public void aC() {
        for (int i = 0; i < 20; i++) world.a("explode", locX, locY, locZ, 0, 0, 0);
    }

    @Override
    public void b(NBTTagCompound nbt) {
        nbt.setShort("Health", (short) health);
    }

    @Override
    public void a(NBTTagCompound nbt) {
        health = nbt.getShort("Health");
    }
}
