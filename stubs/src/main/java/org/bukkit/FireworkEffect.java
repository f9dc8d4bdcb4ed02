// CraftBukkit 1.5.2 stand-in (see README)
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type { BALL, BURST }

	private final String text;

	private FireworkEffect(String text) { this.text = text; }

	public static Builder builder() { return new Builder(); }

	@Override
	public String toString() { return text; }

	public static final class Builder {
		private Type type = Type.BALL;
		private boolean trail;
		private final List<Color> colors = new ArrayList<>(), fades = new ArrayList<>();

		public Builder with(Type type) { this.type = type; return this; }

		public Builder trail(boolean trail) { this.trail = trail; return this; }

		public Builder withColor(Color color) { colors.add(color); return this; }

		public Builder withFade(Color color) { fades.add(color); return this; }

		/**
		 * Builds even with no colour, where Bukkit throws. The text form here is the stub's own.
		 */
		public FireworkEffect build() { return new FireworkEffect(type + " " + colors + " fade " + fades + (trail ? " trail" : "")); }
	}
}
