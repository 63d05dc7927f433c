package net.obsalio.solutionplatform.aa;

import javax.annotation.Nullable;

import net.obsalio.ext.aa.IXoaUserDetails;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Helper class which provides static util methods to get an {@link IXoaUserDetails}
 * and the userId of that user from the SecurityContext.
 */
public abstract class SecurityUtils {

    /**
     * getUserDetails never returns null, so the anonymous user's username is what supplies this
     * value when nobody is logged in.
     */
    public static String getUserId() {
        String userId = "Anonymous";

        UserDetails userDetails = getUserDetails();
        if (userDetails != null) {
            userId = userDetails.getUsername();
        }

        return userId;
    }

    /**
     * Gets the user's resource ID
     * @return the current user's resource ID; {@code null} if user is not authenticated
     */
    @Nullable
    public static Long getUserResourceId() {
        UserDetails userDetails = getUserDetails();

        // Always true in practice, since an anonymous object takes the place of a missing user;
        // then the result is null through its getResourceId, not through this branch.
        if (userDetails != null) {
            return ((IXoaUserDetails) userDetails).getResourceId();
        }

        return null;
    }
    
    public static IXoaUserDetails getUserDetails() {
        IXoaUserDetails xoaUserDetails = null;

        // use spring-security context to extract user information
        SecurityContext securityContext = SecurityContextHolder.getContext();

        if (securityContext != null) {
            Authentication authentication = securityContext.getAuthentication();
            if (authentication != null) {
                Object principal = authentication.getPrincipal();
                if (principal != null) {
                    // extract user information
                    if (principal instanceof IXoaUserDetails) {
                        xoaUserDetails = (IXoaUserDetails) principal;
                    }
                }
            }
        }

        if (xoaUserDetails == null) {
            // this can happen in case user is anonymous - which is ok!
            xoaUserDetails = createAnonymousUserDetails();
        }

        return xoaUserDetails;
    }

    /**
     * A new instance per call, so anonymous principals cannot be compared by identity.
     */
    private static IXoaUserDetails createAnonymousUserDetails() {
        return new AnonymousUserDetailsImpl();
    }
}
