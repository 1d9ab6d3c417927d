// Stand-in for Fabric Loader's type of this name: only what Overrun calls.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
