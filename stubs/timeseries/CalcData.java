/* Stand-in for the timeseries library, which no registry serves: the input of a time-series calculation. */
package timeseries;

import java.util.GregorianCalendar;

/**
 * A named series of measured values with their dates, and the dates to forecast.
 */
public class CalcData {

    private final String name;
    private final double[] values;
    private final GregorianCalendar[] dates;
    private final GregorianCalendar[] forecastDates;

    public CalcData(String name, double[] values, GregorianCalendar[] dates, GregorianCalendar[] forecastDates)
            throws TSException {
        if (values == null || dates == null) {
            throw new TSException("Series " + name + " has no values or no dates");
        }
        if (values.length != dates.length) {
            throw new TSException("Series " + name + " has " + values.length + " values but " + dates.length + " dates");
        }
        this.name = name;
        this.values = values.clone();
        this.dates = dates.clone();
        this.forecastDates = forecastDates == null ? new GregorianCalendar[0] : forecastDates.clone();
    }

    String getName() {
        return name;
    }

    double[] getValues() {
        return values;
    }

    GregorianCalendar[] getDates() {
        return dates;
    }

    GregorianCalendar[] getForecastDates() {
        return forecastDates;
    }
}
