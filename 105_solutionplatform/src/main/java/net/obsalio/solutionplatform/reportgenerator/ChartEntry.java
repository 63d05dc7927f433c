package net.obsalio.solutionplatform.reportgenerator;

/**
 * One value of a chart: the series it belongs to (row key), its category (column key) and the value.
 * Entries of a chart with a single series have an empty row key.
 */
public class ChartEntry {

    private final String rowKey;

    private final String columnKey;

    private final Number value;

    public ChartEntry(String columnKey, Number value) {
        this("", columnKey, value);
    }

    public ChartEntry(String rowKey, String columnKey, Number value) {
        this.rowKey = rowKey;
        this.columnKey = columnKey;
        this.value = value;
    }

    public String getRowKey() {
        return rowKey;
    }

    public String getColumnKey() {
        return columnKey;
    }

    public Number getValue() {
        return value;
    }
}
