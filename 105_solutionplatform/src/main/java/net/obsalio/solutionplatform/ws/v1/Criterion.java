package net.obsalio.solutionplatform.ws.v1;

import java.util.List;

/**
 * Filter of a REST listing request. A simple criterion compares a property with a value using an
 * operation (eq, ne, gt, lt, like, ilike, in); a composite one joins its child criteria with the
 * operation "and" or "or".
 */
public class Criterion
{
    private String operation;
    private String propertyName;
    private Object propertyValue;
    private String propertyType;
    private List<Criterion> criterion;

    public Criterion() {
    }

    /**
     * @param operation_p comparison operation
     * @param propertyName_p property compared
     * @param propertyValue_p value compared with
     * @param propertyType_p type name of the value, e.g. String or long
     */
    public Criterion(String operation_p, String propertyName_p, Object propertyValue_p, String propertyType_p) {
        this(operation_p, propertyName_p, propertyValue_p, propertyType_p, null);
    }

    public Criterion(String operation_p, String propertyName_p, Object propertyValue_p, String propertyType_p,
            List<Criterion> criterion_p) {
        operation = operation_p;
        propertyName = propertyName_p;
        propertyValue = propertyValue_p;
        propertyType = propertyType_p;
        criterion = criterion_p;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(Object propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public List<Criterion> getCriterion() {
        return criterion;
    }

    public void setCriterion(List<Criterion> criterion) {
        this.criterion = criterion;
    }
}
