package net.obsalio.dci.print.printer;

import net.obsalio.mfptypes.InputTray;
import net.obsalio.mfptypes.InputTraySetReq;
import net.obsalio.mfptypes.Size2D;
import net.obsalio.mfptypes.Size2DSet;
import net.obsalio.types.CommonFailureEx;

/**
 * A media feeder. 
 * 
 * A feeder is essentially the FSU in a modern printer/MFP.
 * Multiple Feeders may be combined to a TFP(multiple) and MPT(single).
 * 
 * Note that some media may go through the same mechanical path for both print, scan and copy.
 * So cannot define that these feeders should not accept media 
 * (ADF and FSU/Stacker may combined be in a single assembly). 
 * Neither can it be assumed that it's not possible to output medium from the same physical unit 
 *(OCT may be the same physical unit as the FSU).
 */
public interface Feeder extends PrintDevModule {

	
	/**
	 * The tray assembly main path identifier. 
	 */
	InputTraySetReq knownAs();
	
	
	/**
	 * Tray specification defines the maximum size of supported medium 
	 * and the measurement is always reported for the longest side of the medium.
	 */
	Size2D mediaMaxSize();
	

	/**
	 * Tray specification defines the minimum size of supported medium 
	 * and the measurement is always reported for the shortest side of the medium.
	 */
	Size2D mediaMinSize();
	
	
	/**
	 * Tray specification defines the primary identification of the feeder. 
	 * The destination is used to distinguish this feeder from another in the MediaTrays attributes.
	 */
	InputTray primaryIdentification();
	
	
	/**
	 * Tray specification defines the feeder unit management state representing the internal state of the feeder mechanics.
	 */
	FeederState feederState();


	/**
	 * Tray specification defines the feeder implementation behavior 
	 * on using media assets common for multiple feeders:<br>
	 *  
	 * If false (the capacity assumes tray specification identity), the tray may be selected by the implementation, 
	 * for example, to supply media for longer printing jobs or when the primary feeder is empty.
	 * If true, the implementation only uses explicitly client specified combination of InputTraySpecifications as source
	 * of media.
	 */
	boolean requireExplicitReference();
	
	
	/**
	 * Tray specification defines the feeder order down from Default feeder.
	 */
	int feederOrder();


	/**
	 * Tray specification defines the detectable media capacity 
	 * described as a media type range between minimum and maximum sizes and weights.
	 */
	Size2DSet detectableMediaSizes();

	
	/**
	 *  Maximum weight of feeder supported medium
	 * */
	int mediaMaxWeight();
	
	
	/**
	 *  Minimum weight of feeder supported medium
	 * */
	int mediaMinWeight();
	
	
	/**
	 * Sets feeder order.
	 * @param order
	 * @throws CommonFailureEx	CFC_XOA_NOT_SUPPORTED: the implementation doesn't allow client control of this value;<br>
	 * 							FCC_INVALID_PARAMETER: a value is outside valid boundaries (for example, <br>
	 * 							directly a valid key is outside allowed the enumeration valid key set); <br>
	 * 							FCC_PARAMETER_CONFLICT: one or more values are in individual valid boundaries<br> 
	 * 							but cannot be complied together in the context of other defined relations for parameter values of multiple fields (for example: <br>
	 * 							even if the high and low limits for quality range are independently individually valid, <br>
	 *  	  				    the range they represent is not valid when considered together and against <br>
	 *      				    the same ranges for a related entity defined by the attribute definition).
	 */
	void setOrder(int order) throws CommonFailureEx;
	
	
	/**
	 * Sets requireExplicitReference field value.
	 * @param requireExplicitReference
	 * @throws CommonFailureEx	CFC_XOA_NOT_SUPPORTED: the implementation doesn't allow client control of this value;<br>
	 * 							FCC_INVALID_PARAMETER: a value is outside valid boundaries (for example, <br>
	 * 							directly a valid key is outside allowed the enumeration valid key set); <br>
	 * 							FCC_PARAMETER_CONFLICT: one or more values are in individual valid boundaries<br> 
	 * 							but cannot be complied together in the context of other defined relations for parameter values of multiple fields (for example: <br>
	 * 							even if the high and low limits for quality range are independently individually valid, <br>
	 *  	  				    the range they represent is not valid when considered together and against <br>
	 *      				    the same ranges for a related entity defined by the attribute definition).
	 */
	void setRequireExplicitReference(boolean requireExplicitReference) throws CommonFailureEx;
}
