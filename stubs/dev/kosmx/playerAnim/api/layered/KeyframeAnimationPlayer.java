package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

/** Stand-in for playerAnimator's KeyframeAnimationPlayer (stubs/, a small working replacement): plays one animation from its first tick to its stop tick, or loops it. */
public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation data;
    private int tick;

    public KeyframeAnimationPlayer(KeyframeAnimation data) {
        this.data = data;
        this.tick = data.beginTick();
    }

    @Override public boolean isActive() { return data.isLoop() || tick < data.stopTick(); }

    /**
     * Only the tick advances; the library's player also animates the keyframed body parts.
     */
    @Override public void tick() {
        if (!isActive()) return;
        tick++;
        if (data.isLoop() && tick >= data.endTick()) tick = data.returnTick();
    }

    @Override public String toString() { return data.name() + " at tick " + tick; }
}
