package com.samsung.solution.bcps.secuthrulite.xoaweb.util;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes a JSON answer to the response.
 */
public class JsonUtil {

	/**
	 * Writes the JSON text as the body of the response, in UTF-8, not cached.
	 */
	public static void jsonData(HttpServletResponse response, String json) throws IOException {
		response.setContentType("application/json; charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("Cache-Control", "no-cache");
		PrintWriter writer = response.getWriter();
		writer.write(json);
		writer.flush();
	}
}
