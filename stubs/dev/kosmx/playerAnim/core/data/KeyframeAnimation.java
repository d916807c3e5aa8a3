package dev.kosmx.playerAnim.core.data;

/** Stand-in for playerAnimator's KeyframeAnimation (stubs/, a small working replacement): an animation's name and timing, read from its file. */
public record KeyframeAnimation(String name, int beginTick, int endTick, int stopTick, boolean isLoop, int returnTick) {
}
