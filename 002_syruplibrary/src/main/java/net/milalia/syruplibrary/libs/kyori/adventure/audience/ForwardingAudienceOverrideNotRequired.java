/*
 * Runtime-retained, package-private marker annotation flagged as internal API, so reflection can
 * detect it.
 */
package net.milalia.syruplibrary.libs.kyori.adventure.audience;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.ApiStatus;

@Retention(RetentionPolicy.RUNTIME)
@ApiStatus.Internal
@interface ForwardingAudienceOverrideNotRequired {
}
