/*
 * Supplies chart fonts, each derived from one plain 12-point SansSerif base. Titles get 18-point
 * bold, series item labels and tick labels get 10-point plain, and all other types get 12-point
 * plain.
 */
package net.obsalio.solutionplatform.chartgenerator.font;

import java.awt.Font;

import net.obsalio.solutionplatform.chartgenerator.IFontProvider;

import org.osgi.service.log.LogService;

public class FontProvider implements IFontProvider {

	private final LogService logger;
	private Font defaultFont;

	public FontProvider(LogService logger) {
		this.logger = logger;

		defaultFont = new java.awt.Font("SansSerif", Font.PLAIN, 12);
	}

	@Override
	public Font getFont(Type type) {
		// Calling equals on the constant keeps a null type from throwing; null falls through to
		// the 12-point default.
		if (IFontProvider.Type.Title.equals(type)) {
			return defaultFont.deriveFont(Font.BOLD, 18);
		}

		if (IFontProvider.Type.SeriesItemLabel.equals(type)) {
			return defaultFont.deriveFont(Font.PLAIN, 10);
		}

		if (IFontProvider.Type.TickLabel.equals(type)) {
			return defaultFont.deriveFont(Font.PLAIN, 10);
		}

		return defaultFont.deriveFont(Font.PLAIN, 12);
	}

}
