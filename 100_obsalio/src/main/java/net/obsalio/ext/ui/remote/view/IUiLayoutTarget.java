/*
 * Describes one layout target by id, URI and AWT Rectangle dimension.
 */
package net.obsalio.ext.ui.remote.view;

import java.awt.Rectangle;

public interface IUiLayoutTarget {

	String getTargetId();

	String getTargetUri();

	Rectangle getDimension();

}
