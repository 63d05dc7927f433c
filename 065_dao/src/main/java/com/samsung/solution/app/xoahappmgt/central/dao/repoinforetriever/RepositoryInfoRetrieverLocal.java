/*
 * Looks up package records stored as ParEntity rows through the current Hibernate session and
 * returns them as ParInfo and ApplicationInfo values, a row count, a paged and filtered list, or a
 * stream over a package file. Each single-package lookup goes through getParEntityByAppId, which
 * is given the names of either the central or the site id and version columns; getApplicationInfo
 * and getInstallPackageInfo try the central columns first and the site columns second. The paged
 * list builds one Criteria with offset, limit, optional sort and optional prefix filter, then
 * convertEntityToInfoList maps the rows and drops incomplete ones. Both fields are injected
 * through setters and must be set before any lookup runs.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repoinforetriever;

import com.samsung.solution.app.xoahappmgt.central.dao.repository.types.ParEntity;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.OrderPropNameEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PackageSearchFilterEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.IMessageCodeManagerService;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each public lookup below declares REQUIRED, which takes precedence over this class-level
 * SUPPORTS, so a read-only transaction exists when getCurrentSession is called.
 */
@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
public class RepositoryInfoRetrieverLocal implements IRepositoryInfoRetriever {

	/**
	 * Set through setSessionFactory; every lookup calls getCurrentSession on it, so a lookup made
	 * before injection fails with a NullPointerException.
	 */
	private SessionFactory sessionFactory;
	
	/**
	 * Used only to build the error code thrown when a package file cannot be opened.
	 */
	private IMessageCodeManagerService messageCodeManagerService;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public int getPackageListSize() throws RepositoryInfoRetrieverException {
		int size = 0;
		Session session = sessionFactory.getCurrentSession();
		Criteria criteria = session.createCriteria(ParEntity.class);
		// The count is taken by loading every ParEntity row and measuring the list, not by a count
		// query.
		List targetList = criteria.list();
		// A null list leaves the size at 0.
		if (targetList != null) {
			size = targetList.size();
		}
		return size;
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ParInfo> getPackagePagedList(int from, int pageSize, PackageSearchFilterEnum filter, String filterString, OrderPropNameEnum orderBy, boolean isAsc)
			throws RepositoryInfoRetrieverException {
		List<ParInfo> parInfoList = new ArrayList<ParInfo>();

		Session session = sessionFactory.getCurrentSession();
		Criteria ccriteria = session.createCriteria(ParEntity.class);
		// from is a zero-based row offset and pageSize the row limit, so from=20 with pageSize=10
		// asks for the 21st to 30th rows of the filtered, sorted result.
		ccriteria.setFirstResult(from);
		ccriteria.setMaxResults(pageSize);

		// Without orderBy the row order is left to the database; getOrder can also return null, in
		// which case no sort is added.
		if (orderBy != null) {
			Order order = getOrder(orderBy, isAsc);
			if (order != null) {
				ccriteria.addOrder(order);
			}
		}
		// Restrictions added after the paging settings still apply before paging, because the
		// Criteria is only run by list().
		ccriteria = getRestrictions(ccriteria, filter, filterString);
		List<ParEntity> parEntities = ccriteria.list();

		// Rows that fail the completeness check are dropped after the page is fetched, so a page
		// can hold fewer than pageSize entries.
		parInfoList = convertEntityToInfoList(parEntities);
		return parInfoList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicationInfo getApplicationInfo(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException {
		ApplicationInfo result = null;
		Session session = sessionFactory.getCurrentSession();
		ParEntity parObject = null;
		// The central columns are tried first and, on a match, dependencies are read from the
		// central column; only if nothing matches are the site columns tried. The result carries
		// the caller's identificator object and is null when neither search matches.
		parObject = getParEntityByAppId(session, applicationIdentificator, "centralAppId", "centralVersion");
		if (parObject != null) {
			result = new ApplicationInfo();
			result.setApplicationIdentificator(applicationIdentificator);
			List<ApplicationIdentificator> dependenciesList = parseDependencies(parObject.getCentralDependencies());
			result.setDependencyList(dependenciesList);
		}
		else {
			parObject = getParEntityByAppId(session, applicationIdentificator, "siteAppId", "siteVersion");
			if (parObject != null) {
				result = new ApplicationInfo();
				result.setApplicationIdentificator(applicationIdentificator);
				List<ApplicationIdentificator> dependenciesList = parseDependencies(parObject.getSiteDependencies());
				result.setDependencyList(dependenciesList);
			}
		}
		return result;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public InputStream getCentralPackageInputStream(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException {
		InputStream result = null;
		Session session = sessionFactory.getCurrentSession();
		ParEntity parObject = getParEntityByAppId(session, applicationIdentificator, "centralAppId", "centralVersion");
		if (parObject != null) {
			// The stored value is opened as a local file path; a missing row gives a null stream,
			// and a returned stream is left open for the caller to close.
			String centralParUrl = parObject.getCentralParUrl();
			try {
				result = new FileInputStream(centralParUrl);
			} catch (FileNotFoundException e) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.repository.central.file.not.found");
				// The message format has no arguments, so it is formatted with null.
				throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode);
			}
		}

		return result;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public InputStream getSitePackageInputStream(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException {
		InputStream result = null;
		Session session = sessionFactory.getCurrentSession();
		// Same flow as the central stream, but the row is matched on the site id and version
		// columns and the site file path is opened.
		ParEntity parObject = getParEntityByAppId(session, applicationIdentificator, "siteAppId", "siteVersion");
		if (parObject != null) {
			String siteParUrl = parObject.getSiteParUrl();
			try {
				result = new FileInputStream(siteParUrl);
			} catch (FileNotFoundException e) {
				IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High, "xoahappmgt.repository.site.file.not.found");
				throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode);
			}
		}
		return result;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ParInfo getInstallPackageInfo(ApplicationIdentificator applicationIdentificator) throws RepositoryInfoRetrieverException {
		ParInfo resultParInfo = null;
		Session session = sessionFactory.getCurrentSession();
		ParEntity parObject = null;
		// Unlike getApplicationInfo, whichever columns matched, the result is filled with both the
		// central and the site values of the row, passed on as stored.
		parObject = getParEntityByAppId(session, applicationIdentificator, "centralAppId", "centralVersion");
		if (parObject == null) {
			parObject = getParEntityByAppId(session, applicationIdentificator, "siteAppId", "siteVersion");
		}
		if (parObject != null) {
			resultParInfo = new ParInfo();
			resultParInfo.setId(parObject.getId());
			resultParInfo.setName(parObject.getName());
			resultParInfo.setDescription(parObject.getDescription());

			ApplicationInfo centralApplicationInfo = new ApplicationInfo();
			ApplicationIdentificator centralApplicationIdentificator = new ApplicationIdentificator();
			centralApplicationIdentificator.setAppId(parObject.getCentralAppId());
			centralApplicationIdentificator.setVersion(parObject.getCentralVersion());
			centralApplicationInfo.setApplicationIdentificator(centralApplicationIdentificator);
			List<ApplicationIdentificator> parseCentralDependencies = parseDependencies(parObject.getCentralDependencies());
			centralApplicationInfo.setDependencyList(parseCentralDependencies);
			resultParInfo.setCentralApplicationInfo(centralApplicationInfo);

			ApplicationInfo siteApplicationInfo = new ApplicationInfo();
			ApplicationIdentificator siteApplicationIdentificator = new ApplicationIdentificator();
			siteApplicationIdentificator.setAppId(parObject.getSiteAppId());
			siteApplicationIdentificator.setVersion(parObject.getSiteVersion());
			siteApplicationInfo.setApplicationIdentificator(siteApplicationIdentificator);
			List<ApplicationIdentificator> parseSiteDependencies = parseDependencies(parObject.getSiteDependencies());
			siteApplicationInfo.setDependencyList(parseSiteDependencies);
			resultParInfo.setSiteApplicationInfo(siteApplicationInfo);
		}
		return resultParInfo;
	}

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	public IMessageCodeManagerService getMessageCodeManagerService() {
		return this.messageCodeManagerService;
	}

	public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@SuppressWarnings("deprecation")
	private Order getOrder(OrderPropNameEnum orderBy, boolean isAsc) {
		Order orderResult = null;
		// NAME sorts on name and APPID on centralAppId; any other value leaves orderResult null.
		// orderBy must not be null here, as switch on null throws, which the caller guards
		// against.
		switch (orderBy) {
		case NAME:
			orderResult = isAsc ? Order.asc("name") : Order.desc("name");
			break;
		case APPID:
			orderResult = isAsc ? Order.asc("centralAppId") : Order.desc("centralAppId");
			break;
		default:
			break;
		}
		return orderResult;
	}

	private Criteria getRestrictions(Criteria criteria, PackageSearchFilterEnum filter, String filterString) {
		// A null or empty filterString adds no restriction; otherwise filter must be non-null,
		// since switching on null throws a NullPointerException.
		if (filterString != null && filterString.length() > 0) {
			// The pattern is a prefix match: filterString "abc" becomes "abc%" and matches values
			// starting with "abc".
			String filterPattern = filterString + "%";
			switch (filter) {
			case ALL:
				// ALL joins the two LIKE tests with OR, so a row matches if either its central app
				// id or its name starts with the text.
				criteria.add(Restrictions.disjunction().add(Restrictions.like("centralAppId", filterPattern)).add(Restrictions.like("name", filterPattern)));
				break;
			case NAME:
				criteria.add(Restrictions.like("name", filterPattern));
				break;
			case APPID:
				criteria.add(Restrictions.like("centralAppId", filterPattern));
				break;
			}
		}
		return criteria;
	}

	/**
	 * One set of builders is reused for all rows and cleared at the start of each iteration.
	 */
	private List<ParInfo> convertEntityToInfoList(List<ParEntity> parEntities) {
		List<ParInfo> parInfoList = new ArrayList<ParInfo>();
		ParInfo parInfo = null;
		StringBuilder name = new StringBuilder();
		StringBuilder description = new StringBuilder();
		StringBuilder centralAppId = new StringBuilder();
		StringBuilder centralVersion = new StringBuilder();
		StringBuilder centralDependencies = new StringBuilder();
		StringBuilder siteAppId = new StringBuilder();
		StringBuilder siteVersion = new StringBuilder();
		StringBuilder siteDependencies = new StringBuilder();
		long id;
		for (ParEntity entity : parEntities) {
			parInfo = new ParInfo();
			// Clearing first is needed, or each row's values would be appended to the previous
			// row's text.
			name.delete(0, name.length());
			description.delete(0, description.length());
			centralAppId.delete(0, centralAppId.length());
			centralVersion.delete(0, centralVersion.length());
			centralDependencies.delete(0, centralDependencies.length());
			siteAppId.delete(0, siteAppId.length());
			siteVersion.delete(0, siteVersion.length());
			siteDependencies.delete(0, siteDependencies.length());

			id = entity.getId();
			name.append(entity.getName() != null ? entity.getName() : "");
			// Description and both dependency fields are appended without a null check, and
			// StringBuilder.append of a null String adds the text "null".
			description.append(entity.getDescription());
			centralAppId.append(entity.getCentralAppId() != null ? entity.getCentralAppId() : "");
			centralVersion.append(entity.getCentralVersion() != null ? entity.getCentralVersion() : "");
			centralDependencies.append(entity.getCentralDependencies());
			siteAppId.append(entity.getSiteAppId() != null ? entity.getSiteAppId() : "");
			siteVersion.append(entity.getSiteVersion() != null ? entity.getSiteVersion() : "");
			siteDependencies.append(entity.getSiteDependencies());

			// Only rows with a non-empty name, central app id and central version are returned; a
			// row with name "A", app id "x" and an empty central version is skipped.
			if (name.length() != 0 && centralAppId.length() != 0 && centralVersion.length() != 0) {
				parInfo.setId(id);
				parInfo.setDescription(description.toString());
				parInfo.setName(name.toString());
				ApplicationInfo centralApplicationInfo = new ApplicationInfo();
				ApplicationIdentificator centralApplicationIdentificator = new ApplicationIdentificator();
				centralApplicationIdentificator.setAppId(centralAppId.toString());
				centralApplicationIdentificator.setVersion(centralVersion.toString());
				centralApplicationInfo.setApplicationIdentificator(centralApplicationIdentificator);
				List<ApplicationIdentificator> dependenciesList = parseDependencies(centralDependencies.toString());
				centralApplicationInfo.setDependencyList(dependenciesList);
				parInfo.setCentralApplicationInfo(centralApplicationInfo);

				// Site information is attached only when both site id and site version are
				// non-empty; otherwise the site part of the ParInfo is left unset.
				if (siteAppId.length() > 0 && siteVersion.length() > 0) {
					ApplicationInfo siteApplicationInfo = new ApplicationInfo();
					ApplicationIdentificator siteApplicationIdentificator = new ApplicationIdentificator();
					siteApplicationIdentificator.setAppId(siteAppId.toString());
					siteApplicationIdentificator.setVersion(siteVersion.toString());
					siteApplicationInfo.setApplicationIdentificator(siteApplicationIdentificator);
					List<ApplicationIdentificator> siteDependenciesList = parseDependencies(siteDependencies.toString());
					siteApplicationInfo.setDependencyList(siteDependenciesList);
					parInfo.setSiteApplicationInfo(siteApplicationInfo);
				}
				parInfoList.add(parInfo);
			}
		}
		return parInfoList;
	}

	// The dependency string is not parsed; an empty list is always returned.
	private List<ApplicationIdentificator> parseDependencies(String dependencies) {
		List<ApplicationIdentificator> dependenciesList = new ArrayList<ApplicationIdentificator>();
		return dependenciesList;
	}

	/**
	 * appIdField and versionField are ParEntity property names, either the central pair or the
	 * site pair, chosen by the caller.
	 */
	private ParEntity getParEntityByAppId(Session session, ApplicationIdentificator applicationIdentificator, String appIdField, String versionField) {
		ParEntity parObject = null;
		if (session == null) {
			// A null session or identificator is rejected with IllegalArgumentException before any
			// query is built.
			throw new IllegalArgumentException("Session is null");
		}
		if (applicationIdentificator == null) {
			throw new IllegalArgumentException("Application identificator is null");
		}
		List parEntityList = null;
		Criteria ccriteria = session.createCriteria(ParEntity.class);
		// The identificator values are passed to LIKE with no wildcard added, so they match
		// exactly unless they contain % or _; the two tests are combined with AND.
		ccriteria.add(Restrictions.like(appIdField, applicationIdentificator.getAppId())).add(Restrictions.like(versionField, applicationIdentificator.getVersion()));
		parEntityList = ccriteria.list();
		// When several rows match, the first one returned is used; no sort is set, so which row
		// that is depends on the database.
		if (parEntityList != null && parEntityList.size() > 0) {
			parObject = (ParEntity) parEntityList.get(0);
		}
		return parObject;
	}

}
