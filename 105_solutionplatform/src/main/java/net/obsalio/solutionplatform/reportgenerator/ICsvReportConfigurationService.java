/*
 * Supplies the CSV export settings: the field separator, the text encoding, and whether a byte
 * order mark is written.
 */
package net.obsalio.solutionplatform.reportgenerator;

import net.obsalio.solutionplatform.reportgenerator.utils.EncodingEnum;

public interface ICsvReportConfigurationService
{
    String getSeparator();

    EncodingEnum getEncoding();

    boolean getBOM();
}
