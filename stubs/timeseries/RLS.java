/* Stand-in for the timeseries library, which no registry serves: a recursive least squares estimator. */
package timeseries;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Recursive least squares fit of a linear trend, value = a + b * t, where t counts working days
 * (Saturdays and Sundays are skipped) from the first date of the series. The evaluation gives one
 * node per forecast date and, when the trend falls, a last node at the date the trend reaches zero.
 */
public class RLS {

    private static final double FORGETTING_FACTOR = 0.98;
    private static final double INITIAL_COVARIANCE = 1.0e6;
    private static final long MILLIS_PER_DAY = 24L * 60L * 60L * 1000L;

    private final GregorianCalendar origin;

    public RLS(CalcData data) throws TSException {
        if (data.getDates().length == 0) {
            throw new TSException("Series " + data.getName() + " has no points");
        }
        origin = startOfDay(data.getDates()[0]);
    }

    /**
     * Fits the series; initialWeights holds the starting {a, b}, or null to start from zero.
     */
    public Vector<Node> evaluate(CalcData data, double[] initialWeights) throws TSException {
        double[] w = new double[2];
        if (initialWeights != null) {
            if (initialWeights.length != 2) {
                throw new TSException("Two initial weights are needed, got " + initialWeights.length);
            }
            w[0] = initialWeights[0];
            w[1] = initialWeights[1];
        }
        double[][] p = {{INITIAL_COVARIANCE, 0}, {0, INITIAL_COVARIANCE}};
        double[] values = data.getValues();
        GregorianCalendar[] dates = data.getDates();
        for (int i = 0; i < values.length; i++) {
            double[] x = {1.0, workingDays(dates[i])};
            double[] px = {p[0][0] * x[0] + p[0][1] * x[1], p[1][0] * x[0] + p[1][1] * x[1]};
            double denominator = FORGETTING_FACTOR + x[0] * px[0] + x[1] * px[1];
            double[] k = {px[0] / denominator, px[1] / denominator};
            double error = values[i] - (w[0] * x[0] + w[1] * x[1]);
            w[0] += k[0] * error;
            w[1] += k[1] * error;
            // x'P as a row vector; P is symmetric, so it equals (Px)'
            double[][] next = new double[2][2];
            for (int r = 0; r < 2; r++) {
                for (int c = 0; c < 2; c++) {
                    next[r][c] = (p[r][c] - k[r] * px[c]) / FORGETTING_FACTOR;
                }
            }
            p = next;
        }
        Vector<Node> result = new Vector<>();
        for (GregorianCalendar forecastDate : data.getForecastDates()) {
            result.add(new Node(forecastDate));
        }
        if (w[1] < 0) {
            double zeroAt = -w[0] / w[1];
            result.add(new Node(toDate(Math.max(zeroAt, workingDays(dates[dates.length - 1])))));
        }
        return result;
    }

    private static GregorianCalendar startOfDay(Calendar date) {
        GregorianCalendar day = new GregorianCalendar(date.getTimeZone());
        day.clear();
        day.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    private static boolean isWeekend(Calendar day) {
        int weekday = day.get(Calendar.DAY_OF_WEEK);
        return weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
    }

    /** Working days from the origin to the date, with the time of day as a fraction. */
    private double workingDays(GregorianCalendar date) {
        GregorianCalendar day = startOfDay(date);
        int step = day.before(origin) ? -1 : 1;
        int count = 0;
        GregorianCalendar cursor = (GregorianCalendar) origin.clone();
        while (cursor.before(day) || cursor.after(day)) {
            cursor.add(Calendar.DAY_OF_MONTH, step);
            if (!isWeekend(cursor)) {
                count += step;
            }
        }
        double fraction = (date.getTimeInMillis() - day.getTimeInMillis()) / (double) MILLIS_PER_DAY;
        return count + fraction;
    }

    /** The date that lies the given number of working days after the origin. */
    private GregorianCalendar toDate(double workingDays) {
        long whole = (long) Math.floor(workingDays);
        GregorianCalendar date = (GregorianCalendar) origin.clone();
        long counted = 0;
        while (counted < whole) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            if (!isWeekend(date)) {
                counted++;
            }
        }
        date.setTimeInMillis(date.getTimeInMillis() + Math.round((workingDays - whole) * MILLIS_PER_DAY));
        return date;
    }
}
