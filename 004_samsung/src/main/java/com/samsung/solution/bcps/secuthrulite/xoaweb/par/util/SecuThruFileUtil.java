/*
 * Copies a file's bytes into the caller's stream in 4096-byte chunks and returns the byte count,
 * or -1 when opening, reading, writing or closing fails; the output stream is left open.
 */
package com.samsung.solution.bcps.secuthrulite.xoaweb.par.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

public class SecuThruFileUtil {
	public static long copyFile(File srcFile, OutputStream out){
		long fileSize = -1;
		FileInputStream in = null;
		byte[] fileBuffer = new byte[4096];
	    
		try {
			in = new FileInputStream(srcFile);
			int size = 0;
			fileSize = 0;
			while(-1 != (size = in.read(fileBuffer))){
				out.write(fileBuffer, 0, size);
				fileSize += size;
			}
		} catch(Exception e){
			e.printStackTrace();
			fileSize = -1;
		} finally{
			try{
				if(in != null) in.close();
			} catch(Exception e){
				e.printStackTrace();
				fileSize = -1;
			}
		}

		return fileSize;
	}

}
