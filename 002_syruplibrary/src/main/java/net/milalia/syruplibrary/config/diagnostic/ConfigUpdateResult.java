/*
 * Pairs the success flag with its issues, copying the list so a returned result cannot be changed
 * afterwards.
 */
package net.milalia.syruplibrary.config.diagnostic;

import java.util.List;

/**
 * Outcome of an update; when not successful, nothing was stored and issues says why.
 */
public record ConfigUpdateResult(boolean successful, List<ConfigIssue> issues) {
    public ConfigUpdateResult {
        issues = List.copyOf(issues);
    }
}
