package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCapabilityCreator;
import net.obsalio.types.support.ValueSetMapBase;

/**
 * Mutable Creator structure for immutable capabilities held against print parameter tags.
 * 
 * @see PrintParameterValuesCapability
 * 
 *
 */
public final class PrintParameterValuesCapabilityCreator extends
DestinationJobletParameterValuesCapabilityCreator
{
   /**
    * Fixed serialization id for this creator.
    */
   private static final long serialVersionUID = 6407337668955963868L;
   
   //==================================================================
   public PrintParameterValuesCapabilityCreator()
   {
      super();
   }

   /**
    * Used by uncapture to seed the creator with existing entries.
    */
   PrintParameterValuesCapabilityCreator(ValueSetMapBase other_p)
   {
      super(other_p);
   }
   
   /**
    * returns capability for a tag
    * @param tag_p
    * @return the capability stored for the tag
    */
   public <T, C> C get(PrintParameter<T,C> tag_p)
   {
      return super.getUnchecked(tag_p);
   }

   /**
   * Returns whether the tag exists in this creator. 
   * @param tag_p
   * @return true if the tag is present
   */
   public <T, C> boolean containsTag(PrintParameter<T,C> tag_p)
   {
      return super.containsTagUnchecked(tag_p);
   }

   /**
   * Puts a capability for a tag into this mutable PrintParameterValuesCapabilityCreator.
   * 
   @param tag_p
   @param capability_p
   */
   public <T, C> void put(PrintParameter<T,C> tag_p, C capability_p)
   {
      // Typing put by the tag's C is what keeps the unchecked casts in get and remove valid.
      super.putUnsafe(tag_p, capability_p);
   }

   /**
   * Removes the capability associated with the specified tag (if present).
   * 
   * @param tag_p
   * @return  
      <tt>null</tt> if had not this tag already else previous value
   */
   public <T, C> C remove(PrintParameter<T,C> tag_p)
   {
      // Returns the previous capability, or null when the tag was absent.
      return super.removeUnchecked(tag_p);
   }

   /**
   * Adds all capabilities to this mutable PrintParameterValuesCapabilityCreator
   * 
   @param values_p
   */
   public void putAll(PrintParameterValuesCapability values_p)
   {
      // Copies every entry from the given capabilities into this creator.
      super.putAllUnsafe(values_p);
   }

   /**
    * Captures this mutable creator into an immutable PrintParameterValuesCapability.
    * 
    * @return  immutable PrintParameterValuesCapability object. 
    */
   @Override
   public PrintParameterValuesCapability capture()
   {
      // Captures the creator's current entries; later edits to the creator are made after the
      // capture and belong to it, not to the returned object.
      return new PrintParameterValuesCapability(this);
   }
}
