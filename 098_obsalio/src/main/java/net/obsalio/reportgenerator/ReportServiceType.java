package net.obsalio.reportgenerator;

/**
 * Representation of system report type. This is a plain
 * string.
 * String has to be understood between bundle offering
 * the report generator service (provider) and consumer
 * of the hub reports services (consumer). If the string
 * does not match additional bundle for additional reportType will not
 * be taken into account but existing will still work.
 * Possible values might be:
 * system.report
 * system.print_parameter.report
 */
public class ReportServiceType {
   /** report type string. */
   public String reportServiceType;

   /**
    * Constructor.
    * @param type_p report type (e.g. system.report).
    */
   public ReportServiceType(String type_p) {
      // Public and mutable: matching between provider and consumer is by this string, which may be
      // changed after construction.
      reportServiceType = type_p;
   }
} /* end ReportServiceType */
