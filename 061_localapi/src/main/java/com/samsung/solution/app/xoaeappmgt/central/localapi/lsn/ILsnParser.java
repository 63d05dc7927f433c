package com.samsung.solution.app.xoaeappmgt.central.localapi.lsn;

/**
 * Decodes a license serial number into the application and vendor it was issued for.
 */
public interface ILsnParser {

    LsnInfo getLsnInfo(String lsn) throws LsnParserException;
}
