// Stand-in for Fabric Loader's type of this name: only what Overrun calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /** The config folder of the working directory. */
    public Path getConfigDir() { return Path.of("config"); }
}
