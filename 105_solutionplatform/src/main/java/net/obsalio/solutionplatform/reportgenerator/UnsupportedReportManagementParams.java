/*
 * Exception for rejected report-management parameters; it adds no state and passes its message and
 * optional cause to UnsupportedReportParamEx.
 */
package net.obsalio.solutionplatform.reportgenerator;

import net.obsalio.reportgenerator.UnsupportedReportParamEx;

public class UnsupportedReportManagementParams extends UnsupportedReportParamEx{

    private static final long serialVersionUID = -986738719905469874L;

    public UnsupportedReportManagementParams(String message) {
        super(message);
    }

    public UnsupportedReportManagementParams(String message, Throwable cause) {
        super(message, cause);
    }

}
