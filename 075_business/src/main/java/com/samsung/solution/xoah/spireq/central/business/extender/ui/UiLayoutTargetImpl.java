/*
 * Holds a layout target's id, URI and rectangle, which are fixed at construction and exposed
 * through getters and a multi-line text form.
 */
package com.samsung.solution.xoah.spireq.central.business.extender.ui;

import java.awt.Rectangle;

import net.obsalio.ext.ui.remote.view.IUiLayoutTarget;

public class UiLayoutTargetImpl implements IUiLayoutTarget {

	private String targetId;
	private String targetUri;
	private Rectangle dimension;

	
	/**
	 * Arguments are stored as given, and null values are not checked.
	 */
	public UiLayoutTargetImpl(String targetId_p, String targetUri_p, Rectangle dimension_p) {
		targetId = targetId_p;
		targetUri = targetUri_p;
		dimension = dimension_p;
	}

	/**
	 * @return the targetId
	 */
	public String getTargetId() {
		return targetId;
	}

	/**
	 * @return the targetUri
	 */
	public String getTargetUri() {
		return targetUri;
	}

	/**
	 * @return the dimension
	 */
	public Rectangle getDimension() {
		return dimension;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(" targetId: " + getTargetId() + "\n");
		sb.append(" targetUri: " + getTargetUri() + "\n");
		// Each of the three lines begins with a space and ends with a newline.
		sb.append(" dimension: " + dimension + "\n");		
		
		return sb.toString();
	}
}
