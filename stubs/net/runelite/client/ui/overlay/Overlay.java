// Stand-in for the game client's overlay: something the client draws over the game each frame.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class Overlay
{
	private OverlayPosition position = OverlayPosition.DYNAMIC;
	private OverlayLayer layer = OverlayLayer.ABOVE_SCENE;

	public abstract Dimension render(Graphics2D graphics);
}
