package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the game's Level (stubs/, not the game): a grid of full-cube blocks, the entities in
 * it, its game time, and a record of the sounds and particles it played, so a run can show them.
 */
public class Level {
    /** A sound, or a burst of count particles, played at a game time. */
    public record Played(long time, Object what, Vec3 at, int count) {}

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.create(42);
    public final List<Entity> entities = new ArrayList<>();
    public final List<Played> played = new ArrayList<>();
    protected long gameTime;
    private final Map<BlockPos, BlockState> blocks;

    /** A client level sees the blocks of the server level it shows. */
    protected Level(boolean clientSide, Level shown) {
        f_46443_ = clientSide;
        blocks = shown == null ? new HashMap<>() : shown.blocks;
    }

    public long getGameTime() { return gameTime; }

    public boolean addFreshEntity(Entity e) { return entities.add(e); }

    public Entity getEntity(int id) {
        for (Entity e : entities) if (e.getId() == id) return e;
        return null;
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }

    public boolean isSolid(int x, int y, int z) { return !m_8055_(new BlockPos(x, y, z)).m_60795_(); }

    /** noCollision: no solid block overlaps the box (touching faces do not count). */
    public boolean m_45756_(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++)
                    if (isSolid(x, y, z)) return false;
        return true;
    }

    /** The first point along the ray, in 1/32-block steps, that lies in a solid block. */
    public HitResult clip(ClipContext c) {
        // The game walks every cell the ray crosses and reports the exact face point, but this
        // samples points, so a hit lies inside the block and a ray that only clips a corner can be
        // missed.
        Vec3 d = c.to().subtract(c.from());
        int steps = Math.max(1, (int) Math.ceil(d.length() * 32));
        for (int i = 0; i <= steps; i++) {
            Vec3 p = c.from().add(d.scale(i / (double) steps));
            BlockPos b = BlockPos.containing(p.x, p.y, p.z);
            if (isSolid(b.x(), b.y(), b.z())) return new HitResult(HitResult.Type.BLOCK, p);
        }
        return new HitResult(HitResult.Type.MISS, c.to());
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The excepted player, volume and pitch are ignored, and the sound is only recorded.
        played.add(new Played(gameTime, sound, new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5), 1));
    }
}
