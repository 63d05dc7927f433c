/*
 * Single shared ReportParameter named "Custom" over StringWithId values. Class initialization
 * reuses a tag already registered under that name and otherwise creates one through the private
 * constructor, so getInstance is the only way to obtain it.
 */
package net.obsalio.solutionplatform.reportgenerator;

import net.obsalio.reportgenerator.ReportParameter;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithId;
import net.obsalio.solutionplatform.reportgenerator.types.StringWithIdCapability;
import net.obsalio.types.support.ValueTag;

public class CustomReportParameter extends ReportParameter<StringWithId, StringWithIdCapability>
{
    private static final long serialVersionUID = 1841619069452697062L;

    private static final String NAME = "Custom";

    private static CustomReportParameter instance;

    static
    {
        // Calling this static method forces CommonReportParameters to initialize first, which
        // registers its own six tags before this lookup runs.
        final ValueTag<?, ?> customValueTag = CommonReportParameters.getValueTag(NAME);
        if(customValueTag == null)
        {
            instance = new CustomReportParameter();
        }
        else
        {
            // Throws ClassCastException during class initialization if the tag registered as
            // "Custom" is not this class.
            instance = (CustomReportParameter)customValueTag;
        }
    }

    private CustomReportParameter()
    {
        super(NAME, StringWithId.class, StringWithIdCapability.class);
    }

    public static CustomReportParameter getInstance()
    {
        return instance;
    }
}
