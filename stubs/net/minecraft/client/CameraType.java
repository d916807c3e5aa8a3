package net.minecraft.client;

/** Stand-in for the game's CameraType (stubs/, not the game). */
public enum CameraType { FIRST_PERSON, THIRD_PERSON_BACK }
