/* Stand-in for the Bukkit API (not Bukkit's code): only what LethalsEndermenTP calls. */
package org.bukkit;

public enum Material {
	AIR(false, false), STONE(true, true), GLASS(true, false);

	private final boolean solid;
	private final boolean occluding;

	Material(boolean solid, boolean occluding) {
		this.solid = solid;
		this.occluding = occluding;
	}

	public boolean isAir() {
		return this == AIR;
	}

	public boolean isSolid() {
		return solid;
	}

	public boolean isOccluding() {
		return occluding;
	}
}
