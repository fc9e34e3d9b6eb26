// Stand-in for the game server's ItemBlock: the item that places its block the way a player does.
package net.minecraft.server;

public class ItemBlock extends Item {
    private final int blockId;

    public ItemBlock(int i) {
        super(i);
        blockId = i + 256;
    }

    /** Places the block in the cell in front of the clicked face, if the block may stand there. */
    @Override
    public boolean interactWith(ItemStack stack, EntityHuman human, World world, int x, int y, int z, int face) {
        if (stack.count == 0) return false;
        int[] off = World.OFFSETS[face];
        x += off[0];
        y += off[1];
        z += off[2];
        Block block = Block.byId[blockId];
        Block there = Block.byId[world.getTypeId(x, y, z)];
        if (there != null && !there.isBlockReplaceable(world, x, y, z)) return false;
        if (!block.canPlace(world, x, y, z, face)) return false;
        world.setTypeIdAndData(x, y, z, blockId, stack.getData());
        block.postPlace(world, x, y, z, face);
        stack.count--;
        return true;
    }
}
