package dev.kosmx.playerAnim.api.layered;

/** Stand-in for playerAnimator's IAnimation (stubs/, a small working replacement): something a player plays, tick by tick. */
public interface IAnimation {
    /**
     * The library's interface also declares setupAnim and get3DTransform.
     */
    boolean isActive();

    void tick();
}
