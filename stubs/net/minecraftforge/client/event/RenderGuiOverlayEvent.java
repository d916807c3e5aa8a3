package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in for Forge's RenderGuiOverlayEvent (stubs/, not Forge): before a HUD overlay is drawn. */
public class RenderGuiOverlayEvent extends Event {
    private final String overlay;

    protected RenderGuiOverlayEvent(String overlay) { this.overlay = overlay; }

    /**
     * Forge gives a NamedGuiOverlay here, not a string.
     */
    public String getOverlay() { return overlay; }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(String overlay) { super(overlay); }
    }
}
