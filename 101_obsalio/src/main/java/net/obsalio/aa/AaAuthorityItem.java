/*
 * Immutable name and value pair, set once in the constructor and read through getItemName and
 * getItemValue.
 */
package net.obsalio.aa;

public class AaAuthorityItem {
    private final String dataName;
    private final String dataValue;

    public AaAuthorityItem(String name, String value){
        this.dataName = name;
        this.dataValue = value;
    }

    public String getItemName() {
        return this.dataName;
    }

    public String getItemValue() {
        return this.dataValue;
    }
}
