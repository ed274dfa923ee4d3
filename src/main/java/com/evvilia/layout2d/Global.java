/*
 * Shared static 2D view settings; getThickness multiplies thickness by scale2D and clamps the
 * result to 20..50, so a scale of 200 gives 30.
 */
package com.evvilia.layout2d;

public class Global {

	public static float scale2D = 1.0f;
	public static float xOffset;
	public static float yOffset;
	public static float thickness = 0.15f;

	static float maxThickness = 50;
	static float minThickness = 20;

	public static float getThickness() {
		float value = thickness * scale2D;
		if (value > maxThickness)
			value = maxThickness;
		else if (value < minThickness)
			value = minThickness;

		return value;

	}	

}
