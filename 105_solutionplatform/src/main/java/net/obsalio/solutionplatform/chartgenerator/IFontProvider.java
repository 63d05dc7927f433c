package net.obsalio.solutionplatform.chartgenerator;

import java.awt.Font;

/**
 * Interface for theme-wise fonts used in charts
 *
 */
public interface IFontProvider {

	/**
	 * Text roles a chart asks fonts for; every chart text element maps to one role.
	 */
	enum Type {
		Title, Legend, NoDataMessage, SeriesItemLabel, TickLabel, AxisLabel 
	}

	/**
	 * returns a font for text of the given type
	 */
	Font getFont(Type type);

}
