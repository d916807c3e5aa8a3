package net.minecraft.world;

/** Stand-in for the game's InteractionHand (stubs/, not the game). */
public enum InteractionHand { MAIN_HAND }
