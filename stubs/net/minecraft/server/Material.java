// Stand-in for the game server's Material: what a block is made of, solid or liquid.
package net.minecraft.server;

/**
 * Carries only solid and liquid flags here, unlike the game's Material, which also records
 * properties such as whether it burns.
 */
public class Material {
    public static final Material AIR = new Material(false, false);
    public static final Material STONE = new Material(true, false);
    public static final Material ORE = new Material(true, false);
    public static final Material ORIENTABLE = new Material(true, false);
    public static final Material LEAVES = new Material(true, false);
    public static final Material GLASS = new Material(true, false);
    public static final Material PLANT = new Material(false, false);
    public static final Material FIRE = new Material(false, false);
    public static final Material WATER = new Material(false, true);
    public static final Material LAVA = new Material(false, true);

    private final boolean solid;
    private final boolean liquid;

    public Material(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isLiquid() {
        return liquid;
    }
}
