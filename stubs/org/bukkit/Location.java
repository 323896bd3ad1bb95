/* Stand-in for the Bukkit API (not Bukkit's code): only what LethalsEndermenTP calls. */
package org.bukkit;

import java.util.Objects;

public class Location implements Cloneable {
	private World world;
	private double x;
	private double y;
	private double z;
	/**
	 * Bukkit's Location also holds a pitch and has no constructor that takes yaw alone; this stub
	 * keeps only yaw.
	 */
	private float yaw;

	public Location(World world, double x, double y, double z, float yaw) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public World getWorld() {
		return world;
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

	public float getYaw() {
		return yaw;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setZ(double z) {
		this.z = z;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Location loc && world == loc.world && x == loc.x && y == loc.y && z == loc.z && yaw == loc.yaw;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world, x, y, z, yaw);
	}
}
