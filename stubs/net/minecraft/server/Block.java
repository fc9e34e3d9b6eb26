// Stand-in for the game server's Block: a block kind with its id, shape bounds and the hooks the
// world calls (placing, removing, neighbour changes, entities inside, power, ray hits).
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Random;

public class Block {
    public static final Block[] byId = new Block[256];
    public static final int[] lightEmission = new int[256];

    public static final Block STONE = new Block(1, 1, Material.STONE);
    public static final Block WATER = new Block(9, 205, Material.WATER).passable();
    public static final Block LAVA = new Block(11, 237, Material.LAVA).passable();
    public static final Block SAND = new Block(12, 18, Material.STONE);
    public static final Block GRAVEL = new Block(13, 19, Material.STONE);
    public static final Block LEAVES = new Block(18, 52, Material.LEAVES);
    public static final Block GLASS = new Block(20, 49, Material.GLASS).seeThrough();
    public static final Block RED_ROSE = new Block(38, 12, Material.PLANT).passable();
    public static final Block FIRE = new Block(51, 31, Material.FIRE).passable();
    /** A lever: data bit 8 turns it on, and then it powers every neighbour. */
    public static final Block LEVER = new Block(69, 96, Material.PLANT) {
        @Override
        public boolean a(IBlockAccess world, int x, int y, int z, int side) {
            return (world.getData(x, y, z) & 8) != 0;
        }

        @Override
        public boolean isPowerSource() {
            return true;
        }
    }.passable();
    public static final Block SNOW = new Block(78, 66, Material.PLANT).passable();
    public static final Block GLOWSTONE = new Block(89, 105, Material.GLASS).seeThrough();
    public static final Block IRON_FENCE = new Block(101, 85, Material.STONE).seeThrough();
    public static final Block THIN_GLASS = new Block(102, 49, Material.GLASS).seeThrough();

    static {
        for (Block block : byId) {
            if (block != null) new ItemBlock(block.id - 256);
        }
        lightEmission[GLOWSTONE.id] = 15;
        lightEmission[LAVA.id] = 15;
    }

    public final int id;
    public int textureId;
    public float strength = 1.0F;
    public final Material material;
    public boolean isTileEntity;
    public double minX, minY, minZ, maxX = 1, maxY = 1, maxZ = 1;
    private boolean collides = true;
    private boolean opaque = true;
    private boolean fullCube = true;

    protected Block(int id, int textureId, Material material) {
        if (byId[id] != null) throw new IllegalArgumentException("Slot " + id + " is already occupied");
        this.id = id;
        this.textureId = textureId;
        this.material = material;
        byId[id] = this;
    }

    Block passable() {
        collides = false;
        opaque = false;
        fullCube = false;
        return this;
    }

    Block seeThrough() {
        opaque = false;
        return this;
    }

    public void a(float x1, float y1, float z1, float x2, float y2, float z2) {
        minX = x1;
        minY = y1;
        minZ = z1;
        maxX = x2;
        maxY = y2;
        maxZ = z2;
    }

    /** Whether light passes: false for glass and the like. */
    public boolean a() {
        return opaque;
    }

    /** Whether it is a plain full cube. */
    public boolean b() {
        return fullCube;
    }

    public int a(Random random) {
        return 1;
    }

    public int quantityDropped(int data, int fortune, Random random) {
        return a(random);
    }

    public int c() {
        return 0;
    }

    public int a(int side, int data) {
        return textureId;
    }

    /** The collision box, or null for nothing to stand on. */
    public AxisAlignedBB e(World world, int x, int y, int z) {
        if (!collides) return null;
        return AxisAlignedBB.b(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ);
    }

    public void updateShape(IBlockAccess world, int x, int y, int z) {
    }

    /** Whether a ray may hit it at all. */
    public boolean E_() {
        return collides;
    }

    public boolean a(int data, boolean hitLiquids) {
        return material.isLiquid() ? hitLiquids : E_();
    }

    /** Where a ray from start to end hits this block's shape. */
    public MovingObjectPosition a(World world, int x, int y, int z, Vec3D start, Vec3D end) {
        updateShape(world, x, y, z);
        MovingObjectPosition hit = AxisAlignedBB.b(x + minX, y + minY, z + minZ, x + maxX, y + maxY, z + maxZ).a(start, end);
        if (hit != null) {
            hit.b = x;
            hit.c = y;
            hit.d = z;
        }
        return hit;
    }

    public boolean canPlace(World world, int x, int y, int z, int face) {
        int id = world.getTypeId(x, y, z);
        return id == 0 || byId[id].material.isLiquid() || byId[id].isBlockReplaceable(world, x, y, z);
    }

    public void postPlace(World world, int x, int y, int z, int face) {
    }

    public void onPlace(World world, int x, int y, int z) {
    }

    public void remove(World world, int x, int y, int z) {
    }

    public void doPhysics(World world, int x, int y, int z, int neighbourId) {
    }

    /** A scheduled tick (see World.c). */
    public void a(World world, int x, int y, int z, Random random) {
    }

    /** An entity is inside this block's cell. */
    public void a(World world, int x, int y, int z, Entity entity) {
    }

    public boolean interact(World world, int x, int y, int z, EntityHuman human) {
        return false;
    }

    public int getLightValue(IBlockAccess world, int x, int y, int z) {
        return lightEmission[id];
    }

    public boolean isBlockReplaceable(World world, int x, int y, int z) {
        return false;
    }

    public float getHardness(int data) {
        return strength;
    }

    public void addCreativeItems(ArrayList list) {
        list.add(new ItemStack(this, 1));
    }

    /** Whether it powers its neighbour on the given side (see World.isBlockIndirectlyPowered). */
    public boolean a(IBlockAccess world, int x, int y, int z, int side) {
        return false;
    }

    /** Whether it powers the neighbour on the given side strongly. */
    public boolean d(World world, int x, int y, int z, int side) {
        return false;
    }

    public boolean isPowerSource() {
        return false;
    }

    public boolean isBlockSolidOnSide(World world, int x, int y, int z, int side) {
        return isBlockNormalCube(world, x, y, z);
    }

    public boolean isBlockNormalCube(World world, int x, int y, int z) {
        return material.isSolid() && b();
    }

    public boolean hasTileEntity(int data) {
        return isTileEntity;
    }

    /** Drops a stack as an item entity in this cell. */
    public void a(World world, int x, int y, int z, ItemStack stack) {
        if (world.isStatic) return;
        EntityItem item = new EntityItem(world, x + 0.5D, y + 0.5D, z + 0.5D, stack);
        item.pickupDelay = 10;
        world.addEntity(item);
    }

    /** Drops what the block yields when broken. */
    public void b(World world, int x, int y, int z, int data, int fortune) {
        int n = quantityDropped(data, fortune, world.random);
        for (int i = 0; i < n; i++) a(world, x, y, z, new ItemStack(id, 1, 0));
    }
}
