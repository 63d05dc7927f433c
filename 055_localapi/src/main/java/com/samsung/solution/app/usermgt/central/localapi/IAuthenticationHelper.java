/*
 * Declares login bookkeeping keyed by user id: recording the last login time, checking a retry
 * limit that may throw LoginLimitExceededException, and updating or resetting a failed-login
 * counter.
 */
package com.samsung.solution.app.usermgt.central.localapi;

import java.util.Calendar;

import net.obsalio.solutionplatform.aa.exception.LoginLimitExceededException;

public interface IAuthenticationHelper
{

    void updateUserLastLoginDate(final Long userId, final Calendar loginDate);

    void checkLoginRetryLimitExceeded(final Long userId) throws LoginLimitExceededException;

    void updateLoginFailedCounter(final Long userId);

    void resetLoginFailedCounter(final Long userId);

}
