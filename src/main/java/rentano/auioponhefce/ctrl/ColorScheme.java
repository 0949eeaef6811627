/*
 * Unpacks a seven-colour array into fields.
 */
package rentano.auioponhefce.ctrl;

/**
 * Seven colours shown side by side; the first is the screen light's colour.
 */
public final class ColorScheme {
	int color1, color2, color3, color4, color5, color6, color7;

	/**
	 * colors needs at least seven entries or this throws ArrayIndexOutOfBoundsException. Any
	 * entries beyond seven are ignored.
	 */
	ColorScheme(int[] colors) {
		color1 = colors[0];
		color2 = colors[1];
		color3 = colors[2];
		color4 = colors[3];
		color5 = colors[4];
		color6 = colors[5];
		color7 = colors[6];
	}
}
