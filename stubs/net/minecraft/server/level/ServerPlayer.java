package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/** Stand-in for the game's ServerPlayer (stubs/, not the game): a player on the server, with its connection. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(this);
    private boolean disconnected;

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    public boolean m_9232_() { return disconnected; }

    /** The player leaves the game: marked disconnected and taken out of the level. */
    public void disconnect() {
        disconnected = true;
        discard();
    }
}
