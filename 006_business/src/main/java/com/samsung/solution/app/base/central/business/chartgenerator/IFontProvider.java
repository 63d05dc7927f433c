/*
 * Declares the font roles a chart needs and looks up a font for each.
 */
package com.samsung.solution.app.base.central.business.chartgenerator;

import java.awt.Font;

public interface IFontProvider {
    enum Type {
        Title,
        Legend, NoDataMessage,
        SeriesItemLabel, TickLabel, AxisLabel
    }

    Font getFont(Type type);
}
