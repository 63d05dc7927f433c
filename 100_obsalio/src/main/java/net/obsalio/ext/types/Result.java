package net.obsalio.ext.types;

/**
 * Simple Result object to package a result and an associated exception when necessary.
 * <p>
 *
 * @param <R> the enum type to indicate, Ok if operation succeeded, failed otherwise
 * @param <T> the expected result type when operation succeeds
 */
public class Result<R, T>
{
    /**
     * Enum to return whether the operation succeeded or not.
     * <p>
     *
     */
    public enum ResultEnum
    {
        /**
         * The class does not bind R to this enum; any type can be used as the result marker.
         */
        Ok, Failed;
    }

    /** {@link #getValue()}. */
    private T value;
    /** {@link #getFailureCause()}. */
    private Exception failureCause;
    /** {@link #getResult()}. */
    private R result;
    /** {@link #getProviderId()}. */
    private String providerId;
    /** {@link #getServiceId()}. */
    private String serviceId;

    /**
     * Default constructor.
     */
    @SuppressWarnings("unused")
    private Result()
    {
    }

    /**
     * Constructor.
     * @param resultEnum_p the enum specifying if the object succeeded or failed
     * @param value_p the expected result value
     * @param serviceId_p the id of the service who build the result object
     * @param providerId_p the id of the provider who build the result object
     */
    public Result(T value_p, R resultEnum_p, String serviceId_p, String providerId_p)
    {
        // Runs the private no-argument constructor; the failure cause stays null.
        this();
        value = value_p;
        result = resultEnum_p;
        serviceId = serviceId_p;
        providerId = providerId_p;
    }

    /**
     * Constructor.
     * @param resultEnum_p the enum specifying if the object succeeded or failed
     * @param value_p the expected result value
     * @param serviceId_p the id of the service who build the result object
     * @param providerId_p the id of the provider who build the result object
     * @param failureCause_p the reason of the failure of the operation
     */
    public Result(T value_p, R resultEnum_p, String serviceId_p, String providerId_p, Exception failureCause_p)
    {
        this(value_p, resultEnum_p, serviceId_p, providerId_p);
        // Set after the four-argument constructor has run; it may still be null.
        failureCause = failureCause_p;
    }

    /**
     * Returns the expected result value when the operation succeeds.
     * @return the expected result value when the operation succeeds
     */
    public T getValue()
    {
        return value;
    }

    /**
     * Returns the reason of the failure of the operation.
     * @return the reason of the failure of the operation
     */
    public Exception getFailureCause()
    {
        return failureCause;
    }

    /**
     * Returns the result of the operation.
     * @return the result of the operation
     */
    public R getResult()
    {
        return result;
    }

    /**
     * Returns the id of the provider who build the result object.
     * @return {@link #providerId}.
     */
    public String getProviderId()
    {
        return providerId;
    }

    /**
     * Returns the id of the service who build the result object.
     * @return {@link #serviceId}.
     */
    public String getServiceId()
    {
        return serviceId;
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean retVal = false;

        if (this == obj)
        {
            retVal = true;
        }
        else if (obj instanceof Result<?, ?>)
        {
            @SuppressWarnings("unchecked")
            Result<R, T> result = (Result<R, T>) obj;
            // Equality covers the provider id, service id and value only; the result marker and
            // failure cause are ignored. Two null provider or service ids count as equal.
            if ((getProviderId() == null ? result.getProviderId() == null : getProviderId().equals(result.getProviderId()))
                && (getServiceId() == null ? result.getServiceId() == null : getServiceId().equals(result.getServiceId())))
            {
                // Values compare through equals, and two null values count as equal.
                if (result.getValue() != null)
                {
                    retVal = result.getValue().equals(getValue());
                }
                else if (result.getValue() == null && getValue() == null)
                {
                    retVal = true;
                }
            }
        }

        return retVal;
    }

    @Override
    public int hashCode()
    {
        // Combines the same three fields as equals using XOR, so equal objects always get the same
        // hash; a null field adds 0.
        int result = 31;
        result ^= getProviderId() != null ? getProviderId().hashCode() : 0;
        result ^= getServiceId() != null ? getServiceId().hashCode() : 0;
        result ^= getValue() != null ? getValue().hashCode() : 0;

        return result;
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("value: "+ getValue());
        sb.append(" result: "+ getResult());
        sb.append(" providerId: " + getProviderId() + " serviceId: " + getServiceId());
        // Only the cause's message is shown, not its stack trace; "none" appears when there is no
        // cause.
        sb.append(" description: " + (getFailureCause() != null ? getFailureCause().getMessage() :"none"));

        return sb.toString();

    }
}
