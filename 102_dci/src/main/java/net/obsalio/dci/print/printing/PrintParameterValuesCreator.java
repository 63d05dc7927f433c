package net.obsalio.dci.print.printing;

import net.obsalio.dci.jobs.parameters.DestinationJobletParameterValuesCreator;
import net.obsalio.types.support.ValueMapBase;

/**
 * Mutable Builder structure for an immutable PrintParameterValues. 
 * 
 * @see PrintParameterValues
 * 
 *
 */
public final class PrintParameterValuesCreator extends
DestinationJobletParameterValuesCreator
{
   /**
    * Fixed serialization id for this creator.
    */
   private static final long serialVersionUID = -2652747220981393911L;
   
   //==================================================================
   public PrintParameterValuesCreator()
   {
      super();
   }

   /**
    * Used by uncapture to start from existing values.
    */
   PrintParameterValuesCreator(ValueMapBase other_p)
   {
      super(other_p);
   }
   
   /**
    * returns value for a tag
    * @param tag_p
    * @return the value stored for the tag
    */
   public <T, C> T get(PrintParameter<T,C> tag_p)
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
   * Puts a value for a tag into this mutable PrintParameterValuesCreator.
   * 
   @param tag_p
   @param value_p
   */
   public <T, C> void put(PrintParameter<T,C> tag_p, T value_p)
   {
      // Typing by the tag's T keeps the casts in get and remove valid.
      super.putUnsafe(tag_p, value_p);
   }

   /**
   * Removes the value associated with the specified tag (if present).
   * 
   * @param tag_p
   * @return  
      <tt>null</tt> if had not this tag already else previous value
   */
   public <T, C> T remove(PrintParameter<T,C> tag_p)
   {
      // Returns the previous value, or null when the tag was absent.
      return super.removeUnchecked(tag_p);
   }

   /**
   * Adds all values to this mutable PrintParameterValuesCreator
   * 
   @param values_p
   */
   public void putAll(PrintParameterValues values_p)
   {
      // Copies every entry from the given values into this creator.
      super.putAllUnsafe(values_p);
   }

   /**
    * Captures this mutable creator into an immutable PrintParameterValues.
    * 
    * @return  immutable PrintParameterValues object. 
    */
   @Override
   public PrintParameterValues capture()
   {
      // Builds the immutable values from this creator's current contents.
      return new PrintParameterValues(this);
   }
}
