package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.api.layered.modifier.AbstractFadeModifier;

/**
 * Stand-in for playerAnimator's ModifierLayer (stubs/, a small working replacement): a player's
 * animation slot. A replacement with a fade plays the new animation at once, the old one fading
 * out under it over the fade's ticks; with no new animation the old one just fades out.
 */
public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;
    private T fadingOut;
    private AbstractFadeModifier fade;
    private int fadeTick;

    public T getAnimation() { return animation; }
    public T getFadingOut() { return fadingOut; }
    public AbstractFadeModifier getFade() { return fade; }

    /**
     * Always starts the fade; the library's two-argument form fades only when an active animation
     * is being replaced.
     */
    public void replaceAnimationWithFade(AbstractFadeModifier fade, T next) {
        fadingOut = animation;
        animation = next;
        this.fade = fade;
        fadeTick = 0;
    }

    /** How far the fade has come, 0 to 1 eased; 1 when no fade runs. */
    public float fadeProgress() { return fade == null ? 1f : fade.weight(fadeTick); }

    @Override public boolean isActive() { return animation != null && animation.isActive() || fade != null; }

    @Override public void tick() {
        if (animation != null) animation.tick();
        if (fadingOut != null) fadingOut.tick();
        if (fade != null && ++fadeTick >= fade.getLength()) {
            fade = null;
            fadingOut = null;
        }
    }
}
