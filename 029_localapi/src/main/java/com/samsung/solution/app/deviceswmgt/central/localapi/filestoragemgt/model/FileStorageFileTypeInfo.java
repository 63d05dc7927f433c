/*
 * Holds file-storage statistics as plain mutable fields: a file count and a size for each of four
 * categories (PS font, PS form, PCL font, PCL macro) plus overall totals. Callers fill it through
 * the setters and read it back through the getters; the class computes nothing itself.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model;

public class  FileStorageFileTypeInfo {
	
	
	/**
	 * Per-category file counts; like every field here they start at zero, so a category that is
	 * never set reads as 0.
	 */
	private int  	PsFontFiles = 0;
	private int  	PsFormFiles = 0;
	private int     PclFontFiles = 0;
	private int     PclMacroFiles = 0;
	
	/**
	 * Per-category sizes are int, so each holds at most 2,147,483,647 units.
	 */
	private int     PsFontSize = 0;
	private int     PsFormSize = 0;
	private int     PclFontSize = 0;
	private int     PclMacroSize = 0;
	
	/**
	 * Totals are stored separately: setting a category field does not change them, so the caller
	 * must keep them consistent with the per-category values.
	 */
	private int     totalFiles = 0;
	private int     totalSize = 0;
		
	public FileStorageFileTypeInfo() {
		super();
	}

	

	//-- Getter and Setter
		
	
	public int getTotalFiles() {
		return totalFiles;
	}



	public void setTotalFiles(int totalFiles) {
		this.totalFiles = totalFiles;
	}



	public int getTotalSize() {
		return totalSize;
	}



	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}



	public int getPsFontFiles() {
		return PsFontFiles;
	}



	public void setPsFontFiles(int psFontFiles) {
		this.PsFontFiles = psFontFiles;
	}



	public int getPsFormFiles() {
		return PsFormFiles;
	}



	public void setPsFormFiles(int psFormFiles) {
		this.PsFormFiles = psFormFiles;
	}



	public int getPclFontFiles() {
		return PclFontFiles;
	}



	public void setPclFontFiles(int pclFontFiles) {
		this.PclFontFiles = pclFontFiles;
	}



	public int getPclMacroFiles() {
		return PclMacroFiles;
	}



	public void setPclMacroFiles(int pclMacroFiles) {
		this.PclMacroFiles = pclMacroFiles;
	}



	public int getPsFontSize() {
		return PsFontSize;
	}



	public void setPsFontSize(int psFontSize) {
		this.PsFontSize = psFontSize;
	}



	public int getPsFormSize() {
		return PsFormSize;
	}



	public void setPsFormSize(int psFormSize) {
		this.PsFormSize = psFormSize;
	}



	public int getPclFontSize() {
		return PclFontSize;
	}



	public void setPclFontSize(int pclFontSize) {
		this.PclFontSize = pclFontSize;
	}



	public int getPclMacroSize() {
		return PclMacroSize;
	}



	public void setPclMacroSize(int pclMacroSize) {
		this.PclMacroSize = pclMacroSize;
	}



	
	

}
