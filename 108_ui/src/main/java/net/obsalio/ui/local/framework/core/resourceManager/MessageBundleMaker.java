/*
 * Regenerates the per-locale Message_*.properties files from a spreadsheet of UI messages. main
 * builds the instance and must call init first, so the per-locale ResourceManager and target File
 * arrays are filled. It then reads the workbook, and run walks its second sheet once per locale.
 * For each locale, createMessageBundle rewrites the whole target file as UTF-8 "key = message"
 * lines, taking the key from column 0 and the message from column locale slot + 8. A failure
 * writing one locale ends the run, so later locales keep their old files.
 */
package net.obsalio.ui.local.framework.core.resourceManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.Iterator;

import org.apache.commons.io.output.FileWriterWithEncoding;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;

public final class MessageBundleMaker {

	/**
	 * Order matters: a locale's position here is its slot in resourceManagers and propertyFiles
	 * and, offset by 8, its spreadsheet column.
	 */
	private final String[] locales = { "en", "fr", "es", "pt_br", "de", "it",
			"ru", "no", "pl", "fi", "hu", "da", "sv", "zh", "ko", "pt", "nl",
			"cs", "tr" };

	private final ResourceManager[] resourceManagers = new ResourceManager[locales.length];
	private final File[] propertyFiles = new File[locales.length];

	private final boolean isDirect = false;

	private MessageBundleMaker() {

	}

	public static void main(String[] args) {
		final MessageBundleMaker messageBundleMaker = new MessageBundleMaker();

		messageBundleMaker.init();
		final HSSFWorkbook wb = messageBundleMaker.getHSSFWorkbook();
		// If the workbook could not be read, wb is null and nothing is generated.
		if (wb == null) {
			System.out.println("The GUIMsg excel file could not be read.");
			return;
		}
		messageBundleMaker.run(wb);
	}

	private void init() {
		System.out.println("Finding message bundle files... \n");
		for (int i = 0; i < locales.length; i++) {
			// The ResourceManagers read the classpath copies, while propertyFiles point at the
			// source-tree copies that createMessageBundle rewrites.
			resourceManagers[i] = new ResourceManager(
					"classpath:net/obsalio/ui/local/framework/core/resourceManager/",
					"Message_" + locales[i]);
			// ResourceManager.getFile resolves this relative path against the file system and
			// yields null if it cannot be turned into a File.
			propertyFiles[i] = ResourceManager
					.getFile("src/net/obsalio/ui/local/framework/core/resourceManager/Message_"
							+ locales[i] + ".properties");
		}
	}

	private HSSFWorkbook getHSSFWorkbook() {
		FileInputStream fis = null;
		POIFSFileSystem fs = null;
		HSSFWorkbook wb = null;

		System.out.println("Reading the GUIMsg excel file... \n");
		try {
			final ResourceLoader resourceLoader = new DefaultResourceLoader();
			final Resource resource = resourceLoader
					.getResource("classpath:net/obsalio/ui/local/framework/core/resourceManager/GUIMsg21Feb.xls");

			// resource.getFile needs the spreadsheet to exist as a plain file on disk; any read
			// failure is printed and leaves wb null, which main checks.
			fis = new FileInputStream(resource.getFile());

			fs = new POIFSFileSystem(fis);
			wb = new HSSFWorkbook(fs);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return wb;
	}

	private void run(HSSFWorkbook wb) {
		// Messages are read from the second sheet (index 1); the first sheet is not used.
		final HSSFSheet sheet = wb.getSheetAt(1);

		/* locale starts from the 9th column */
		try {
			// i runs over spreadsheet columns, so i - 8 is the locale slot, e.g. column 9 gives
			// slot 1, "fr".
			for (int i = 8; i < 8 + locales.length; i++) {
				System.out.println("Updating Message_" + locales[i - 8]
						+ ".properties");
				createMessageBundle(sheet, locales[i - 8]);
				System.out.println("Message_" + locales[i - 8]
						+ ".properties has been updated successfully!!\n\n");
			}
		} catch (CanNotUpdatePropertyFileException e) {
			System.out.println("\n**************[ERROR]*******************");
			System.out.println(e.getMessage());
			System.out.println("**************[ERROR]*******************");
		}
	}

	private String getCellValue(HSSFCell cell) {
		// Returned unchanged when the cell type matches no branch or reading the cell throws.
		String result = "CELLTYPE ERROR!!!";

		if (cell != null) {
			try {
				if (cell.getCellType() == HSSFCell.CELL_TYPE_NUMERIC) {
					// Numbers are truncated, not rounded: 3.7 becomes "3".
					final long data = (long) cell.getNumericCellValue();
					result = new Long(data).toString();
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_FORMULA) {
					// Formula cells give their text result, or their number truncated to a long.
					String data;
					try {
						data = cell.getStringCellValue();
					} catch (final RuntimeException e) {
						data = null;
					}
					if (data == null) {
						data = new Long((long) cell.getNumericCellValue()).toString();
					}
					result = data;
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_STRING) {
					result = cell.getStringCellValue();
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_BLANK) {
					result = cell.getStringCellValue();
				} else if (cell.getCellType() == HSSFCell.CELL_TYPE_BOOLEAN) {
					final Boolean data = cell.getBooleanCellValue();
					result = data.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private String getKey(HSSFRow row, HSSFCell featureCell,
			HSSFCell variableNameCell) {
		String key;

		// The key is the text of column 0 as it stands; the row and feature cell do not affect it.
		key = variableNameCell.getStringCellValue();

		return key;
	}

	private String getMessage(HSSFCell messageCell) {
		String message = "";

		// A row with no cell in the locale's column yields an empty message, so its key is still
		// written, with an empty value.
		if (messageCell != null) {
			message = getCellValue(messageCell);
		}

		return message;
	}

	private void createMessageBundle(HSSFSheet sheet, String locale)
			throws CanNotUpdatePropertyFileException {
		Iterator<?> it;
		int i = 0;
		HSSFCell variableNameCell;
		HSSFCell featureCell;
		String key = null;
		String message = null;
		// Same column mapping as run: for "de" (slot 4) messages come from column 12.
		final int messageCellIdx = getLocaleIndex(locale) + 8;
		getResourceManager(locale);
		File propertyFile = null;
		FileWriter writer = null;
		FileWriterWithEncoding fileWriterWithEncoding = null;
		PrintWriter out = null;

		try {
			propertyFile = getPropertyFile(locale);

			// A read-only target aborts this locale before any writer opens it, so the existing
			// file is not truncated.
			if (propertyFile != null && !propertyFile.canWrite()) {
				throw new CanNotUpdatePropertyFileException("The File('"
						+ propertyFile.getName()
						+ ")' is read only. Please checkout the file first!!!!");
			}

			writer = new FileWriter(propertyFile);
			fileWriterWithEncoding = new FileWriterWithEncoding(propertyFile,
					Charset.forName("UTF-8"));

			// Output goes through FileWriterWithEncoding so the file is written as UTF-8 whatever
			// the platform's default charset.
			out = new PrintWriter(new BufferedWriter(fileWriterWithEncoding));

			if (sheet != null) {
				it = sheet.rowIterator();
				if (it != null) {
					while (it.hasNext()) {
						i++;
						final int idx = i % 1000;
						final HSSFRow row = (HSSFRow) it.next();

						/* the first two rows are headers */
						if (row.getRowNum() <= 1)
							continue;

						variableNameCell = row.getCell((short) 0);
						/* rows without a key cell are skipped */
						if (variableNameCell == null)
							continue;
						featureCell = row.getCell((short) 3);
						key = getKey(row, featureCell, variableNameCell);

						final HSSFCell messageCell = row
								.getCell((short) messageCellIdx);

						message = getMessage(messageCell);
						// Each comma gets one literal backslash before it, so "a,b" is written as
						// "a\,b".
						message = message.replaceAll(",", "\\\\,");
						if (message != null) {
							out.println(key + " = " + message);
						} else {
							System.out.println("Row:" + row.getRowNum()
									+ ", locale:" + locale);
							System.out.println("Message can not be null!!");
						}
					}
				}
			}
			// PrintWriter does not throw on write failures; checkError flushes and reports them,
			// so a partial file raises an error instead of passing silently.
			if (out.checkError()) {
				throw new IOException("Writing Message_" + locale
						+ ".properties failed");
			}
		} catch (final IOException e) {
			e.printStackTrace();
			// Any I/O failure becomes CanNotUpdatePropertyFileException, which run catches to stop
			// all remaining locales.
			throw new CanNotUpdatePropertyFileException("Message_" + locale
					+ ".properties could not be updated: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
			if (fileWriterWithEncoding != null) {
				try {
					fileWriterWithEncoding.close();
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private ResourceManager getResourceManager(String locale) {
		return resourceManagers[getLocaleIndex(locale)];
	}

	private File getPropertyFile(String locale) {
		return propertyFiles[getLocaleIndex(locale)];
	}

	/**
	 * Falls back to 0 when the locale is not listed, so an unknown locale uses the "en" slot and
	 * column 8.
	 */
	private int getLocaleIndex(String locale) {
		int idx = 0;

		for (int i = 0; i < locales.length; i++) {
			if (locale.equals(locales[i])) {
				idx = i;
				break;
			}
		}

		return idx;
	}
}
