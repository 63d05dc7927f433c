package net.obsalio.solutionplatform.reportgenerator;

/**
 * Names of the category axis and of the number (value) axis of a chart.
 */
public class AxisNames {

    private final String category;

    private final String number;

    public AxisNames(String category, String number) {
        this.category = category;
        this.number = number;
    }

    public String getCategory() {
        return category;
    }

    public String getNumber() {
        return number;
    }
}
