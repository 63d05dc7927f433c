/*
 * Streams the rule listing to the browser as a CSV download encoded in UTF-16LE. The command's
 * filter fields go to the rule manager. A fixed header row is written first, then one row per
 * returned rule holding its name, creation date, modified date and user. Rows are written straight
 * to the servlet output stream and the handler returns no view, so the response is finished once
 * the stream is closed.
 */
package com.samsung.solution.app.base.central.web.rbta;

import com.samsung.solution.app.base.central.localapi.rbta.IRuleManagerServiceBusiness;
import com.samsung.solution.app.base.central.localapi.rbta.RuleDTO;
import com.samsung.solution.app.base.central.localapi.rbta.RuleListParam;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringEscapeUtils;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class ExportRuleList extends AbstractCommandController {
    /**
     * Command bound from the request parameters. It adds a format field to the listing filter, but
     * the handler never reads that field.
     */
    public static class Command extends RuleListParam {

        private String format;

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

    }

    private static final String CONTENT_TYPE_CSV = "text/csv";
    private static final String CHAR_ENCODING_UTF16 = "UTF-16";
    private static final String CHAR_ENCODING_UTF16_LE = "UTF-16LE";

    private static final String HDR_NAME_CONTENT_DISPOSITION = "Content-Disposition";
    private static final String HDR_VALUE_ATTACHMENT = "attachment;filename=";
    private static final String FILE_NAME = "\"ruleList_";
    private static final String FILE_EXTENSION = ".csv\"";

    private static final String CSV_HDR_NAME = "Name";
    private static final String CSV_HDR_CREATION_DATE = "Creation Date";
    private static final String CSV_HDR_MODIFIED_DATE = "Modified Date";
    private static final String CSV_HDR_USER = "User";

    private final IRuleManagerServiceBusiness ruleManager;


    public ExportRuleList(IRuleManagerServiceBusiness ruleManager) {
        this.ruleManager = ruleManager;
    }

    @Override
    protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object command,
            BindException errors) throws Exception {
        Command cmd = (Command) command;

        ServletOutputStream outputStream = response.getOutputStream();
        if (outputStream != null) {
            // The byte-order mark is written once, ahead of every row, because outToStream encodes
            // each row as UTF-16LE without a mark of its own.
            outputStream.write(new byte[]{ (byte)0xFF, (byte)0xFE }); // UTF-16 Little Endian

            response.setCharacterEncoding(CHAR_ENCODING_UTF16_LE);
            response.setContentType(CONTENT_TYPE_CSV);
            // The file name is built from seconds since the epoch: 1234567890123 ms becomes
            // 1234567890, giving "ruleList_1234567890.csv". The surrounding quotes come from
            // FILE_NAME and FILE_EXTENSION.
            long timestamp = Calendar.getInstance().getTimeInMillis() /1000; // Remove milliseconds
            response.addHeader(HDR_NAME_CONTENT_DISPOSITION, HDR_VALUE_ATTACHMENT + FILE_NAME + timestamp + FILE_EXTENSION);
            response.addHeader("Cache-Control", "no-cache");

            // This is the server platform's line separator, so rows end in "\r\n" on Windows and
            // "\n" elsewhere.
            final String newLine = String.format("%n");
            outToStream(new String[]{CSV_HDR_NAME, CSV_HDR_CREATION_DATE, CSV_HDR_MODIFIED_DATE, CSV_HDR_USER}, outputStream, newLine);
            for (RuleDTO rule : ruleManager.getRuleList(cmd).getList()) {
                // String.valueOf turns a null date into the text "null" rather than failing.
                outToStream(new String[]{rule.getName(), String.valueOf(rule.getCreationDate()),
                        String.valueOf(rule.getLastModifiedDate()), rule.getUserId()}, outputStream, newLine);
            }

            outputStream.close();
        }
        return null;
    }

    /**
     * Joins the values with commas, running each one through escapeCsv, which quotes a value that
     * contains a comma, quote or newline and doubles any inner quotes. escapeCsv returns null for
     * null, and StringBuilder then appends the text "null". The row is encoded as UTF-16LE with no
     * byte-order mark and written straight to the stream.
     */
    private void outToStream(final String[] strings, final OutputStream outputStream, final String newLine) throws UnsupportedEncodingException, IOException {
        final StringBuilder sb = new StringBuilder();

        for (int i=0; i < strings.length; i++) {
            if (i>0)
                sb.append(',');
            sb.append(StringEscapeUtils.escapeCsv(strings[i]));
        }
        sb.append(newLine);
        outputStream.write(sb.toString().getBytes(CHAR_ENCODING_UTF16_LE));
    }
}
