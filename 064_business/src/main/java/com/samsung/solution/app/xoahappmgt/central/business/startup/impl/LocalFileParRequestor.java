/*
 * Opens installation packages straight from local files; lookup by application identity is not
 * offered.
 */
package com.samsung.solution.app.xoahappmgt.central.business.startup.impl;

import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.IParRequestor;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.ParRequestorException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class LocalFileParRequestor implements IParRequestor {

	@Override
	public InputStream getParInputStream(final ApplicationIdentificator appId) throws ParRequestorException {
		// Requests by application identity always fail here, so callers must pass a File.
		throw new UnsupportedOperationException();
	}

	@Override
	public InputStream getParInputStream(final File file) throws ParRequestorException {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			//TODO - log and raise event??
			e.printStackTrace();
		}
		// Callers own and must close this stream; it is null when opening the file failed, because
		// that error is only printed.
		return inputStream;
	}

}
