// Stand-in for the game server's InventoryPlayer: 36 slots, 4 armour slots and the held slot.
package net.minecraft.server;

public class InventoryPlayer {
    public ItemStack[] items = new ItemStack[36];
    public ItemStack[] armor = new ItemStack[4];
    public int itemInHandIndex;

    public ItemStack getItemInHand() {
        return itemInHandIndex >= 0 && itemInHandIndex < 9 ? items[itemInHandIndex] : null;
    }

    /** Puts a stack into the first empty slot; false when every slot is taken. */
    public boolean pickup(ItemStack stack) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }
}
