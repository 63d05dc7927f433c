/*
 * Accepts names whose text after the last dot equals the given extension, ignoring case. For
 * example, with "inf", "a.INF" and "b.c.inf" match, but "inf" and "a.inf.bak" do not.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilterImpl implements FilenameFilter {
	
	private String fileExtension;
	
	public FileNameFilterImpl(String fileExtension) {
		this.fileExtension = fileExtension;
	}
	
	@Override
	public boolean accept(File dir, String name) {
		
		if(name.contains(".")) {
			
			int dotSeparatorIndex = name.lastIndexOf(".");
			String fileExtn = name.substring(dotSeparatorIndex + 1);
			if(fileExtension.equalsIgnoreCase(fileExtn)) {
				
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}
}
