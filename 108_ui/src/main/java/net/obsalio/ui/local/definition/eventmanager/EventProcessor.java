package net.obsalio.ui.local.definition.eventmanager;

/**
 * This interface to manage event processing without registering event via framework.
 *
 * @see           net.obsalio.ui.local.definition.eventmanager.EventRegister
 */

public interface EventProcessor {

	/**
	 * Processes events.
	 * @param nameSpace Event name space
	 * @param eventType Kind of Event
	 * @param event Event parameter
	 * @return The result of Processing Event(boolean)
	 */
	boolean processEvent(String nameSpace, String eventType, String event);
	
	/**
	 * Processes events.
	 * @param nameSpace Event name space
	 * @param eventType Kind of Event
	 * @param event Event parameter
	 * @param completetrue true=process asynchronous ,false =process synchronous
	 * @return The result of Processing Event(boolean)
	 */
	boolean processEvent(String nameSpace, String eventType, String event,boolean completetrue);
	
	/**
	 * Processes events.
	 * @param nameSpace Event name space
	 * @param eventType Kind of Event
	 * @param event Event parameter
	 * @param completetrue true=process asynchronous ,false =process synchronous
	 * @param screenID target screenID,0=all, contain target ON
	 * @return The result of Processing Event(boolean)
	 */
	boolean processEvent(String nameSpace, String eventType, String event,boolean completetrue,int screenID);

	/** opens popup
	* @param popupName Popup name
	* @param preloader Kind of preloader
	* @param layoutX Layout x coordinate
	* @param layoutY Layout y coordinate
	* @param layoutW Layout width
	* @param layoutH Layout height
	* @param isFocus Set or Release focus
	* @return Result of open (true if open is success or exist window)
	*/
	
	boolean openPopup(String popupName,String preloader,int layoutX,int layoutY,int layoutW,int layoutH,boolean isFocus);

	/** opens alert
	* @param portalName Portal name
	* @param preloader Kind of preloader
	* @param layoutX Layout x coordinate
	* @param layoutY Layout y coordinate
	* @param layoutW Layout width
	* @param layoutH Layout height
	* @param isFocus Set or Release focus
	* @return Result of open (true if open is success or exist window)
	*/
	
	boolean openAlert(String portalName,String preloader,int layoutX,int layoutY,int layoutW,int layoutH,boolean isFocus);
}
