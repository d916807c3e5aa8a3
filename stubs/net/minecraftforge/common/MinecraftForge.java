package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

/** Stand-in for Forge's MinecraftForge (stubs/, not Forge): the game event bus. */
public final class MinecraftForge {
    private MinecraftForge() {}

    public static final IEventBus EVENT_BUS = new IEventBus();
}
