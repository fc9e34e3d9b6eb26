// Stand-in for the game server's BlockContainer: a block that holds a tile entity.
package net.minecraft.server;

public abstract class BlockContainer extends Block {
    protected BlockContainer(int id, int textureId, Material material) {
        super(id, textureId, material);
        isTileEntity = true;
    }

    public abstract TileEntity a_();

    public TileEntity getBlockEntity(int data) {
        return a_();
    }

    @Override
    public void onPlace(World world, int x, int y, int z) {
        int data = world.getData(x, y, z);
        TileEntity tile = hasTileEntity(data) ? getBlockEntity(data) : a_();
        if (tile != null) world.setTileEntity(x, y, z, tile);
    }

    @Override
    public void remove(World world, int x, int y, int z) {
        world.removeTileEntity(x, y, z);
    }
}
