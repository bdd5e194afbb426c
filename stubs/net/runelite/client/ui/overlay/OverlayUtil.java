// Stand-in for the game client's overlay drawing helpers.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Stroke;

public class OverlayUtil
{
	public static void renderPolygon(Graphics2D graphics, Polygon polygon, Color color, Stroke stroke)
	{
		graphics.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 50));
		graphics.fill(polygon);
		graphics.setColor(color);
		graphics.setStroke(stroke);
		graphics.draw(polygon);
	}
}
