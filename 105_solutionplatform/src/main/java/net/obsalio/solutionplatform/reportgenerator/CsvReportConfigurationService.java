package net.obsalio.solutionplatform.reportgenerator;

import net.obsalio.solutionplatform.reportgenerator.utils.EncodingEnum;

/**
 * The CSV output settings of the reports (CsvUtils): comma-separated UTF-8 with a byte order mark,
 * so that spreadsheet programs read the characters right.
 */
public class CsvReportConfigurationService implements ICsvReportConfigurationService
{
    public String getSeparator()
    {
        return ",";
    }

    public EncodingEnum getEncoding()
    {
        return EncodingEnum.UTF8;
    }

    public boolean getBOM()
    {
        return true;
    }
}
