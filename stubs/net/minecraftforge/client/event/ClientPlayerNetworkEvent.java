package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's ClientPlayerNetworkEvent (stubs/, not Forge): the client leaving a world. */
public class ClientPlayerNetworkEvent extends Event {
    /**
     * Carries no player, game mode or connection, unlike Forge's.
     */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
