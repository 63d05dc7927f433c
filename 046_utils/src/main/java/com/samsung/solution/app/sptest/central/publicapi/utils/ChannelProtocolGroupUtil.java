/*
 * Translates a channel-protocol request key into the id of the matching aggregate device property.
 * Keys follow the pattern Protocol<n><Kind> for n from 1 to 10. Each match builds a PropertyImpl
 * over the corresponding deviceAggregateChannelProtocol name only to read its id with getId.
 */
package com.samsung.solution.app.sptest.central.publicapi.utils;

import net.obsalio.ext.types.PropertyImpl;

public class ChannelProtocolGroupUtil {
	/** retrieve the property id of the channel protocol property group*/
	public static String getChannelProtocolPropertyId(String property_p) {
		// Stays null when no branch matches, so any key outside the thirty listed, such as
		// "Protocol11Description" or "protocol1name", returns null. property_p itself must not be
		// null, since the first equals call is made on it.
		String property = null;
		
		// Kinds map by a fixed rule: Description to deviceAggregateChannelProtocolDescription<n>,
		// Name to deviceAggregateChannelProtocolType<n>, and PrintCapability to
		// deviceAggregateChannelProtocolState<n>. For example, "Protocol3Name" yields the id of
		// deviceAggregateChannelProtocolType3. Adding a new protocol slot means adding all three
		// branches.
		if (property_p.equals("Protocol1Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription1").getId();
		} else if (property_p.equals("Protocol1Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType1").getId();
		} else if (property_p.equals("Protocol1PrintCapability")) {
			// The PrintCapability branches create a raw PropertyImpl rather than
			// PropertyImpl<String>. Only the id string is kept, so the type argument does not
			// change the result.
			property = new PropertyImpl("deviceAggregateChannelProtocolState1").getId();
		} else if (property_p.equals("Protocol2Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription2").getId();
		} else if (property_p.equals("Protocol2Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType2").getId();
		} else if (property_p.equals("Protocol2PrintCapability")) {
			property = new PropertyImpl("deviceAggregateChannelProtocolState2").getId();
		} else if (property_p.equals("Protocol3Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription3").getId();
		} else if (property_p.equals("Protocol3Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType3").getId();
		} else if (property_p.equals("Protocol3PrintCapability")) {
			property = new PropertyImpl("deviceAggregateChannelProtocolState3").getId();
		} else if (property_p.equals("Protocol4Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription4").getId();
		} else if (property_p.equals("Protocol4Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType4").getId();
		} else if (property_p.equals("Protocol4PrintCapability")) {
			property = new PropertyImpl("deviceAggregateChannelProtocolState4").getId();
		} else if (property_p.equals("Protocol5Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription5").getId();
		} else if (property_p.equals("Protocol5Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType5").getId();
		} else if (property_p.equals("Protocol5PrintCapability")) {
			property = new PropertyImpl("deviceAggregateChannelProtocolState5").getId();
		} else if (property_p.equals("Protocol6Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription6").getId();
		} else if (property_p.equals("Protocol6Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType6").getId();
		} else if (property_p.equals("Protocol6PrintCapability")) {
			property = new PropertyImpl("deviceAggregateChannelProtocolState6").getId();
		} else if (property_p.equals("Protocol7Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription7").getId();
		} else if (property_p.equals("Protocol7Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType7").getId();
		} else if (property_p.equals("Protocol7PrintCapability")) {
			property = new PropertyImpl("deviceAggregateChannelProtocolState7").getId();
		} else if (property_p.equals("Protocol8Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription8").getId();
		} else if (property_p.equals("Protocol8Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType8").getId();
		} else if (property_p.equals("Protocol8PrintCapability")) {
			property = new PropertyImpl("deviceAggregateChannelProtocolState8").getId();
		} else if (property_p.equals("Protocol9Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription9").getId();
		} else if (property_p.equals("Protocol9Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType9").getId();
		} else if (property_p.equals("Protocol9PrintCapability")) {
			// Comparisons use equals on the whole string, not a prefix, so "Protocol1Description"
			// cannot be confused with "Protocol10Description".
			property = new PropertyImpl("deviceAggregateChannelProtocolState9").getId();
		} else if (property_p.equals("Protocol10Description")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolDescription10").getId();
		} else if (property_p.equals("Protocol10Name")) {
			property = new PropertyImpl<String>("deviceAggregateChannelProtocolType10").getId();
		} else if (property_p.equals("Protocol10PrintCapability")) {
			property = new PropertyImpl("deviceAggregateChannelProtocolState10").getId();
		}
		
		// The PropertyImpl is dropped after getId, so only the id string leaves this method;
		// callers that need the property object must build their own.
		return property;
	}
	
}
