package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the game's Entity (stubs/, not the game): id, position, rotation, motion with gravity,
 * drag and block collision, pose and removal, under both names where the mod calls both.
 */
public class Entity {
    private static int nextId = 1;

    public float f_19789_;   // fallDistance
    public boolean f_19864_; // hurtMarked
    public int f_19802_;     // invulnerableTime
    public double xo, yo, zo;
    public float yRotO, xRotO;
    protected Level level;
    private final String name;
    private final float width, height;
    private int id = nextId++;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 motion = Vec3.f_82478_;
    private Pose pose = Pose.STANDING;
    private boolean noGravity, shiftKeyDown, removed;

    public Entity(Level level, String name, float width, float height) {
        this.level = level;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public int getId() { return id; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public Level m_9236_() { return level; }
    public Component m_7755_() { return Component.literal(name); }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public Vec3 getPosition(float pt) { return new Vec3(Mth.lerp(pt, xo, x), Mth.lerp(pt, yo, y), Mth.lerp(pt, zo, z)); }
    public float getEyeHeight() { return height * 0.85f; }
    public Vec3 getEyePosition(float pt) { return getPosition(pt).add(0, getEyeHeight(), 0); }

    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public float getViewYRot(float pt) { return Mth.lerp(pt, yRotO, yRot); }
    public float getViewXRot(float pt) { return Mth.lerp(pt, xRotO, xRot); }

    public boolean isAlive() { return !removed; }
    public boolean m_6084_() { return isAlive(); }
    public boolean m_213877_() { return removed; }
    public void discard() { removed = true; }

    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public float m_20270_(Entity other) { return (float) m_20182_().distanceTo(other.m_20182_()); }

    public EntityDimensions m_6972_(Pose pose) { return new EntityDimensions(width, height); }
    public float getBbHeight() { return height; }
    public float m_20206_() { return height; }
    public AABB m_20191_() { return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose pose) { this.pose = pose; }

    public boolean isNoGravity() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public Vec3 getDeltaMovement() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }

    /** moveTo: position and rotation, with no interpolation from the old ones. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6021_(x, y, z);
        xo = x; yo = y; zo = z;
        this.yRot = yRotO = yRot;
        this.xRot = xRotO = xRot;
    }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public DamageSources m_269291_() { return new DamageSources(); }

    /** spawnAtLocation: drops the stack as an item entity where this entity stands. */
    public ItemEntity m_19983_(ItemStack stack) {
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    /**
     * Moves this same object, unlike the game, which remakes a non-player entity in the
     * destination and removes the original.
     */
    public void changeDimension(Level destination) {
        level.entities.remove(this);
        level = destination;
        destination.addFreshEntity(this);
    }

    /** One tick of movement: gravity unless no-gravity, a move stopped by blocks, then drag. */
    public void tick() {
        xo = x; yo = y; zo = z;
        yRotO = yRot; xRotO = xRot;
        if (f_19802_ > 0) f_19802_--;
        // Gravity is added before the move here, unlike the game's LivingEntity travel, which
        // moves with the old motion and subtracts 0.08 afterwards.
        Vec3 m = noGravity ? motion : motion.add(0, -0.08, 0);
        // Always y, then x, then z, with no step-up, unlike the game, which does y first, then the
        // larger of x and z, and lets living entities step up low ledges.
        double dy = collide(1, m.y);
        y += dy;
        double dx = collide(0, m.x);
        x += dx;
        double dz = collide(2, m.z);
        z += dz;
        double friction = m.y < 0 && dy != m.y ? 0.546 : 0.91;
        motion = new Vec3(dx == m.x ? m.x * friction : 0, dy == m.y ? m.y * 0.98 : 0, dz == m.z ? m.z * friction : 0);
    }

    /** How far the box can move along one axis (0 x, 1 y, 2 z) before a solid block stops it. */
    private double collide(int axis, double d) {
        AABB b = m_20191_();
        double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ};
        double[] from = lo.clone(), to = hi.clone();
        if (d > 0) to[axis] += d; else from[axis] += d;
        for (int i = (int) Math.floor(from[0]); i < Math.ceil(to[0]); i++)
            for (int j = (int) Math.floor(from[1]); j < Math.ceil(to[1]); j++)
                for (int k = (int) Math.floor(from[2]); k < Math.ceil(to[2]); k++) {
                    int c = axis == 0 ? i : axis == 1 ? j : k;
                    if (!level.isSolid(i, j, k)) continue;
                    if (d > 0 && c >= hi[axis] - 1.0E-7) d = Math.min(d, c - hi[axis]);
                    if (d < 0 && c + 1 <= lo[axis] + 1.0E-7) d = Math.max(d, c + 1 - lo[axis]);
                }
        return d;
    }

    /** Takes the server entity's state, as the game's entity packets bring it to a client copy. */
    public void syncFrom(Entity server, boolean rotation) {
        xo = x; yo = y; zo = z;
        m_6021_(server.x, server.y, server.z);
        pose = server.pose;
        if (rotation) {
            yRotO = yRot; xRotO = xRot;
            yRot = server.yRot; xRot = server.xRot;
        }
    }
}
