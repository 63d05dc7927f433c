/*
 * Holds copy settings as a mutable bean with four nullable fields, each set and read through its
 * own getter and setter without checks. Its equals and hashCode are built from all four fields, so
 * two copies holding the same values compare equal and hash alike.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Defines the Copier Attributes
 */
public class Copier {

	private Enabled enable;
	private Darkness darkness;
	private OriginalType originalType; // text, textandphoto etc.
	private Integer defaultInputTray;     // controls which tray has in-focus during copy

	/**
	 * The constants are not ordered from light to dark, because LIGHTEST comes after DARK. That
	 * means ordinal() or compareTo cannot be used to rank darkness.
	 */
	public static enum Darkness {
		LIGHT, NORMAL, DARK, LIGHTEST, DARKEST;
	};

	public static enum OriginalType {
		TEXT, TEXT_AND_PHOTO, PHOTO, LINE_ART, COLOR, GRAY, MAGAZINE;
	}

	public Enabled getEnable() {
		return enable;
	}

	public void setEnable(Enabled enable) {
		this.enable = enable;
	}

	public Darkness getDarkness() {
		return darkness;
	}

	public void setDarkness(Darkness darkness) {
		this.darkness = darkness;
	}

	public OriginalType getOriginalType() {
		return originalType;
	}

	public void setOriginalType(OriginalType originalType) {
		this.originalType = originalType;
	}

	/**
	 * Controls the in-focus input tray during copying.
	 */
	public Integer getDefaultInputTray() {
		return defaultInputTray;
	}

	/**
	 * Controls the in-focus input tray during copying.
	 */
	public void setDefaultInputTray(Integer defaultInputTray) {
		this.defaultInputTray = defaultInputTray;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Copier)) return false;

		Copier copier = (Copier) o;

		if (darkness != copier.darkness) return false;
		if (enable != copier.enable) return false;
		if (originalType != copier.originalType) return false;
		if (defaultInputTray != null ? !defaultInputTray.equals(copier.defaultInputTray) : copier.defaultInputTray != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		int result = enable != null ? enable.hashCode() : 0;
		result = 31 * result + (darkness != null ? darkness.hashCode() : 0);
		result = 31 * result + (originalType != null ? originalType.hashCode() : 0);
		result = 31 * result + (defaultInputTray != null ? defaultInputTray.hashCode() : 0);
		return result;
	}
}
