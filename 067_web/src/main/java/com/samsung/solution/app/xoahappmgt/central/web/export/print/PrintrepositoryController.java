/*
 * Builds the model for a printable list of application records. The bound command's paging, search
 * and sort values go into a StoreRequest, which drives solutionAppParManager to fetch one page of
 * CentralManagerAppInfoEntity objects. columnDataManager supplies localized headers for the
 * requested columns, and columnContentManager turns the entities into one string map per row. The
 * three manager fields must be set through the Lombok setters before handle runs, because it calls
 * each of them.
 */
package com.samsung.solution.app.xoahappmgt.central.web.export.print;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.web.export.DataRetrieveParameters;
import com.samsung.solution.app.xoaeappmgt.central.web.exportdata.IColumnContentManager;
import com.samsung.solution.app.xoahappmgt.central.web.export.IColumnDataManager;
import com.samsung.solution.app.xoahappmgt.central.web.manager.model.StoreRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

/**
 * The Class PrintrepositoryController.
 */
@lombok.Getter
@lombok.Setter
public class PrintrepositoryController
		extends AbstractCommandController {

	/** The Constant KEY_IDS. */
	private static final String KEY_IDS = "ids";

	/** The Constant KEY_COLUMNS. */
	private static final String KEY_COLUMNS = "columns";

	/** The Constant KEY_LIST. */
	private static final String KEY_LIST = "list";

	/** The solution app manager. */
	private ISolutionAppParManager solutionAppParManager;

	/** The column content manager. */
	private IColumnContentManager columnContentManager;

	/** The column data manager. */
	private IColumnDataManager columnDataManager;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.springframework.web.servlet.mvc.AbstractCommandController#handle(javax
	 * .servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse,
	 * java.lang.Object, org.springframework.validation.BindException)
	 */
	@Override
	protected ModelAndView handle(HttpServletRequest request,
			HttpServletResponse response, Object command, BindException errors)
			throws Exception {

		// The cast throws ClassCastException if the controller is set up with any other command
		// class.
		final DataRetrieveParameters cmd = (DataRetrieveParameters) command;
		final Collection<String> columns = cmd.getColumns();
		final StoreRequest storeRequest = new StoreRequest();
		storeRequest.setDir(cmd.getDir());
		storeRequest.setLimit(cmd.getLimit());
		storeRequest.setSearch(cmd.getSearch());
		storeRequest.setSort(cmd.getSort());
		storeRequest.setStart(cmd.getStart());

		// Only the window that start and limit select is fetched, so the printout covers that one
		// page and not the whole store.
		List<CentralManagerAppInfoEntity> centralManagerAppInfoEntities = solutionAppParManager.getApplicationInfoList(
				storeRequest.getStart(), storeRequest.getLimit(),
				storeRequest.getSearch(), storeRequest.getSort(),
				storeRequest.getDir());

		final Map<String, Object> map = new HashMap<String, Object>();

		// The raw column ids go into the model next to their localized names, so the view can pair
		// each id with its header.
		map.put(KEY_IDS, columns);
		// The same columns collection drives both the headers here and the row maps below, which
		// keeps them in step.
		final Map<String, String> columnNames = columnDataManager
				.getLocalizedColumnMap(columns);
		map.put(KEY_COLUMNS, columnNames);

		// Generate the results, which are organized by rows, that is, the
		// results
		// are stored as list of rows
		final List<Map<String, String>> data = columnContentManager
				.getMappedDataList(columns, centralManagerAppInfoEntities,
						CentralManagerAppInfoEntity.class);
		map.put(KEY_LIST, data);

		// The view reads the model under the keys "ids", "columns" and "list".
		return new ModelAndView("/printView", map);
	}

}
