/*
 * Answers repository queries by sending each one as a request to a site connection and blocking on
 * the reply. Each query type has its own requester, and all of them share one connection setting
 * and one message code retriever, which are injected through setters. Every query method follows
 * the same pattern: send the request, take the reply value, and turn any communication, interrupt
 * or timeout failure into RepositoryInfoRetrieverException. That exception carries the error code
 * xoahappmgt.remote.repo.data.get.error and the original exception as its cause.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever;

import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.OrderPropNameEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PackageSearchFilterEnum;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PagedPackageListRequestMessage;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeoutException;

import net.obsalio.messagecode.IMessageCode;
import net.obsalio.messagecode.MessageTypeEnum;
import net.obsalio.messagecode.SeverityLevelEnum;
import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * There is no constructor that takes dependencies, so every requester, the connection setting and
 * the message code retriever must be set before the matching query method is called. Otherwise
 * that method dereferences a null field.
 */
public class RepositoryInfoRetrieverRemote implements IRepositoryInfoRetriever {

	/**
	 * Typed Object to Integer because the size query needs no real input; getPackageListSize sends
	 * a placeholder 0.
	 */
	private IRequester<Object, Integer> packageListSizeRequester;
	/**
	 * Takes the paging, filter and order values packed into one message and returns one page of
	 * package descriptions.
	 */
	private IRequester<PagedPackageListRequestMessage, List<ParInfo> > packagePagedListRequester;
	private IRequester<ApplicationIdentificator, ApplicationInfo> applicationInfoRequester;
	/**
	 * Used by getCentralPackageInputStream. Its reply wraps the package bytes as a stream.
	 */
	private IRequester<ApplicationIdentificator, BinaryTransferMessage> centralPackageInputStreamRequester;
	/**
	 * Same request and reply types as the central requester, but used by
	 * getSitePackageInputStream.
	 */
	private IRequester<ApplicationIdentificator, BinaryTransferMessage> sitePackageInputStreamRequester;
	/**
	 * Passed with every request, so all queries go to the same site.
	 */
	private IXoaSiteConnectionSetting xoaSiteConnectionSetting;
	/**
	 * Supplies the error message code used when a request fails.
	 */
	private IMessageCodeRetriever messageCodeRetriever;

	/**
	 * The reply's Integer is unboxed into the int return value.
	 */
	@Override
	public int getPackageListSize() throws RepositoryInfoRetrieverException {
		try {
			// The 0 only fills the request argument that the Object-typed requester expects.
			IReply<Integer> reply = packageListSizeRequester.sendRequest(xoaSiteConnectionSetting, 0);
			// The catch clauses show that getting the reply value can fail by interruption or by
			// timeout, not only by a communication error.
			return reply.get();
		} catch (CommunicationException e) {
			// All three failure kinds use the same High-severity error code, so callers can tell
			// them apart only through the wrapped cause.
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			// The message text comes from formatting the code's message format with a null
			// argument, and the caught exception is kept as the cause.
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (InterruptedException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (TimeoutException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
	}

	/**
	 * Passes all six arguments through unchanged in one request message. Paging, filtering and
	 * ordering are carried out by whatever answers on the site side.
	 */
	@Override
	public List<ParInfo> getPackagePagedList(int from, int pageSize, PackageSearchFilterEnum filter,
			String filterString, OrderPropNameEnum orderBy, boolean isAsc) throws RepositoryInfoRetrieverException {
		List<ParInfo> parInfoList;
		try {
			PagedPackageListRequestMessage request = new PagedPackageListRequestMessage(from, pageSize, filter,
					filterString, orderBy, isAsc);
			// Any page the reply holds, including an empty one, is returned as is.
			IReply<List<ParInfo> > reply = packagePagedListRequester.sendRequest(xoaSiteConnectionSetting, request);
			parInfoList = reply.get();
		} catch (CommunicationException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (InterruptedException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (TimeoutException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
		return parInfoList;
	}

	/**
	 * Asks the site for the details of the application the identificator names.
	 */
	@Override
	public ApplicationInfo getApplicationInfo(ApplicationIdentificator applicationIdentificator)
			throws RepositoryInfoRetrieverException {
		// Starts as null, but it is either replaced by the reply value or the method throws, so
		// the initial null is never returned.
		ApplicationInfo info = null;

		try {
			IReply<ApplicationInfo> reply = applicationInfoRequester.sendRequest(xoaSiteConnectionSetting,
					applicationIdentificator);
			info = reply.get();
		} catch (CommunicationException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (InterruptedException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (TimeoutException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		}

		return info;
	}

	@Override
	public ParInfo getInstallPackageInfo(ApplicationIdentificator applicationIdentificator) {
		return null;
	}

	/**
	 * Returns the package bytes as a stream taken from a BinaryTransferMessage reply.
	 */
	@Override
	public InputStream getCentralPackageInputStream(ApplicationIdentificator applicationIdentificator)
			throws RepositoryInfoRetrieverException {
		BinaryTransferMessage binaryTransferMessage;
		try {
			IReply<BinaryTransferMessage> reply = centralPackageInputStreamRequester.sendRequest(
					xoaSiteConnectionSetting, applicationIdentificator);
			binaryTransferMessage = reply.get();
		} catch (CommunicationException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (InterruptedException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (TimeoutException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
		// Reached only after a successful reply, since every failure path throws.
		return binaryTransferMessage.getBinaryInputStream();
	}

	/**
	 * Same flow as getCentralPackageInputStream, but through the site package requester, so the
	 * two calls can return different package sources.
	 */
	@Override
	public InputStream getSitePackageInputStream(ApplicationIdentificator applicationIdentificator)
			throws RepositoryInfoRetrieverException {
		BinaryTransferMessage binaryTransferMessage;
		try {
			IReply<BinaryTransferMessage> reply = sitePackageInputStreamRequester.sendRequest(
					xoaSiteConnectionSetting, applicationIdentificator);
			binaryTransferMessage = reply.get();
		} catch (CommunicationException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (InterruptedException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		} catch (TimeoutException e) {
			IMessageCode messageCode = messageCodeRetriever.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.remote.repo.data.get.error");
			throw new RepositoryInfoRetrieverException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
		// Hands the stream from the reply straight to the caller.
		return binaryTransferMessage.getBinaryInputStream();
	}

	/**
	 * @return the packageListSizeRequester
	 */
	public IRequester<Object, Integer> getPackageListSizeRequester() {
		return packageListSizeRequester;
	}

	/**
	 * @param packageListSizeRequester
	 *            the packageListSizeRequester to set
	 */
	public void setPackageListSizeRequester(IRequester<Object, Integer> packageListSizeRequester) {
		// Needed by getPackageListSize.
		this.packageListSizeRequester = packageListSizeRequester;
	}

	/**
	 * @return the packagePagedListRequester
	 */
	public IRequester<PagedPackageListRequestMessage, List<ParInfo> > getPackagePagedListRequester() {
		return packagePagedListRequester;
	}

	/**
	 * @param packagePagedListRequester
	 *            the packagePagedListRequester to set
	 */
	public void setPackagePagedListRequester(
			IRequester<PagedPackageListRequestMessage, List<ParInfo> > packagePagedListRequester) {
		// Needed by getPackagePagedList.
		this.packagePagedListRequester = packagePagedListRequester;
	}

	/**
	 * @return the applicationInfoRequester
	 */
	public IRequester<ApplicationIdentificator, ApplicationInfo> getApplicationInfoRequester() {
		return applicationInfoRequester;
	}

	/**
	 * @param applicationInfoRequester
	 *            the applicationInfoRequester to set
	 */
	public void setApplicationInfoRequester(
			IRequester<ApplicationIdentificator, ApplicationInfo> applicationInfoRequester) {
		// Needed by getApplicationInfo.
		this.applicationInfoRequester = applicationInfoRequester;
	}

	/**
	 * @return the centralPackageInputStreamRequester
	 */
	public IRequester<ApplicationIdentificator, BinaryTransferMessage> getCentralPackageInputStreamRequester() {
		return centralPackageInputStreamRequester;
	}

	/**
	 * @param centralPackageInputStreamRequester
	 *            the centralPackageInputStreamRequester to set
	 */
	public void setCentralPackageInputStreamRequester(
			IRequester<ApplicationIdentificator, BinaryTransferMessage> centralPackageInputStreamRequester) {
		// Needed by getCentralPackageInputStream.
		this.centralPackageInputStreamRequester = centralPackageInputStreamRequester;
	}

	/**
	 * @return the sitePackageInputStreamRequester
	 */
	public IRequester<ApplicationIdentificator, BinaryTransferMessage> getSitePackageInputStreamRequester() {
		return sitePackageInputStreamRequester;
	}

	/**
	 * @param sitePackageInputStreamRequester
	 *            the sitePackageInputStreamRequester to set
	 */
	public void setSitePackageInputStreamRequester(
			IRequester<ApplicationIdentificator, BinaryTransferMessage> sitePackageInputStreamRequester) {
		// Needed by getSitePackageInputStream.
		this.sitePackageInputStreamRequester = sitePackageInputStreamRequester;
	}

	/**
	 * @return the xoaSiteConnectionSetting
	 */
	public IXoaSiteConnectionSetting getXoaSiteConnectionSetting() {
		return xoaSiteConnectionSetting;
	}

	/**
	 * @param xoaSiteConnectionSetting
	 *            the xoaSiteConnectionSetting to set
	 */
	public void setXoaSiteConnectionSetting(IXoaSiteConnectionSetting xoaSiteConnectionSetting) {
		// Every query method reads this field, so it must be set before any request is sent.
		this.xoaSiteConnectionSetting = xoaSiteConnectionSetting;
	}

	public IMessageCodeRetriever getMessageCodeRetriever() {
		return messageCodeRetriever;
	}

	public void setMessageCodeRetriever(IMessageCodeRetriever messageCodeRetriever) {
		// Read only when a request fails, to build the exception's message code.
		this.messageCodeRetriever = messageCodeRetriever;
	}
}
