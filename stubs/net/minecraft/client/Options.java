package net.minecraft.client;

/** Stand-in for the game's client Options (stubs/, not the game): camera type and field of view. */
public class Options {
    /**
     * A plain double here, unlike the game, where FOV is an option of whole degrees from 30 to
     * 110.
     */
    public double fov = 70;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
