/*
 * Typed attribute keys for the produce-print-data joblet, each pairing a name string with the Java
 * class of its value and of its capability. The private constructor means other code cannot make
 * new keys of this type and must use the constants defined here.
 */
package net.obsalio.printlanguages.printdataproduction;

import net.obsalio.dci.attributebasics.AttributeBase;
import net.obsalio.mfptypes.ItemNonNegativeNumberCapability;
import net.obsalio.types.StringCapability;
import net.obsalio.types.support.VolatileAttribute;

/**
 Attributes of {@link ProducePrintDataJoblet}.
*/
public final class ProducePrintDataAttribute<T, C> extends AttributeBase<T, C> {
   
   private ProducePrintDataAttribute(String name, Class<T> typeClass, Class<C> capabilityClass) {
      super(name, typeClass, capabilityClass);
   }
   
   /**
    * Java serialization calls readResolve on a deserialized object and uses the returned object in
    * its place; this delegates to AttributeBase.
    */
   @Override
   protected Object readResolve() {
      return super.readResolve();
   }
   
   private static final long serialVersionUID = 115019041729907957L;
   
   /**
    * Octets-processed count, an Integer whose capability is a non-negative number capability; it
    * alone of the three keys carries the VolatileAttribute annotation.
    */
   @VolatileAttribute
   public static final ProducePrintDataAttribute<Integer, ItemNonNegativeNumberCapability>
      PRODUCE_PRINT_DATA_OCTETS_PROCESSED_ATTR = new ProducePrintDataAttribute<Integer, ItemNonNegativeNumberCapability>(
         "ProducePrintDataOctetsProcessedAttr",
         Integer.class,
         ItemNonNegativeNumberCapability.class);
   
   public static final ProducePrintDataAttribute<String, StringCapability>
      PRODUCE_PRINT_DATA_SOURCE_FILE_NAME_ATTR = new ProducePrintDataAttribute<String, StringCapability>(
         "ProducePrintDataSourceFileNameAttr",
         String.class,
         StringCapability.class);
   
   public static final ProducePrintDataAttribute<String, StringCapability>
      PRODUCE_PRINT_DATA_SOURCE_ORIG_URI_ATTR = new ProducePrintDataAttribute<String, StringCapability>(
         "ProducePrintDataSourceOrigURIAttr",
         String.class,
         StringCapability.class);
}
