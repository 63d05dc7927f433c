/*
 * Opens a PAR file as an application package: load unzips the file into the given location, then
 * builds an ApkPackageImpl on the extracted directory and parses it. Failures in either step are
 * logged unless silent is set and always surface as XOAAppException; the extracted directory path
 * is kept in a field between the two steps. cleanUp removes only the PAR file.
 */
package net.obsalio.solutionplatform.ipc.par.impl;

import java.io.File;

import net.obsalio.app.XOAAppException;
import net.obsalio.solutionplatform.ipc.par.IAppPackage;
import net.obsalio.solutionplatform.ipc.par.IParProcessor;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class ApkProcessorImpl implements IParProcessor {

	private static final Logger logger = Logger.getLogger(ParProcessorImpl.class);

	private File parFile = null;

	private String parFileDirPath;

	public ApkProcessorImpl(File parFile) {
		this.parFile = parFile;
	}

	/**
	 * Convenience form that logs errors.
	 */
	public IAppPackage load(String extractionPath) throws XOAAppException {
		return load(extractionPath, false);
	}

	public IAppPackage load(String extractionPath, boolean silent) throws XOAAppException {
		// unzip
		try {
			this.parFileDirPath = ParDecompressor.extractFile(extractionPath, this.parFile);
		} catch (XOAAppException e) {
			if (!silent) {
				logger.error("[XOA-E App Management] fail to load app", e);
			}
			// An XOAAppException from extraction is rethrown unchanged so its code survives; any
			// other exception is wrapped with OTHER_ERROR.
			throw e;
		} catch (Exception e) {
			if (!silent) {
				logger.error("[XOA-E App Management] fail to unzip", e);
			}
			throw new XOAAppException("Zip File error.", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
		}

		try {
			// load PackageInfo
			ApkPackageImpl packageInfo = new ApkPackageImpl(this.parFileDirPath, this.parFile);
			packageInfo.parse();

			return packageInfo;
		}
		catch (XOAAppException e) {
			if (!silent) {
				logger.error(e.getMessage(), e);
			}
			throw e;
		} catch (Exception e) {
			if (!silent) {
				logger.error(e.getMessage(), e);
			}
			throw new XOAAppException("[XOA-E App Management] MetaFile in PAR file is not valid.",
					XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, e);
		}
	}

	/**
	 * The extracted directory is not touched here; the package's cleanupTemp removes it.
	 */
	public void cleanUp() throws XOAAppException {
		FileUtils.deleteQuietly(this.parFile);
	}
}
