package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import java.io.File;

/**
 * Checks the signature of a package and the verification key of an application in it.
 */
public interface IValidationVerificationChecker {

	boolean validatePar(File file);

	boolean verifyApp(File file, String appId, String vendorId);
}
