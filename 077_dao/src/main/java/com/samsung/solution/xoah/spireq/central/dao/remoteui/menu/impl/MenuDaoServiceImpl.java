package com.samsung.solution.xoah.spireq.central.dao.remoteui.menu.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuDaoService;

import net.obsalio.context.IXoaContext;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * The usage counts of remote UI menus (076 ClientRemoteUiPortalServiceImpl), one row in spireq.menu_count per
 * managed domain and menu. The managed domain is the context's; 0 when there is no context or no domain, as
 * in the platform's other services (the portal client passes no context).
 */
public class MenuDaoServiceImpl implements IMenuDaoService {

	/** A stored usage count (spireq.hbm.xml). */
	public static class MenuCount {
		private Long id;
		private long managedDomainResourceId;
		private String menuId;
		private long count;

		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public long getManagedDomainResourceId() { return managedDomainResourceId; }
		public void setManagedDomainResourceId(long managedDomainResourceId) { this.managedDomainResourceId = managedDomainResourceId; }
		public String getMenuId() { return menuId; }
		public void setMenuId(String menuId) { this.menuId = menuId; }
		public long getCount() { return count; }
		public void setCount(long count) { this.count = count; }
	}

	private SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional
	public void incrementCount(IXoaContext xoaContext, String menuId) {
		MenuCount menuCount = find(xoaContext, menuId);
		menuCount.setCount(menuCount.getCount() + 1);
		sessionFactory.getCurrentSession().saveOrUpdate(menuCount);
	}

	@Override
	@Transactional
	public void resetCount(IXoaContext xoaContext, String menuId) {
		MenuCount menuCount = find(xoaContext, menuId);
		if (menuCount.getId() != null) {
			menuCount.setCount(0);
			sessionFactory.getCurrentSession().saveOrUpdate(menuCount);
		}
	}

	/** The stored count of the menu in the context's managed domain, or a new (unsaved) one at 0. */
	private MenuCount find(IXoaContext xoaContext, String menuId) {
		long managedDomainId = 0L;
		if (xoaContext != null && xoaContext.getManagedDomain() != null && xoaContext.getManagedDomain().getResourceId() != null) {
			managedDomainId = xoaContext.getManagedDomain().getResourceId();
		}
		Session session = sessionFactory.getCurrentSession();
		MenuCount menuCount = (MenuCount) session.createCriteria(MenuCount.class)
				.add(Restrictions.eq("managedDomainResourceId", managedDomainId))
				.add(Restrictions.eq("menuId", menuId)).uniqueResult();
		if (menuCount == null) {
			menuCount = new MenuCount();
			menuCount.setManagedDomainResourceId(managedDomainId);
			menuCount.setMenuId(menuId);
		}
		return menuCount;
	}
}
