/*
 * Handles a print request by turning the bound command's paging, sorting and search values into a
 * repository query and fetching the matching packages. It then builds a model for the "/printView"
 * view. The command's column collection drives both the localized header labels and the fields
 * pulled from each package into row maps. handle dereferences all three injected collaborators, so
 * each must be set through its setter before a request arrives.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.print;

import com.samsung.solution.app.xoaeappmgt.central.web.aspects.Logging;
import com.samsung.solution.app.xoaeappmgt.central.web.export.command.DataRetrieveParameters;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnContentManager;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnDataManager;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackage;
import com.samsung.solution.app.xoaeappmgt.central.web.model.RepositoryPackagesInfo;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest;
import com.samsung.solution.app.xoaeappmgt.central.web.repository.RepositoryManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class PrintrepositoryController extends AbstractCommandController{

	/**
	 * Model keys under which handle stores the requested column ids, their localized labels and
	 * the row maps.
	 */
	private static final String KEY_IDS = "ids";

	private static final String KEY_COLUMNS = "columns";

	private static final String KEY_LIST = "list";

	private RepositoryManager repositoryManager;
	
	private IColumnDataManager columnDataManager;

	private IColumnContentManager columnContentManager;
	
	public void setRepositoryManager(RepositoryManager repositoryManager) {
		this.repositoryManager = repositoryManager;
	}
	
	
	public RepositoryManager getRepositoryManager() {
		return repositoryManager;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected ModelAndView handle(HttpServletRequest request,
			HttpServletResponse response, Object command,
			BindException errors) throws Exception {

		// The configured command must be a DataRetrieveParameters; any other type fails this cast
		// with a ClassCastException.
		final DataRetrieveParameters cmd = (DataRetrieveParameters)command;
		Collection<String> columns = cmd.getColumns();
		// Copies direction, limit, search, sort and start unchanged, so the repository returns the
		// same slice and ordering the request asked for.
		StoreRequest repositoryRequest = new StoreRequest();
		repositoryRequest.setDir(cmd.getDir());
		repositoryRequest.setLimit(cmd.getLimit());
		repositoryRequest.setSearch(cmd.getSearch());
		repositoryRequest.setSort(cmd.getSort());
		repositoryRequest.setStart(cmd.getStart());
		RepositoryPackagesInfo appRepo = repositoryManager.getAppRepo(repositoryRequest);
		
		Map<String, Object> model = new HashMap<String, Object>();
		// The same column collection is used for the ids, the label map and the row mapping, so
		// all three describe one set of columns.
		model.put(KEY_IDS, columns);
		Map<String, String> localizedColMap = columnDataManager.getLocalizedColumnMap(columns);
		model.put(KEY_COLUMNS, localizedColMap);
		// Each element of the fetched list is read as a RepositoryPackage and reduced to a map
		// holding only the requested columns.
		List<Map<String, Object>> mappedDataList = columnContentManager.getMappedDataList(columns, appRepo.getList(), RepositoryPackage.class);
		model.put(KEY_LIST, mappedDataList);
		
		return new ModelAndView("/printView", model);
	}

	public void setColumnDataManager(IColumnDataManager columnDataManager) {
		this.columnDataManager = columnDataManager;
	}

	public IColumnDataManager getColumnDataManager() {
		return columnDataManager;
	}

	public void setColumnContentManager(
			IColumnContentManager columnContentManager) {
		this.columnContentManager = columnContentManager;
	}

	public IColumnContentManager getColumnContentManager() {
		return columnContentManager;
	}
	

}
