package net.obsalio.dci.print.printer;

import net.obsalio.mfptypes.media.MediaAvailabilityDescription;
import net.obsalio.types.CommonFailureEx;

/**
 * A feed stack consumable, such as envelope or special medium.
 */
public interface FeedStackConsumable extends PrintDevConsumable {
	
	
	/**
	 * Medium details associated with the print system processing<br>
	 * for the loaded medium. This may denote the detection capabilities<br>
	 * of the printing system, as well as<br>
	 * - client defined specification when the client user control of medium<br>
	 * details is allowable by the firmware capability (TraySpecClientControllable).
	 */
	MediaAvailabilityDescription effectiveMedia();
	
	
	/**
	 * MediaAvailabilityDescription specifying medium detections: A feed stack consumable<br>
	 * must support detection of size and  capacity of the consumable.
	 */
	MediaAvailabilityDescription detectedMedia();
	
			
	/**
	 * Control of an optional client control channel for medium compatibility:<br>
	 *  MediaAvailabilityDescription to which the printing system claims to be compatible.	
	 */
	MediaAvailabilityDescription programmedMedia();
	

	/**
	 * Feed stack consumable state.
	 */
	FeedStackConsumableState feedStackConsumableState();		
	
	
	/**
	 * If the availability of a client based control channel is supported<br>
	 * by the printing system, then any client may change compatibility state of<br>
	 * media inside input/media feed device and change the<br>
	 * compatible media characteristics of the device.<br>
	 * In case the compatibility state was previously set up<br>
	 * to accept media differing from detected one,<br>
	 * possible changes to <br>
	 * effective and detected media may be ignored <br>
	 * until the device is explicitly reset to a compatibility state <br>
	 * where the device asks for confirmation for any detected media.
	 * But if the programmedMedia state has been valid and contains the same media as detectedMedia state does,<br>
	 * then the changes are applied immediately.<br>   
	 * The programmedMedia state  represents the client or user specification <br>
	 * for detected media  which is consistent <br>
	 * with the client based control capability of the printing system.<br>		
	 * An input/media feed device may report an error if the client attempts to change the programmedMedia state with a value<br>
	 * different from the detected medium characteristics of the media tray.<br>	 
	 * @throws CommonFailureEx  CommonFailureEx FCC_STATE_CONFLICT: indicating that the media stack detection and units 
	 * 						 does not match 	with the supported unit specification for set of units supported:<br>
	 * 						 either the media type or all sizes of the same unit specifications are not supported<br>
	 * 						 by the printing system capability or the availability of the media changing capability is not given.	
	 */
	void setProgrammedMedia(MediaAvailabilityDescription programmedMedia) throws CommonFailureEx ;
	
}
