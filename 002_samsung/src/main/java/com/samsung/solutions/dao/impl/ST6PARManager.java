/*
 * Saves package and application info entities through the session bound to the current
 * transaction. Each method stores the one entity it is given and returns nothing; Hibernate
 * assigns the generated id on the entity during the save.
 */
package com.samsung.solutions.dao.impl;

import com.samsung.solutions.dao.IST6PARManager;
import com.samsung.solutions.dao.entities.ApplicationInfo;
import com.samsung.solutions.dao.entities.PackageInfo;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.transaction.annotation.Transactional;

public class ST6PARManager implements IST6PARManager {

    private SessionFactory sessionFactory;

    public ST6PARManager(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    @Transactional
    @Override
    public void addPackageInfo(PackageInfo packageInfo) {
        Session session = sessionFactory.getCurrentSession();
        session.save(packageInfo);
    }

    @Transactional
    @Override
    public void addApplicationInfo(ApplicationInfo applicationInfo) {
        Session session = sessionFactory.getCurrentSession();
        session.save(applicationInfo);
    }

}
