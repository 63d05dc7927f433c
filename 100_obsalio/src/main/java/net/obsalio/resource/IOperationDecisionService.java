package net.obsalio.resource;

import java.util.List;

import net.obsalio.ext.types.IResource;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.types.Result;
import net.obsalio.messagecode.IMessageCode;

/**
 * Decides whether the calling user may perform an operation on a resource.
 */
public interface IOperationDecisionService extends IServiceType 
{
	/**
	 * Usual operation names. isAllowed still takes the operation as a free string.
	 */
	public enum ResourceOperationEnum {
		Create,
		Remove,
		Update,
		Retrieve
	}
	
	/**
	 * This method evaluates if a specific operation (defined as string) on a resourceClass is allowed for this resource request by the current calling user.
	 * 
	 * @param resourceClass_p the resource the operation applies to
	 * @param operation the operation to evaluate
	 * @return the decision together with its message codes
	 */
	public Result<Result.ResultEnum, List<IMessageCode>> isAllowed(IResource resourceClass_p, String operation);
}
