// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit.util;

public class Vector {
	private double x, y, z;

	public Vector() {}

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() { return x; }

	public double getY() { return y; }

	public double getZ() { return z; }

	public Vector setX(double x) { this.x = x; return this; }

	public Vector setY(double y) { this.y = y; return this; }

	public Vector setZ(double z) { this.z = z; return this; }

	public Vector subtract(Vector v) { return add(v.clone().multiply(-1)); }

	public Vector add(Vector v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public double length() { return Math.sqrt(x * x + y * y + z * z); }

	/**
	 * Multiplies by 1/length, where Bukkit divides by length, so the last bits can differ.
	 */
	public Vector normalize() { return multiply(1 / length()); }

	public Vector zero() { return multiply(0); }

	@Override
	public Vector clone() { return new Vector(x, y, z); }
}
