package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

/** Stand-in for Forge's NetworkEvent (stubs/, not Forge): the context a packet is handled in on the client. */
public class NetworkEvent {
    /**
     * Holds only the client, and enqueueWork returns nothing where Forge's returns a
     * CompletableFuture.
     */
    public static class Context {
        private final Minecraft client;
        private boolean handled;

        public Context(Minecraft client) { this.client = client; }

        /** Runs the work on the client's thread, at its next tick. */
        public void enqueueWork(Runnable work) { client.execute(work); }

        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
