package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's FMLClientSetupEvent (stubs/, not Forge): posted on the mod bus when a client sets up. */
public class FMLClientSetupEvent extends Event {
}
