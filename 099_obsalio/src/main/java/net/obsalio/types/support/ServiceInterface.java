package net.obsalio.types.support;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates an interface that depicts the service interface for a
 * type of services.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceInterface {

    /**
     * Different cardinality requirements that can be specified for
     * instances of Service Providers.
     */
    public static enum Cardinality {
        
        /**
         * A default value, meaning that the interface does not specify a
         * specific requirement.
         */
        UNSPECIFIED,
        
        /**
         * Suggests that the interface should be considered optional.
         */
        OPTIONAL,
        
        /**
         * Suggests one and only one provider must be bound.
         */
        ONE,
        
        /**
         * Suggests <strong>any</strong> number of providers from zero to many.
         */
        ANY,
        
        /**
         * Suggests <strong>at least one</strong> provider to be bound.
         */
        AT_LEAST_ONE;
    }
    
    /**
     * Defines the expected cardinality from instances of this ServiceInterface.
     * 
     * @return
     *      Cardinality declaration of the Interface
     */
    Cardinality cardinality() default Cardinality.UNSPECIFIED;
    
    /**
     * Indicates whether the service cardinality should be demanded only among
     * the system provided items
     *   
     * @return
     *      Boolean indicating if only platform provided services should be
     *      matched against this service interface.
     */
    boolean platformProvidedOnly() default false;

}
