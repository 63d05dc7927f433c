package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl;

/**
 * What was read from the PJL header of a spooled job: its color mode, null when none was found.
 */
public class PJLDocument {

	private static final String MONO = "MONO";

	private String colorMode = null;

	public String getColorMode() {
		return colorMode;
	}

	public void setColorMode(String colorMode) {
		this.colorMode = colorMode;
	}

	/**
	 * True when the job asks for mono printing.
	 */
	public boolean isMono() {
		return colorMode != null && MONO.equalsIgnoreCase(colorMode.trim());
	}
}
