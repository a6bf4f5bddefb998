package org.bukkit.util;

/**
 * Stand-in for the Bukkit server API: a mutable 3D vector.
 */
public class Vector {

    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector normalize() {
        double length = Math.sqrt(x * x + y * y + z * z);
        return multiply(1 / length);
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }
}
