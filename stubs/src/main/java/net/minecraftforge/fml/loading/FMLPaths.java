// Stand-in of Forge's FMLPaths: the config directory of the game directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("run");

    public Path get() { return gameDir.resolve("config"); }

    public static void setGameDir(Path dir) { gameDir = dir.toAbsolutePath(); }
}
