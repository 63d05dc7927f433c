/*
 * Builds up a map from image-accounting and media characteristics to their capability entries,
 * then turns it into an ImageOnMediaAccountingCharacteristicValuesCapability through capture. Each
 * accessor takes a typed characteristic whose second type parameter C fixes the entry type.
 * Callers therefore get compile-time checks while the work goes to the base class's unchecked and
 * unsafe methods. The ImageAccountingCharacteristic and MediaBaseCharacteristic key families share
 * one map.
 */
package net.obsalio.mfptypes.images;

import net.obsalio.mfptypes.media.MediaBaseCharacteristic;
import net.obsalio.types.support.ValueSetMapBase;
import net.obsalio.types.support.ValueSetMapCreator;

/**
 *  Allowed values mutable 'implementation'.
 */
public final class ImageOnMediaAccountingCharacteristicValuesCapabilityCreator extends ValueSetMapCreator {
	private static final long serialVersionUID = -5751755859276410590L;
	

	public ImageOnMediaAccountingCharacteristicValuesCapabilityCreator() {
		super();

	}
	
	/**
	 * Package-private, so only code in this package can seed a creator from an existing base.
	 */
	ImageOnMediaAccountingCharacteristicValuesCapabilityCreator(ValueSetMapBase valSetBase) {
		super(valSetBase);
	}
	

	
	public <T, C> C get(ImageAccountingCharacteristic<T, C> characteristic) {
		return super.getUnchecked(characteristic);
	}



	
	public <T, C> boolean containsTag(ImageAccountingCharacteristic<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}
	
	
	
	/**
	 * The stored entry must be of C, the capability type, not T, the value type that
	 * ImageOnMediaAccountingCharacteristicValuesCreator stores.
	 */
	public <T, C> void put(ImageAccountingCharacteristic<T, C> characteristic, C caps) {
		super.putUnsafe(characteristic, caps);
	}



	
	public <T, C> C remove(ImageAccountingCharacteristic<T, C> tag) {
		return super.removeUnchecked(tag);
	}
	
	
	public <T, C> C get(MediaBaseCharacteristic<T, C> characteristic) {
		return super.getUnchecked(characteristic);
	}



	
	public <T, C> boolean containsTag(MediaBaseCharacteristic<T, C> tag) {
		return super.containsTagUnchecked(tag);
	}
	
	
	
	public <T, C> void put(MediaBaseCharacteristic<T, C> characteristic, C caps) {
		super.putUnsafe(characteristic, caps);
	}



	
	public <T, C> C remove(MediaBaseCharacteristic<T, C> tag) {
		return super.removeUnchecked(tag);
	}
	



	public void putAll(ImageOnMediaAccountingCharacteristicValuesCapability valSet) {
		super.putAllUnsafe(valSet);
	}
	
	/**
	 * Hands this creator itself to the capability's constructor, so the result reflects the
	 * entries put so far.
	 */
	@Override    
	public ImageOnMediaAccountingCharacteristicValuesCapability capture() {
		return new ImageOnMediaAccountingCharacteristicValuesCapability(this);
	}

}
