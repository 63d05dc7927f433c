package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import java.io.File;

/**
 * Refuses a package file that is not validly signed.
 */
public interface IValidationChecker {

	void checkIfValid(File file) throws ValidationCheckerException;
}
