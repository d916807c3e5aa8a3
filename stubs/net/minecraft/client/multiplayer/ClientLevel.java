package net.minecraft.client.multiplayer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for the game's ClientLevel (stubs/, not the game): the client's copy of a server level. */
public class ClientLevel extends Level {
    public final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true, server);
        this.server = server;
    }

    /** Takes the server's time and living entities, under the server's ids, as the game's packets would. */
    public void mirror(LocalPlayer local) {
        gameTime = server.getGameTime();
        entities.removeIf(c -> !(server.getEntity(c.getId()) instanceof LivingEntity));
        for (Entity e : server.entities) {
            // Only living entities are copied, unlike the game, which sends the client every
            // tracked entity, items included.
            if (!(e instanceof LivingEntity)) continue;
            Entity c = getEntity(e.getId());
            if (c == null) {
                c = e.getId() == local.getId() ? local
                    : e instanceof Player ? new RemotePlayer(this, e.m_7755_().getString())
                    : e instanceof Mob ? new Mob(this) : null;
                if (c == null) continue;
                c.setId(e.getId());
                c.m_7678_(e.m_20185_(), e.m_20186_(), e.m_20189_(), e.getYRot(), e.getXRot());
                entities.add(c);
            }
            c.syncFrom(e, c != local);
        }
    }
}
