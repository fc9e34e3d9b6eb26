// Stand-in for Forge's MinecraftForge: the network id of a loaded mod.
package forge;

import net.minecraft.server.BaseMod;
import net.minecraft.server.ModLoader;

public class MinecraftForge {
    public static int getModID(BaseMod mod) {
        return ModLoader.mods.indexOf(mod);
    }
}
