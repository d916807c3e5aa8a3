package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's Camera (stubs/, not the game): at the eyes, or 4 blocks behind them short of blocks. */
public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float yRot, xRot;

    public Vec3 getPosition() { return position; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }

    protected void setPosition(Vec3 position) { this.position = position; }

    protected void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    void setup(Level level, Entity entity, boolean detached, float partialTick) {
        setRotation(entity.getViewYRot(partialTick), entity.getViewXRot(partialTick));
        Vec3 eye = entity.getEyePosition(partialTick);
        Vec3 back = eye.add(Vec3.directionFromRotation(xRot, yRot).scale(-4));
        HitResult hit = level.clip(new ClipContext(eye, back, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        // One ray from the eyes, ending at the hit point, unlike the game, which casts several
        // offset rays and stops slightly short.
        setPosition(detached ? hit.getLocation() : eye);
    }
}
