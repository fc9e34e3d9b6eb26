// Stand-in for Forge's ITextureProvider: a block or item naming its texture sheet.
package forge;

public interface ITextureProvider {
    String getTextureFile();
}
