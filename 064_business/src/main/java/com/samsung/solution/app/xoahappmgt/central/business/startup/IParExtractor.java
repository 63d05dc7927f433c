package com.samsung.solution.app.xoahappmgt.central.business.startup;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;
import java.io.File;

/**
 * Extracts a package file to a working folder and removes it again.
 */
public interface IParExtractor {

	IExtractedParToolset extractParFile(File file) throws ParExtractorException;

	IExtractedParToolset extractParFile(File file, CentralManagerPckgInfoEntity pckgInfoEntity) throws ParExtractorException;

	void cleanUp(IExtractedParToolset extractedParToolset);
}
