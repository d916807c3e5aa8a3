package com.example.downedmod;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Stand-in for the downed mod's DownedHandler (stubs/, a small working replacement): which players are downed; a downed player is laid down at the end of each of its ticks. */
@Mod.EventBusSubscriber(modid = "downed")
public final class DownedHandler {
    private DownedHandler() {}

    private static final Set<Player> DOWNED = Collections.newSetFromMap(new WeakHashMap<>());

    public static boolean isDowned(Player p) { return DOWNED.contains(p); }

    public static void setDowned(Player p, boolean downed) {
        if (downed) DOWNED.add(p); else DOWNED.remove(p);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase == TickEvent.Phase.END && isDowned(e.player)) e.player.m_20124_(Pose.SWIMMING);
    }
}
