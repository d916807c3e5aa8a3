package com.example.finisher;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Pose;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps players that are being finished in the standing pose. Runs at the
 * lowest priority at the end of each player tick so it overrides other pose
 * changes.
 */
@Mod.EventBusSubscriber(modid = FinisherMod.MODID)
public class PoseFix {

    /** Player entity ids currently held in a finisher grip. */
    public static final Set<Integer> HELD = ConcurrentHashMap.newKeySet();

    /**
     * Runs at LOWEST priority in the END phase, so it overrides pose changes made by other
     * handlers during the tick.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        // Ids are only added for Player victims, and they are removed in kill() and cleanup().
        if (HELD.contains(e.player.m_19879_())) {
            e.player.m_20124_(Pose.STANDING);
        }
    }
}
