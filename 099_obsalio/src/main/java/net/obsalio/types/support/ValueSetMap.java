/*
 * Concrete data type built from another ValueSetMapBase; each subclass implements uncapture to
 * return a ValueSetMapCreator.
 */
package net.obsalio.types.support;

public abstract class ValueSetMap extends ValueSetMapBase implements ConcreteDataType {
    private static final long serialVersionUID = 4494332155816176748L;
    
    protected ValueSetMap(final ValueSetMapBase other) {
        super(other);
    }
    
    public abstract ValueSetMapCreator uncapture();

}
