package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's ServerLevel (stubs/, not the game): a level that ticks its entities. */
public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) {
        super(false, null);
        server.levels.add(this);
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** sendParticles: records the burst. */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        // Returns count as given, unlike the game, which returns how many players were sent the
        // burst.
        played.add(new Played(gameTime, type, new Vec3(x, y, z), count));
        return count;
    }

    /** One game tick: the clock, every entity (players post their tick events), then removals. */
    public void tick() {
        gameTime++;
        for (Entity e : List.copyOf(entities)) if (!e.m_213877_()) e.tick();
        entities.removeIf(Entity::m_213877_);
    }
}
