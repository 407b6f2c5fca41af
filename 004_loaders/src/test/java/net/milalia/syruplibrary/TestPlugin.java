/*
 * Marks in a static flag that plugin start-up called its onInitialize, so StartTest can check it
 * after the mod boots.
 */
package net.milalia.syruplibrary;

import net.milalia.syruplibrary.api.SyrupPlugin;

/** A plugin listed in the test resources' META-INF/services, as a plugin jar lists its own. */
public final class TestPlugin implements SyrupPlugin {
    /**
     * volatile so that the test thread sees the write whichever thread made it.
     */
    public static volatile boolean initialized;

    @Override
    public void onInitialize() {
        initialized = true;
    }
}
