package net.milalia.syruplibrary.config.diagnostic;

/**
 * A problem found while loading or updating a config. The path is null when the problem concerns
 * the whole file.
 */
public record ConfigIssue(String path, String message) {
}
