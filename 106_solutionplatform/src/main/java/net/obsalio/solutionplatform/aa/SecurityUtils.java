/*
 * Reads the current user from Spring Security's SecurityContextHolder, which holds the context for
 * the current thread. getUserDetails returns the principal when it implements IXoaUserDetails, and
 * otherwise a freshly built anonymous details object. getUserId and getUserResourceId both build
 * on getUserDetails, reading the username and the resource id from whatever it returns.
 */
package net.obsalio.solutionplatform.aa;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.userdetails.UserDetails;

public abstract class SecurityUtils 
{
	/* statics */
	
	public static String getUserId() 
	{
		String userId = "Anonymous";
		
		UserDetails userdetails = getUserDetails();
		if (userdetails != null)
		{
			userId = userdetails.getUsername();
		}
		
		return userId;
	}

	public static Long getUserResourceId()
	{
		UserDetails userDetails = getUserDetails();
		if (userDetails instanceof IXoaUserDetails)
		{
			return ((IXoaUserDetails)userDetails).getResourceId();
		}
		
		return null;
	}
	
	public static IXoaUserDetails getUserDetails()
	{
		IXoaUserDetails xoaUserDetails = null;
		
		SecurityContext securityContext = SecurityContextHolder.getContext();
		if (securityContext != null)
		{
			Authentication authentication = securityContext.getAuthentication();
			if (authentication != null)
			{
			    Object principal = authentication.getPrincipal();
			    // Any other principal type, such as a plain username string or another UserDetails
			    // implementation, is left unmatched and handled as anonymous below.
			    if (principal != null && principal instanceof IXoaUserDetails)
				{
			    	xoaUserDetails = (IXoaUserDetails) principal;
			    }
			} /* authentication != null */
		} /* securityContext != null */
		
		// With no context, no authentication, or a non-XOA principal, callers still receive a
		// non-null details object.
		if (xoaUserDetails == null)
		{
			xoaUserDetails = createAnonymousUserDetails();
		}
		
		return xoaUserDetails;
	}
	
	/* private statics */
	
	private static IXoaUserDetails createAnonymousUserDetails()
	{
		// Each call builds a new instance, so no anonymous object is shared between callers.
		return new AnonymousUserDetailsImpl();
	}
}
