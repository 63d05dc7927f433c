package net.obsalio.solutionplatform.reportgenerator;

/**
 * Kind of chart a chart model is drawn as.
 */
public enum ChartType {
    Bar,
    Pie
}
