// Stand-in for the game server's Item: an item kind with its id (256 + the index given).
package net.minecraft.server;

public class Item {
    public static final Item[] byId = new Item[32000];
    public static final Item INK_SACK = new Item(95);

    public final int id;

    public Item(int i) {
        id = 256 + i;
        byId[id] = this;
    }

    /** Uses the item on a block face; plain items do nothing. */
    public boolean interactWith(ItemStack stack, EntityHuman human, World world, int x, int y, int z, int face) {
        return false;
    }
}
