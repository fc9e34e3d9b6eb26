// Stand-in for the game server's Entity: position, motion, a box that collides with blocks,
// watched values, and a save by its registered name.
package net.minecraft.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class Entity {
    private static final Map<String, Class<? extends Entity>> byName = new HashMap<>();
    private static final Map<Class<? extends Entity>, String> names = new HashMap<>();
    private static int nextId;

    public World world;
    public int id = nextId++;
    public double locX, locY, locZ;
    public double motX, motY, motZ;
    public double lastX, lastY, lastZ;
    public float yaw, pitch, lastYaw, lastPitch;
    public AxisAlignedBB boundingBox;
    public boolean onGround;
    /** Set by move when any axis of the motion was stopped by a block. */
    public boolean bA;
    public boolean dead;
    public boolean velocityChanged;
    public float width = 0.6F;
    /** The entity's height; height below is how far the box starts under locY. */
    public float length = 1.8F;
    public float height;
    public Random random = new Random();
    protected DataWatcher datawatcher = new DataWatcher();
    public boolean fireProof;
    public int fireTicks;
    public int airTicks = 300;
    /** Render distance weight, spawn blocking and no-clip flags the client uses. */
    public double be = 1.0D;
    public boolean bf;
    public boolean cd;

    public Entity(World world) {
        this.world = world;
        setPosition(0, 0, 0);
        b();
    }

    static void register(Class<? extends Entity> entityClass, String name) {
        byName.put(name, entityClass);
        names.put(entityClass, name);
    }

    /** Creates an entity again from what saveTo wrote, or null for an unknown name. */
    static Entity create(NBTTagCompound nbt, World world) {
        Class<? extends Entity> entityClass = byName.get(nbt.getString("id"));
        if (entityClass == null) return null;
        try {
            Entity entity = entityClass.getDeclaredConstructor(World.class).newInstance(world);
            entity.setPosition(nbt.getDouble("x"), nbt.getDouble("y"), nbt.getDouble("z"));
            entity.motX = nbt.getDouble("motX");
            entity.motY = nbt.getDouble("motY");
            entity.motZ = nbt.getDouble("motZ");
            entity.yaw = nbt.getFloat("yaw");
            entity.pitch = nbt.getFloat("pitch");
            entity.onGround = nbt.getBoolean("onGround");
            entity.a(nbt);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the entity with its registered name; false for an entity of no registered kind. */
    boolean saveTo(NBTTagCompound nbt) {
        String name = names.get(getClass());
        if (name == null) return false;
        nbt.setString("id", name);
        nbt.setDouble("x", locX);
        nbt.setDouble("y", locY);
        nbt.setDouble("z", locZ);
        nbt.setDouble("motX", motX);
        nbt.setDouble("motY", motY);
        nbt.setDouble("motZ", motZ);
        nbt.setFloat("yaw", yaw);
        nbt.setFloat("pitch", pitch);
        nbt.setBoolean("onGround", onGround);
        b(nbt);
        return true;
    }

    /** Registers the watched values. */
    protected void b() {
    }

    protected void a(NBTTagCompound nbt) {
    }

    protected void b(NBTTagCompound nbt) {
    }

    /** Sets the size. */
    protected void b(float width, float length) {
        this.width = width;
        this.length = length;
        setPosition(locX, locY, locZ);
    }

    public void setPosition(double x, double y, double z) {
        locX = x;
        locY = y;
        locZ = z;
        double w = width / 2.0F;
        boundingBox = AxisAlignedBB.b(x - w, y - height, z - w, x + w, y - height + length, z + w);
    }

    /** The tick. */
    public void F_() {
        lastYaw = yaw;
        lastPitch = pitch;
        if (fireTicks > 0) fireTicks--;
    }

    /** Moves by a motion, stopped by block collision boxes, then touches each block it is inside. */
    public void move(double dx, double dy, double dz) {
        double wantX = dx, wantY = dy, wantZ = dz;
        AxisAlignedBB box = boundingBox;
        AxisAlignedBB reach = box.a(dx, dy, dz);
        List<AxisAlignedBB> solids = new java.util.ArrayList<>();
        for (int x = MathHelper.floor(reach.a); x <= MathHelper.floor(reach.d); x++)
            for (int y = MathHelper.floor(reach.b) - 1; y <= MathHelper.floor(reach.e); y++)
                for (int z = MathHelper.floor(reach.c); z <= MathHelper.floor(reach.f); z++) {
                    Block block = Block.byId[world.getTypeId(x, y, z)];
                    AxisAlignedBB s = block == null ? null : block.e(world, x, y, z);
                    if (s != null && s.intersects(reach.grow(0, 1, 0))) solids.add(s);
                }
        for (AxisAlignedBB s : solids) dy = clip(s, box, 1, dy);
        box = box.offset(0, dy, 0);
        for (AxisAlignedBB s : solids) dx = clip(s, box, 0, dx);
        box = box.offset(dx, 0, 0);
        for (AxisAlignedBB s : solids) dz = clip(s, box, 2, dz);
        box = box.offset(0, 0, dz);
        onGround = wantY != dy && wantY < 0;
        bA = wantX != dx || wantY != dy || wantZ != dz;
        if (wantX != dx) motX = 0;
        if (wantY != dy) motY = 0;
        if (wantZ != dz) motZ = 0;
        setPosition(locX + dx, locY + dy, locZ + dz);
        AxisAlignedBB in = boundingBox.grow(-0.001D, -0.001D, -0.001D);
        for (int x = MathHelper.floor(in.a); x <= MathHelper.floor(in.d); x++)
            for (int y = MathHelper.floor(in.b); y <= MathHelper.floor(in.e); y++)
                for (int z = MathHelper.floor(in.c); z <= MathHelper.floor(in.f); z++) {
                    int id = world.getTypeId(x, y, z);
                    if (id > 0) Block.byId[id].a(world, x, y, z, this);
                }
    }

    /**
     * How far a box may move along one axis (0 x, 1 y, 2 z) before it meets a solid box. A box
     * that starts a hair (float rounding) inside the solid box is still stopped at its face.
     */
    private static double clip(AxisAlignedBB s, AxisAlignedBB box, int axis, double d) {
        double[] sl = {s.a, s.b, s.c}, sh = {s.d, s.e, s.f}, bl = {box.a, box.b, box.c}, bh = {box.d, box.e, box.f};
        for (int o = 0; o < 3; o++) {
            if (o != axis && (sh[o] <= bl[o] || sl[o] >= bh[o])) return d;
        }
        if (d > 0 && bh[axis] <= sl[axis] + 1.0E-6D) d = Math.min(d, sl[axis] - bh[axis]);
        if (d < 0 && bl[axis] >= sh[axis] - 1.0E-6D) d = Math.max(d, sh[axis] - bl[axis]);
        return d;
    }

    public void die() {
        dead = true;
    }

    public boolean isAlive() {
        return !dead;
    }

    /** Whether rays and other entities can hit it. */
    public boolean o_() {
        return false;
    }

    /** Whether other entities push it. */
    public boolean e_() {
        return false;
    }

    /** Pushes this entity and another apart. */
    public void collide(Entity other) {
        double dx = other.locX - locX, dz = other.locZ - locZ;
        double dist = Math.max(Math.abs(dx), Math.abs(dz));
        if (dist < 0.01D) return;
        dist = Math.sqrt(dist);
        dx = dx / dist * 0.05D;
        dz = dz / dist * 0.05D;
        motX -= dx;
        motZ -= dz;
        other.motX += dx;
        other.motZ += dz;
    }

    private boolean inMaterial(Material material) {
        AxisAlignedBB in = boundingBox.grow(-0.001D, -0.4D, -0.001D);
        for (int x = MathHelper.floor(in.a); x <= MathHelper.floor(in.d); x++)
            for (int y = MathHelper.floor(in.b); y <= MathHelper.floor(in.e); y++)
                for (int z = MathHelper.floor(in.c); z <= MathHelper.floor(in.f); z++)
                    if (world.getMaterial(x, y, z) == material) return true;
        return false;
    }

    /** In water. */
    public boolean h_() {
        return inMaterial(Material.WATER);
    }

    /** In lava. */
    public boolean aV() {
        return inMaterial(Material.LAVA);
    }

    /** A player touches it. */
    public void a_(EntityHuman human) {
    }

    /** A player uses it. */
    public boolean b(EntityHuman human) {
        return false;
    }

    public boolean damageEntity(DamageSource source, int amount) {
        velocityChanged = true;
        return false;
    }

    /** Sets it burning for a number of seconds. */
    protected void burn(int seconds) {
        if (!fireProof) fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public void extinguish() {
        fireTicks = 0;
    }

    public void setAirTicks(int ticks) {
        airTicks = ticks;
    }

    /** Marks its motion as changed by a hit. */
    public void aI() {
        velocityChanged = true;
    }

    public float i(Entity other) {
        return (float) f(other.locX, other.locY, other.locZ);
    }

    public double f(double x, double y, double z) {
        double dx = locX - x, dy = locY - y, dz = locZ - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float getHeadHeight() {
        return length * 0.85F;
    }
}
