// Stand-in for NeoForge's VersionInfo.
package net.neoforged.fml.loading;

public record VersionInfo(String mcVersion) {
}
