package net.minecraft.world.phys;

/** Stand-in for the game's AABB (stubs/, not the game): an axis-aligned box. */
public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    /** The min corner, then the max corner. */
    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        // The corners are stored as given, where the game sorts each axis pair.
        minX = x1; minY = y1; minZ = z1;
        maxX = x2; maxY = y2; maxZ = z2;
    }

    public AABB m_82386_(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }
}
