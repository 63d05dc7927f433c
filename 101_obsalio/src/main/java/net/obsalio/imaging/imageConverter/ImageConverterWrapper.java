/*
 * Low-level converter calls built from ints, strings and object arrays; conversion and close take
 * an int handle.
 */
package net.obsalio.imaging.imageConverter;

public interface ImageConverterWrapper {
	
	int setIcConfiguration(int[] configuration);

	int getIcCapabilities();
	
	Object[] getIcConversion(int handle, String[] datablocks, String desc, String[] config);
	
	int closeIc(int handle);
}
