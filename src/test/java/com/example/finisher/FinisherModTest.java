package com.example.finisher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class FinisherModTest {
    @Test
    void finisherOnAMob() {
        ModLoader.load(Dist.CLIENT, "com.example.finisher", "com.example.downedmod", "dev.kosmx.playerAnim.minecraftApi");
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server);
        for (int x = -6; x <= 6; x++) for (int z = -6; z <= 6; z++)
            level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
        ServerPlayer killer = new ServerPlayer(level, "Killer");
        killer.m_6021_(0.5, 64, 0.5);
        level.addFreshEntity(killer);
        killer.setShiftKeyDown(true);
        killer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_SWORD));
        Mob mob = new Mob(level);
        mob.m_6021_(0.5, 64, 2.5);
        level.addFreshEntity(mob);

        killer.attack(mob);
        assertEquals(20f, mob.getHealth(), "the opening attack deals no damage");
        assertTrue(FinisherMod.isBeingFinished(mob));

        for (int i = 0; i < 6; i++) server.tickServer();
        assertEquals(64.25 - 1.56, mob.m_20186_(), 1e-4, "pulled down: neck 0.25 above the floor");
        assertTrue(mob.isNoGravity() && mob.isNoAi());
        assertEquals(10, killer.getEffect(MobEffects.f_19597_).getAmplifier());
        double peak = 0;
        for (int i = 6; i < 28; i++) {
            server.tickServer();
            peak = Math.max(peak, mob.m_20186_());
        }
        assertEquals(64.6, mob.m_20186_(), 1e-4, "held: feet 0.6 above the floor");
        assertTrue(peak > 64.6 + 0.1, "the lift overshoots");
        for (int i = 28; i < 47; i++) server.tickServer();
        assertEquals(19.99f, mob.getHealth(), 1e-4, "first blow");
        for (int i = 47; i < 62; i++) server.tickServer();
        assertFalse(mob.isAlive(), "lethal blow");
        double z = mob.m_20189_();
        server.tickServer();
        assertTrue(mob.m_20189_() > z + 0.5, "the body is thrown along the killer's facing");
        for (int i = 63; i < 86; i++) server.tickServer();
        assertNull(killer.getEffect(MobEffects.f_19597_));
        assertFalse(FinisherMod.isBeingFinished(mob));
    }
}
