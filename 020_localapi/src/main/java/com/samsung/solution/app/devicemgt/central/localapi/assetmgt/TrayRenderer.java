package com.samsung.solution.app.devicemgt.central.localapi.assetmgt;

import java.util.List;

import net.obsalio.devicemanagement.properties.types.IInputTray;
import net.obsalio.devicemanagement.properties.types.IOutputTray;

/**
 * Renders a device's trays as one text for a report cell: each input tray with its media and
 * capacity, then each output tray with its capacity, one tray per line. A null list is skipped.
 */
public final class TrayRenderer {

	private static final String LINE_SEPARATOR = "\n";

	private TrayRenderer() {
	}

	public static String render(List<IInputTray> inputTrays, List<IOutputTray> outputTrays) {
		StringBuilder buf = new StringBuilder();
		if (inputTrays != null) {
			for (IInputTray tray : inputTrays) {
				appendLine(buf, tray.getName());
				appendPart(buf, tray.getMediaName());
				appendPart(buf, tray.getMediaType());
				appendCapacity(buf, tray.getCurrentLevel(), tray.getMaxCapacity());
			}
		}
		if (outputTrays != null) {
			for (IOutputTray tray : outputTrays) {
				appendLine(buf, tray.getName());
				appendPart(buf, tray.getType() != null ? tray.getType().name() : null);
				appendCapacity(buf, tray.getRemainingCapacity(), tray.getMaxCapacity());
			}
		}
		return buf.toString();
	}

	private static void appendLine(StringBuilder buf, String name) {
		if (buf.length() > 0) {
			buf.append(LINE_SEPARATOR);
		}
		buf.append(name != null ? name : "");
	}

	private static void appendPart(StringBuilder buf, String part) {
		if (part != null && !part.isEmpty()) {
			buf.append(", ").append(part);
		}
	}

	private static void appendCapacity(StringBuilder buf, Integer current, Integer max) {
		if (max != null && max > 0) {
			buf.append(", ");
			if (current != null && current >= 0) {
				buf.append(current).append('/');
			}
			buf.append(max);
		}
	}
}
