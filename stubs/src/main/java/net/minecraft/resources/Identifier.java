// Stand-in for Minecraft's type of this name: only what Overrun calls, plainly.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}
