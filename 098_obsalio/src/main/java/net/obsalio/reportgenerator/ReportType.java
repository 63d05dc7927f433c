package net.obsalio.reportgenerator;

/** Representation of system report type. This is a plain string.
 * String has to be understood between bundle offering generator (provider)
 * a special type of reports and consumer of the reports.
 * (syslog bundle) if the string does not match (with available registered
 * string) new report page will not be taken into account but existing
 * for syslog will still work.
 * Possible values might be:
 * config
 * syslog
 * openjdk
 * bento
*/
public class ReportType {
   /** report type string. */
   public String type;

   /**
    * Constructor.
    * @param type_p report type (e.g. config).
    */
   public ReportType(String type_p) {
      // Consumers match on this string, so a typo silently hides the report type rather than
      // failing.
      type = type_p;
   }
} /* end ReportType */
