// Stand-in for the game client's panel: its children one under the other, inside a border.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PanelComponent
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle(4, 4, 4, 4);
	private Dimension preferredSize = new Dimension(129, 0);

	public Dimension render(Graphics2D graphics)
	{
		int width = preferredSize.width;
		int inner = width - border.x - border.width;
		int height = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			Graphics2D g = (Graphics2D) graphics.create();
			g.translate(border.x, height);
			height += child.render(g, inner).height;
			g.dispose();
		}
		return new Dimension(width, Math.max(height + border.height, preferredSize.height));
	}
}
