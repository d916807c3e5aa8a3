package net.minecraft.world.entity;

/** Stand-in for the game's Pose (stubs/, not the game). */
public enum Pose { STANDING, FALL_FLYING, SLEEPING, SWIMMING, DYING }
