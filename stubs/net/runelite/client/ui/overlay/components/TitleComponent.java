// Stand-in for the game client's panel title: a centred text in a colour; a null text is not drawn.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	private final Color color;

	@Override
	public Dimension render(Graphics2D graphics, int width)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		if (text != null)
		{
			graphics.setColor(color);
			graphics.drawString(text, (width - metrics.stringWidth(text)) / 2, metrics.getAscent());
		}
		return new Dimension(width, metrics.getHeight() + 2);
	}
}
