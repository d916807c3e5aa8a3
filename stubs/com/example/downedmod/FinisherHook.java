package com.example.downedmod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for the downed mod's FinisherHook (stubs/, a small working replacement): the slot a finisher mod fills, so the downed mod can ask it and start it. */
public interface FinisherHook {
    FinisherHook[] INSTANCE = new FinisherHook[1];

    boolean isBeingFinished(LivingEntity e);

    boolean tryStart(ServerPlayer killer, LivingEntity victim);
}
