package net.obsalio.solutionplatform.ws.v1;

/**
 * Sort order of a REST listing request: the property to sort by and the direction.
 */
public class Order
{
    private String propertyName;
    private boolean ascending;

    public Order() {
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }
}
