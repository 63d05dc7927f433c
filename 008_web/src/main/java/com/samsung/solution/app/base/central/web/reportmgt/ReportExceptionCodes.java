package com.samsung.solution.app.base.central.web.reportmgt;

/**
 * Message code keys used when raising report management errors; each value must match a key
 * registered with the message code service.
 */
public interface ReportExceptionCodes {

    /**
     * Request parameters were missing or malformed.
     */
    public static String REPORT_MGT_INCORRECT_PARAMETERS = "report.mgt.incorrect.parameters";
    // Service is unable to generate a report
    public static String REPORT_MGT_GENERATE_ERROR = "report.mgt.generate.error";
    // report parameters are invalid
    public static String REPORT_MGT_PARAMETERS_ERROR = "report.mgt.parameters.error";
    // requested information is not accessible
    public static String REPORT_MGT_NO_RESULR_ERROR = "report.mgt.no.result.error";
    //Unknown error in report management
    public static String REPORT_MGT_UNKNOWN_ERROR = "report.mgt.unknown.error";

    //Failed to import a report template
    public static String REPORT_MGT_IMPORT_TEMPLATE_ERROR = "report.mgt.import.tempalate.error";
    //Failed to process a report template
    public static String REPORT_MGT_PROCESS_TEMPLATE_ERROR = "report.mgt.process.template.error";
    //Failed to load a report template
    public static String REPORT_MGT_LOADING_TEMPLATE_ERROR = "report.mgt.loading.template.error";
    //Failed to create a report template
    public static String REPORT_MGT_CREATE_TEMPLATE_ERROR = "report.mgt.create.template.error";

}
