/*
 * Holds an opaque byte payload with two class names that say where it belongs; rules use it for
 * their conditions, events and actions. Identity comes from the two class names only.
 */
package net.obsalio.rbta;

import java.util.Objects;

public class RuleOpaqueData
{

	private final String resourceClassName;
	
	private final String foreignResourceClassName;
	
 	/**
 	 * Stored as passed and returned by getData without copying, so any change to the array is seen
 	 * by every holder.
 	 */
 	private final byte[] data; 
 
 	 	
 	/**
 	 * resourceClassName full qualified class name inside resourceClass where this opaque data is aggregated.
 	 */ 	
 	/**
 	 * foreignResourceClassName  full qualified class name inside resourceClass which is used by the ConditionResourceProvider. Can be null.
 	 */
 	public RuleOpaqueData(String resourceClassName_p, String foreignResourceClassName_p, byte[] data_p)
 	{
 		resourceClassName = resourceClassName_p; 	
 		foreignResourceClassName = foreignResourceClassName_p;
 		data = data_p; 		
 	}
 	
 	public String getResourceClassName()
 	{ 		
 		return resourceClassName;
 	}
 	
 	public String getForeignResourceClassName()
 	{
 		return foreignResourceClassName;
 	}
 	
 	public byte[] getData()
 	{
 		return data;
 	} 
 	
 	/**
 	 * Two instances are equal when both class names match, with nulls compared through
 	 * Objects.equals; the data bytes play no part.
 	 */
 	@Override
 	public boolean equals(Object obj)
 	{
 		boolean retVal = false;
 		if(this == obj)
 		{
 			retVal = true;
 		}
 		else if(obj instanceof RuleOpaqueData)
 		{
 			RuleOpaqueData ruleOpaqueData = (RuleOpaqueData)obj;
 			if (Objects.equals(ruleOpaqueData.getResourceClassName(), this.getResourceClassName()) &&
 					Objects.equals(ruleOpaqueData.getForeignResourceClassName(), this.getForeignResourceClassName()))
 			{
 				retVal = true;
 			}
 		}
 		
 		return retVal;
 	}
 	
 	@Override
 	public int hashCode()
 	{
 		// XORs the two name hashes into a seed of 31, and a null name adds 0. It uses the same
 		// fields as equals, so equal objects hash alike. Example: both names null gives 31.
 		int result = 31;
 		result ^= getResourceClassName() != null ? getResourceClassName().hashCode() : 0;
 		result ^= (getForeignResourceClassName() != null ? getForeignResourceClassName().hashCode() : 0);
 		return result;
 	}
 	
 	@Override
 	public String toString()
 	{
 		// The payload bytes are left out of the text.
 		StringBuffer sb = new StringBuffer();
 		sb.append("resourceClassName: " + getResourceClassName());
 		sb.append(" foreignResourceClassName: " + getForeignResourceClassName());
 		
 		return sb.toString();
 	}
}
