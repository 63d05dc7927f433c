package com.samsung.solution.bcps.secuthrulite.common.api.inter.print.pjl;

/**
 * PJL commands read from a spooled job: the key found in the line and the command text before
 * the value.
 */
public enum EPJLCommand {

	COLORMODE("COLORMODE", "@PJL SET COLORMODE=");

	private final String key;
	private final String command;

	private EPJLCommand(String key, String command) {
		this.key = key;
		this.command = command;
	}

	public String getKey() {
		return key;
	}

	public String getCommand() {
		return command;
	}
}
