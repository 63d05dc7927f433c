package com.samsung.solution.bcps.usagetracker.xoaweb.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * File helpers of the XOA-Web part.
 */
public class XOAWebUtil {

	/**
	 * Properties read from a resource of this bundle; empty when the resource is missing.
	 */
	public static Properties loadPropertyFile(String fileName) throws IOException {
		Properties result = new Properties();
		InputStream in = XOAWebUtil.class.getClassLoader().getResourceAsStream(fileName);
		if (in == null) {
			return result;
		}
		try {
			result.load(in);
		} finally {
			in.close();
		}
		return result;
	}

	/**
	 * Writes the whole file to the stream, which stays open; returns the number of bytes.
	 */
	public static long copyFile(File srcFile, OutputStream out) throws IOException {
		long fileSize = 0;
		byte[] buffer = new byte[4096];
		InputStream in = new FileInputStream(srcFile);
		try {
			int size;
			while ((size = in.read(buffer)) != -1) {
				out.write(buffer, 0, size);
				fileSize += size;
			}
		} finally {
			in.close();
		}
		return fileSize;
	}
}
