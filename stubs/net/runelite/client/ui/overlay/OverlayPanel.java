// Stand-in for the game client's panel overlay: render draws the children of its panel. The
// children of one frame are dropped when the next frame renders, so a caller can read them.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	@Getter
	protected final PanelComponent panelComponent = new PanelComponent();
	private int drawn;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		panelComponent.getChildren().subList(0, drawn).clear();
		drawn = panelComponent.getChildren().size();
		return panelComponent.render(graphics);
	}
}
