package com.brivilio.gates.world;

/**
 * How a pocket is generated, derived from the biome's dimension tags.
 */
public enum PocketStyle {
	OVERWORLD,
	NETHER,
	END;

	/**
	 * Case-insensitive; a null or unknown name gives OVERWORLD.
	 */
	public static PocketStyle byName(String name) {
		for (PocketStyle style : values()) {
			if (style.name().equalsIgnoreCase(name)) {
				return style;
			}
		}

		return OVERWORLD;
	}
}
