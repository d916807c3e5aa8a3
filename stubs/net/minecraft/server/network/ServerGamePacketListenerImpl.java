package net.minecraft.server.network;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the game's player connection (stubs/, not the game): teleports, and leads to the in-process client once one has joined as this player. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;
    public Minecraft client;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    /** teleport: the server moves the player, and the client takes the new position. */
    public void m_9774_(double x, double y, double z, float yRot, float xRot) { player.m_7678_(x, y, z, yRot, xRot); }
}
