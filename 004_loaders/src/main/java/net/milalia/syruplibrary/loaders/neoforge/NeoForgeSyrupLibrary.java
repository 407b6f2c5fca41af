package net.milalia.syruplibrary.loaders.neoforge;

import net.neoforged.fml.common.Mod;
import net.milalia.syruplibrary.SyrupLibrary;

@Mod(value = "syrup_library")
public final class NeoForgeSyrupLibrary {

    public NeoForgeSyrupLibrary() {
        SyrupLibrary.initialize();
    }

}
