package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/** Stand-in for Forge's NetworkRegistry (stubs/, not Forge): makes a channel. The one in-process client always runs the same version, so the version checks are not asked. */
public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        // No record of channel names is kept, so a name given twice is not refused as Forge
        // refuses it.
        return new SimpleChannel(name);
    }
}
