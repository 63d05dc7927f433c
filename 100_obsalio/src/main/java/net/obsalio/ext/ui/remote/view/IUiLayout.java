/*
 * Pairs a layout type string with a collection of IUiLayoutTarget entries.
 */
package net.obsalio.ext.ui.remote.view;

import java.util.Collection;

public interface IUiLayout {

	String getLayoutType();

	Collection<IUiLayoutTarget> getUiLayoutTargets();

}
