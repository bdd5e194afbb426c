// Stand-in for the game client's panel component part: drawn at the graphics' origin, given the
// panel's inner width.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface LayoutableRenderableEntity
{
	Dimension render(Graphics2D graphics, int width);
}
