// Stand-in for the game server's World: a grid of block ids and data, tile entities, an entity
// list that ticks, power, ray traces, and a save and load through NBT. Sounds and particles are
// recorded so a run can read them.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class World implements IBlockAccess {
    /** The neighbour on each side: 0 below, 1 above, 2 z-1, 3 z+1, 4 x-1, 5 x+1. */
    static final int[][] OFFSETS = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

    public static class WorldProvider {
        public int dimension;
    }

    private final Map<Long, Integer> blocks = new HashMap<>();
    private final Map<Long, TileEntity> tiles = new HashMap<>();
    private final List<int[]> scheduled = new ArrayList<>();
    public List tileEntityList = new ArrayList();
    public List entityList = new ArrayList();
    public boolean isStatic = false;
    public Random random = new Random();
    public WorldProvider worldProvider = new WorldProvider();
    public final List<String> sounds = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();

    /**
     * Coordinates have no bounds check here: y keeps only its low 12 bits, so y and y+4096 share a
     * cell, while the game's world has a fixed height and gives 0 beyond it.
     */
    private static long key(int x, int y, int z) {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
    }

    public int getTypeId(int x, int y, int z) {
        Integer v = blocks.get(key(x, y, z));
        return v == null ? 0 : v >> 4;
    }

    public int getData(int x, int y, int z) {
        Integer v = blocks.get(key(x, y, z));
        return v == null ? 0 : v & 15;
    }

    private void setRaw(int x, int y, int z, int id, int data) {
        if (id == 0) blocks.remove(key(x, y, z));
        else blocks.put(key(x, y, z), id << 4 | (data & 15));
    }

    public boolean setTypeId(int x, int y, int z, int id) {
        return setTypeIdAndData(x, y, z, id, 0);
    }

    /** Sets a cell: the old block's remove, its tile entity dropped, the new block's onPlace, then the neighbours' doPhysics. */
    public boolean setTypeIdAndData(int x, int y, int z, int id, int data) {
        int oldId = getTypeId(x, y, z);
        if (oldId == id && getData(x, y, z) == data) return false;
        TileEntity oldTile = tiles.get(key(x, y, z));
        setRaw(x, y, z, id, data);
        if (oldId != 0) {
            Block.byId[oldId].remove(this, x, y, z);
            if (oldTile != null && tiles.get(key(x, y, z)) == oldTile) removeTileEntity(x, y, z);
        }
        if (id != 0 && getTypeId(x, y, z) == id) Block.byId[id].onPlace(this, x, y, z);
        notify(x, y, z);
        applyPhysics(x, y, z, id);
        return true;
    }

    public void setData(int x, int y, int z, int data) {
        if (getData(x, y, z) == data) return;
        setRawData(x, y, z, data);
        notify(x, y, z);
        applyPhysics(x, y, z, getTypeId(x, y, z));
    }

    public void setRawData(int x, int y, int z, int data) {
        int id = getTypeId(x, y, z);
        if (id != 0) setRaw(x, y, z, id, data);
    }

    /** Sends the cell to the clients; there are none here. */
    public void notify(int x, int y, int z) {
    }

    public void applyPhysics(int x, int y, int z, int id) {
        for (int[] o : OFFSETS) {
            int n = getTypeId(x + o[0], y + o[1], z + o[2]);
            if (n != 0) Block.byId[n].doPhysics(this, x + o[0], y + o[1], z + o[2], id);
        }
    }

    /** The tile entity of a cell; a block that should hold one and has none gets it now. */
    public TileEntity getTileEntity(int x, int y, int z) {
        TileEntity tile = tiles.get(key(x, y, z));
        Block block = Block.byId[getTypeId(x, y, z)];
        if (tile == null && block instanceof BlockContainer && block.hasTileEntity(getData(x, y, z))) {
            tile = ((BlockContainer) block).getBlockEntity(getData(x, y, z));
            if (tile != null) setTileEntity(x, y, z, tile);
        }
        return tile;
    }

    public void setTileEntity(int x, int y, int z, TileEntity tile) {
        tile.world = this;
        tile.x = x;
        tile.y = y;
        tile.z = z;
        TileEntity old = tiles.put(key(x, y, z), tile);
        if (old != null) tileEntityList.remove(old);
        tileEntityList.add(tile);
    }

    public void removeTileEntity(int x, int y, int z) {
        TileEntity old = tiles.remove(key(x, y, z));
        if (old != null) tileEntityList.remove(old);
    }

    public Material getMaterial(int x, int y, int z) {
        Block block = Block.byId[getTypeId(x, y, z)];
        return block == null ? Material.AIR : block.material;
    }

    /** A full solid block that light does not pass. */
    public boolean e(int x, int y, int z) {
        return r(x, y, z) && Block.byId[getTypeId(x, y, z)].a();
    }

    /** A full solid block. */
    public boolean r(int x, int y, int z) {
        Block block = Block.byId[getTypeId(x, y, z)];
        return block != null && block.material.isSolid() && block.b();
    }

    public boolean isBlockSolidOnSide(int x, int y, int z, int side) {
        Block block = Block.byId[getTypeId(x, y, z)];
        return block != null && block.isBlockSolidOnSide(this, x, y, z, side);
    }

    /** Whether any neighbour powers toward this cell. */
    public boolean isBlockIndirectlyPowered(int x, int y, int z) {
        for (int side = 0; side < 6; side++) {
            int nx = x + OFFSETS[side][0], ny = y + OFFSETS[side][1], nz = z + OFFSETS[side][2];
            Block block = Block.byId[getTypeId(nx, ny, nz)];
            if (block != null && (block.d(this, nx, ny, nz, side) || block.a(this, nx, ny, nz, side))) return true;
        }
        return false;
    }

    /** Schedules the block's tick at a cell after a delay in ticks. */
    public void c(int x, int y, int z, int id, int delay) {
        // Each call adds its own entry, so a cell scheduled twice ticks twice; the game keeps one
        // pending tick per cell and block id.
        scheduled.add(new int[] {x, y, z, id, delay});
    }

    public void makeSound(Entity entity, String name, float volume, float pitch) {
        // Only the name is kept, with the entity, volume and pitch ignored; the game sends the
        // sound on to players near the entity.
        sounds.add(name);
    }

    public void makeSound(double x, double y, double z, String name, float volume, float pitch) {
        sounds.add(name);
    }

    /** A particle. */
    public void a(String name, double x, double y, double z, double motX, double motY, double motZ) {
        particles.add(name);
    }

    public boolean addEntity(Entity entity) {
        entity.world = this;
        // This always accepts the entity; the game refuses one that is not a player when its chunk
        // is not loaded.
        entityList.add(entity);
        return true;
    }

    /** The living entities whose boxes meet the box, less one. */
    public List getEntities(Entity except, AxisAlignedBB box) {
        List found = new ArrayList();
        if (box == null) return found;
        for (Object o : entityList) {
            Entity e = (Entity) o;
            if (e != except && !e.dead && e.boundingBox.intersects(box)) found.add(e);
        }
        return found;
    }

    /** The first block face on the line from start to end, stepping cell by cell. */
    public MovingObjectPosition rayTrace(Vec3D start, Vec3D end, boolean liquids, boolean ignoreNoCollision) {
        double[] s = {start.a, start.b, start.c}, d = {end.a - start.a, end.b - start.b, end.c - start.c};
        int[] cell = new int[3], last = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = MathHelper.floor(s[a]);
            last[a] = MathHelper.floor(s[a] + d[a]);
            step[a] = d[a] > 0 ? 1 : d[a] < 0 ? -1 : 0;
            delta[a] = step[a] == 0 ? Double.MAX_VALUE : 1.0D / Math.abs(d[a]);
            next[a] = step[a] == 0 ? Double.MAX_VALUE : (step[a] > 0 ? cell[a] + 1 - s[a] : s[a] - cell[a]) * delta[a];
        }
        for (int n = 0; n <= 200; n++) {
            int id = getTypeId(cell[0], cell[1], cell[2]);
            Block block = Block.byId[id];
            if (block != null && block.a(getData(cell[0], cell[1], cell[2]), liquids)
                    && (!ignoreNoCollision || block.e(this, cell[0], cell[1], cell[2]) != null)) {
                MovingObjectPosition hit = block.a(this, cell[0], cell[1], cell[2], start, end);
                if (hit != null) return hit;
            }
            if (cell[0] == last[0] && cell[1] == last[1] && cell[2] == last[2]) return null;
            int a = next[0] < next[1] && next[0] < next[2] ? 0 : next[1] < next[2] ? 1 : 2;
            if (next[a] > 1.0D) return null;
            cell[a] += step[a];
            next[a] += delta[a];
        }
        return null;
    }

    /** One game tick: scheduled block ticks, then every entity, then every tile entity. */
    public void tick() {
        List<int[]> due = new ArrayList<>();
        for (Iterator<int[]> it = scheduled.iterator(); it.hasNext(); ) {
            int[] t = it.next();
            if (--t[4] <= 0) {
                due.add(t);
                it.remove();
            }
        }
        for (int[] t : due) {
            if (getTypeId(t[0], t[1], t[2]) == t[3]) Block.byId[t[3]].a(this, t[0], t[1], t[2], random);
        }
        for (Object o : new ArrayList(entityList)) {
            Entity e = (Entity) o;
            if (!e.dead) e.F_();
        }
        entityList.removeIf(o -> ((Entity) o).dead);
        for (Object o : new ArrayList(tileEntityList)) {
            if (tileEntityList.contains(o)) ((TileEntity) o).q_();
        }
    }

    /** Writes the blocks, every tile entity and every registered entity. */
    public NBTTagCompound save() {
        NBTTagCompound root = new NBTTagCompound(), grid = new NBTTagCompound();
        NBTTagCompound tileList = new NBTTagCompound(), entityNbt = new NBTTagCompound();
        for (Map.Entry<Long, Integer> b : blocks.entrySet()) grid.setInt(String.valueOf(b.getKey()), b.getValue());
        int n = 0;
        for (Object o : tileEntityList) {
            NBTTagCompound t = new NBTTagCompound();
            ((TileEntity) o).b(t);
            tileList.setCompound(String.valueOf(n++), t);
        }
        n = 0;
        for (Object o : entityList) {
            NBTTagCompound t = new NBTTagCompound();
            if (((Entity) o).saveTo(t)) entityNbt.setCompound(String.valueOf(n++), t);
        }
        root.setCompound("blocks", grid);
        root.setCompound("tiles", tileList);
        root.setCompound("entities", entityNbt);
        return root;
    }

    /** Fills this (new) world from a save: blocks as they were, then tile entities and entities created by name. */
    public void load(NBTTagCompound root) {
        NBTTagCompound grid = root.getCompound("blocks");
        for (String k : grid.keys()) blocks.put(Long.parseLong(k), grid.getInt(k));
        NBTTagCompound tileList = root.getCompound("tiles");
        for (String k : tileList.keys()) {
            TileEntity tile = TileEntity.c(tileList.getCompound(k));
            if (tile != null) setTileEntity(tile.x, tile.y, tile.z, tile);
        }
        NBTTagCompound entityNbt = root.getCompound("entities");
        for (String k : entityNbt.keys()) {
            Entity entity = Entity.create(entityNbt.getCompound(k), this);
            if (entity != null) addEntity(entity);
        }
    }
}
