package com.samsung.solution.app.xoahappmgt.central.business.startup;

import net.obsalio.solutionplatform.ipc.par.IParProcessor;

/**
 * Result of extracting a package: where it was extracted and the processor that read it.
 */
public interface IExtractedParToolset {

	String getExtractionPath();

	IParProcessor getParProcessor();
}
