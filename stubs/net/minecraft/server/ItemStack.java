// Stand-in for the game server's ItemStack: an item id, a count and a data value.
package net.minecraft.server;

public class ItemStack {
    public int id;
    public int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this(item.id, count, 0);
    }

    public ItemStack(Item item, int count, int data) {
        this(item.id, count, data);
    }

    public ItemStack(Block block, int count) {
        this(block.id, count, 0);
    }

    public ItemStack(Block block, int count, int data) {
        this(block.id, count, data);
    }

    public ItemStack(int id, int count, int data) {
        this.id = id;
        this.count = count;
        this.damage = data;
    }

    public Item getItem() {
        return Item.byId[id];
    }

    public int getData() {
        return damage;
    }
}
