package net.minecraftforge.eventbus.api;

/** Stand-in for Forge's Event (stubs/, not Forge): an event that a handler may cancel. */
public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    /**
     * Any event can be cancelled here, where Forge throws for an event not marked cancelable.
     */
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
