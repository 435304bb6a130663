// Stand-in for the Bukkit 1.8 API: only what LorvoTia calls (see README).
package org.bukkit.util;

/**
 * Unlike Bukkit's Vector, this one has no clone(), and every mutator changes this instance.
 */
public class Vector {
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public double lengthSquared() { return x * x + y * y + z * z; }
	public double dot(Vector o) { return x * o.x + y * o.y + z * o.z; }

	public Vector subtract(Vector o) {
		x -= o.x;
		y -= o.y;
		z -= o.z;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector normalize() { return multiply(1 / Math.sqrt(lengthSquared())); }

	public Vector crossProduct(Vector o) {
		double nx = y * o.z - o.y * z, ny = z * o.x - o.z * x, nz = x * o.y - o.x * y;
		x = nx;
		y = ny;
		z = nz;
		return this;
	}
}
