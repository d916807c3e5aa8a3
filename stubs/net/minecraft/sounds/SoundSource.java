package net.minecraft.sounds;

/** Stand-in for the game's SoundSource (stubs/, not the game). */
public enum SoundSource { PLAYERS }
