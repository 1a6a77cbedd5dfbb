// Stand-in for the B4J runtime's Common keywords, which no registry serves: only the members that
// main.java calls.
package anywheresoftware.b4a.keywords;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Common {
	public static final boolean False = false;

	/** JavaFX itself sizes windows and text for the screen's DPI, so nothing is kept here. */
	public static void setDensity(double dpi) {
	}

	/** True where the text reads as a finite number; false for empty text. */
	public static boolean IsNumber(String text) {
		try {
			return Double.isFinite(Double.parseDouble(text));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Rounds half up to the given number of decimal places. */
	public static double Round2(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}

	public static double Sqrt(double value) {
		return Math.sqrt(value);
	}
}
