/*
 * Declares a service contract that hands callers a Hibernate SessionFactoryImplementor.
 */
package com.samsung.solution.xoah.targetplatformext.internal.ssfactory;

import org.hibernate.engine.SessionFactoryImplementor;

public interface ISessionFactoryWrapperService {
    SessionFactoryImplementor getSessionFactoryImpl();
}
