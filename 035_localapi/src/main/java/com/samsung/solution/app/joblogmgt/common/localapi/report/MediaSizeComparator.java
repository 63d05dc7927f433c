/*
 * Orders media size enum values alphabetically by their toString text, not by declaration order.
 * It is Serializable so that sorted collections using it can be serialized; null arguments throw
 * NullPointerException.
 */
package com.samsung.solution.app.joblogmgt.common.localapi.report;

import java.io.Serializable;
import java.util.Comparator;

import net.obsalio.devicemanagement.properties.types.IMarkerCounterUnit;

public class MediaSizeComparator implements Comparator<IMarkerCounterUnit.MediaSizeEnum>, Serializable {

	private static final long serialVersionUID = 5536158431387948613L;

	@Override
	public int compare(IMarkerCounterUnit.MediaSizeEnum obj1, IMarkerCounterUnit.MediaSizeEnum obj2) {
		return obj1.toString().compareTo(obj2.toString());
	}

}
