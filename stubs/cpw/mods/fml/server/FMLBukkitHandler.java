// Stand-in for FML's server handler: the server's language.
package cpw.mods.fml.server;

public class FMLBukkitHandler {
    private static final FMLBukkitHandler INSTANCE = new FMLBukkitHandler();
    public String language = "en_US";

    public static FMLBukkitHandler instance() {
        return INSTANCE;
    }

    public String getCurrentLanguage() {
        return language;
    }
}
