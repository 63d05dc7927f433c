/*
 * Builds the model for a printable rule list view. The search text is URL-decoded, the rules are
 * fetched through the rule manager, and each rule's properties are copied into a map, with date
 * values formatted by a pattern chosen from the request locale's country. Headers for four fixed
 * columns come from the resource event service's column model for the rule type. The
 * "/printRuleList" view renders the list together with the column ids the caller asked to display.
 */
package com.samsung.solution.app.base.central.web.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.ColumnModel;
import com.samsung.solution.app.base.central.localapi.rbta.ColumnTreeItem;
import com.samsung.solution.app.base.central.localapi.rbta.IResourceEventService;
import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.RuleListParam;

import java.net.URLDecoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.obsalio.ext.types.IProperty;
import net.obsalio.rbta.IRule;
import net.obsalio.solutionplatform.listing.ListWithTotal;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class PrintRuleList extends AbstractCommandController {

    /**
     * The requested column ids reach the view unchanged as "displayColumns".
     */
    public static class Command extends RuleListParam {

        private Collection<String> columns;

        public Collection<String> getColumns() {
            return columns;
        }

        public void setColumns(Collection<String> columns) {
            this.columns = columns;
        }

    }

    /**
     * Patterns are keyed by country code only, so every language spoken in a country shares one
     * pattern. The map is filled once in the static block and only read afterwards.
     */
    private static final Map<String, String> DATE_TIME_PATTERNS = new HashMap<>();

    static {
        DATE_TIME_PATTERNS.put(Locale.US.getCountry(), "MM/dd/yyyy hh:mm:ss a");
        DATE_TIME_PATTERNS.put(Locale.KOREA.getCountry(), "yyyy.MM.dd a hh:mm:ss");
        DATE_TIME_PATTERNS.put(new Locale("pt", "BR").getCountry(), "dd/MM/yyyy HH:mm:ss");
        DATE_TIME_PATTERNS.put(Locale.ITALY.getCountry(), "dd/MM/yyyy HH:mm:ss");
        DATE_TIME_PATTERNS.put(new Locale("es", "ES").getCountry(), "dd/MM/yyyy HH:mm:ss");
        DATE_TIME_PATTERNS.put(Locale.FRANCE.getCountry(), "dd/MM/yyyy HH:mm:ss");
        DATE_TIME_PATTERNS.put(new Locale("ru", "RU").getCountry(), "dd.MM.yyyy HH:mm:ss");
        DATE_TIME_PATTERNS.put(Locale.GERMANY.getCountry(), "dd.MM.yyyy HH:mm:ss");
        DATE_TIME_PATTERNS.put(Locale.CHINA.getCountry(), "yyyy-MM-dd HH:mm:ss");
    }
    private final IRuleManagerServiceBusiness ruleManager;
    private final IResourceEventService resourceEventService;

    public PrintRuleList(IRuleManagerServiceBusiness ruleManager, IResourceEventService resourceEventService) {
        this.ruleManager = ruleManager;
        this.resourceEventService = resourceEventService;
    }

    @Override
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {

        Command cmd = (Command) command;

        if (cmd.getSearch() != null) {
            // Decodes percent escapes and turns '+' into a space, so "a%20b+c" becomes "a b c".
            cmd.setSearch(URLDecoder.decode(cmd.getSearch(), "UTF-8"));
        }

        Locale locale = LocaleContextHolder.getLocale();
        // A country with no entry, such as "JP", falls through to the US pattern "MM/dd/yyyy
        // hh:mm:ss a".
        String dateTimePattern = DATE_TIME_PATTERNS.get(locale.getCountry());

        if (dateTimePattern == null) {
            dateTimePattern = DATE_TIME_PATTERNS.get(Locale.US.getCountry());
        }

        // A new formatter is built on every request with the request locale, so month names and
        // AM/PM markers follow that locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimePattern, locale);

        ListWithTotal<IRule> ruleList = ruleManager.getRuleListListing(cmd);

        Map<String, Object> map = new HashMap<>();

        map.put("displayColumns", cmd.getColumns());

        List<Map<String, Object>> ruleMapList = new ArrayList<>();

        for (IRule rule : ruleList.getList()) {
            Map<String, Object> rulePropsMap = new HashMap<>();

            for (IProperty<?> prop : rule.getPropertyIds()) {
                Object value = rule.getPropertyValue(prop);
                // Timestamp is a subclass of Date. The first branch already replaces the value
                // with a String, so the Date check below fails and each value is formatted only
                // once. Fractional seconds are dropped because no pattern includes them.
                if (value instanceof Timestamp) {
                    value = dateFormat.format((Timestamp) value);
                }
                if (value instanceof Date) {
                    value = dateFormat.format((Date) value);
                }
                // Each rule map is keyed by property id, which is how the view looks up the column
                // values.
                rulePropsMap.put(prop.getId(), value);
            }
            ruleMapList.add(rulePropsMap);
        }

        ColumnModel columns = resourceEventService.getColumns(Arrays.asList(IRule.class.getName()));

        // When the column model has no tree or no children, the "columns" key is left out of the
        // model.
        if (columns != null && columns.columnTree != null && columns.columnTree.children != null) {
            Map<String, String> columnNames = new HashMap<>();
            for (ColumnTreeItem columnTreeItem : columns.columnTree.children) {
                String columnId = columnTreeItem.columnId;
                // Only these four ids are kept, each mapped to its localized header. Every other
                // column is ignored.
                if (columnId.equals("name") || columnId.equals("lastModifiedDate")
                        || columnId.equals("creationDate") || columnId.equals("userId")) {
                    columnNames.put(columnId, columnTreeItem.header);
                }
            }
            map.put("columns", columnNames);
        }

        map.put("list", ruleMapList);

        return new ModelAndView("/printRuleList", map);
    }

}
