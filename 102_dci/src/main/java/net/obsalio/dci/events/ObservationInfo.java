package net.obsalio.dci.events;

import net.obsalio.types.support.StructuredDataType;

/** Information about an observation (what to observe and how).
  */
public final class ObservationInfo extends StructuredDataType
{
	private static final long serialVersionUID = 1359052868525633940L;

	/**Observer to notify of changes. Can not be null.
	 */
	public final Observer observer;
	
	/**If true the contained objects are observed as well.
	 */
	public final boolean observeContained;
	
	public ObservationInfo(Observer observer, boolean observeContained)
	{
		// As with other asserts here, with assertions disabled a null observer is accepted.
		assert(observer != null) : "observer is not optional";
		this.observer = observer;
		this.observeContained = observeContained;
	}
}
