package net.obsalio.types.collections;

/**
 * A marker annotation that indicates that a method is not intended for
 * use by callers, and that a subclass should override it with a more 
 * appropriate implementation.  Package-private visibility is encouraged; 
 * protected is acceptable.
 */
@interface SubclassProtected {
}
