package net.obsalio.dci.doctreestream;

import net.obsalio.mfptypes.CopyRange;
import net.obsalio.types.CommonFailureEx;

/**
 * Sheet source interface iterating the sides of a sheet.
 */
public interface DocTreeSheetSource extends DocTreeSetOutputEntity, CSAttributedDocTreeSource {

    /**
     * Retrieve the next side of the sheet.
     *
     * @return the next side source
     */
    DocTreeSideSource nextSide() throws CommonFailureEx;

    /**
     * Report the copy progress of the sheet.
     *
     * @param sheetCopy the completed sheet copies
     */
    void reportSheetCopyProgress(CopyRange sheetCopy) throws CommonFailureEx;
}
