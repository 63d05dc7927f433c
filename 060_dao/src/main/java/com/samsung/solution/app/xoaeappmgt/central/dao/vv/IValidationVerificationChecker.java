package com.samsung.solution.app.xoaeappmgt.central.dao.vv;

import java.io.File;

/**
 * Checks applied to packages and applications before they are accepted.
 */
public interface IValidationVerificationChecker {

	/**
	 * .par 파일의 유효성을 검증
	 * 
	 * @param parFile 대상 .par 파일
	 * @return true: 유효, false: 무효
	 */
	public boolean validatePar(File parFile);

	/**
	 * Application의 무결성을 검증(버전이나 Signed Certificate를 고려해야 한다.)
	 * 
	 * @param applicationFile 대상 Application
	 * @param model
	 * @param version
	 * @return true: 무결, false: 비무결
	 */
	public boolean verifyApp(File applicationFile, String model, String version);

}
