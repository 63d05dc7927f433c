package com.samsung.solution.app.xoahappmgt.central.business.startup;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.types.ApplicationFullInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationLicenseInfo;

/**
 * Reads what a package left in its extraction folder: identity, full description and license of its application.
 */
public interface IExtractionCompleteHandler {

	ApplicationIdentificator extractApplicationIdentificator(String extractionPath) throws ExtractionCompleteHandlerException;

	ApplicationFullInfo extractApplicationFullInfo(String extractionPath) throws ExtractionCompleteHandlerException;

	ApplicationLicenseInfo extractApplicationLicenseInfo(String extractionPath) throws ExtractionCompleteHandlerException;
}
