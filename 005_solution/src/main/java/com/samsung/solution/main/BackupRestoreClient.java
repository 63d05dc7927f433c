package com.samsung.solution.main;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class BackupRestoreClient {
	private static final String SOLUTION_PLATFORM_ROOT = "SOLUTION_PLATFORM_ROOT";
	private static final String TARGET_PLATFORM_NAME = "UniThruTargetPlatform";
	private static final String PROPERTY_FILE_NAME = "BackupRestore.properties";
	public BackupRestoreClient() {

	}

	/**
	 * args[0] must be "backup" or "restore", ignoring case. "restore" also needs args[1] as the
	 * path of the backup file. With no arguments nothing happens.
	 */
	public static void main(String[] args) {
		String solutionRootDir = null;
		if(args != null && args.length > 0){
			//Step 1: Try to locate target platform directory automatically
			StringBuilder entryBuilder = new StringBuilder();
			try {
				// The search starts at the canonical working directory and walks up toward the
				// file-system root.
				getSolutionRootDirAutomatically(new File("").getCanonicalFile(), entryBuilder);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			if(entryBuilder!= null && entryBuilder.toString().trim().length() > 0){
				solutionRootDir = entryBuilder.toString().trim();
			}
			if(solutionRootDir!= null && solutionRootDir.length() > 0){
				System.out.println("Located Solution Platform Root directory automatically!");
				System.out.println("Directory="+solutionRootDir);
			}else{
				//Step 2: Didn't work out; try to see if solution root dir is mentioned in properties file
				solutionRootDir = getSolutionRootDirFromPropertyFile();
			}
			
			if(solutionRootDir != null && solutionRootDir.length() > 0){
				if(args[0].equalsIgnoreCase("backup")){
					//invoke backup
					new BackupDatabase(solutionRootDir).backup();
				}
				if(args[0].equalsIgnoreCase("restore")){
					if(args.length < 2){
						System.out.println("Usage: restore <backup file path>");
						return;
					}
					new RestoreDatabase(solutionRootDir).restore(args[1]);
				}
			}else{
				//Step 3; Unable to determine; exit; don't backup or restore
				System.out.println("Unable to locate Solution Platform Root directory; backup or restore will not happen!");
			}
		}
	}
	
	private static String getSolutionRootDirFromPropertyFile(){
		List<String> lines = null;
		String solutionRootDir = null;
		try {
			System.out.println("Unable to locate Solution Platform Root directory automatically, reading from "+PROPERTY_FILE_NAME);
			lines = FileUtils.readLines(new File(PROPERTY_FILE_NAME));
			if(lines != null){
				for(String current:lines){
					if(current.contains(SOLUTION_PLATFORM_ROOT)){
						// Takes the text after the last "=" on the first line that mentions the
						// key. For example "SOLUTION_PLATFORM_ROOT = D:/App" gives "D:/App".
						solutionRootDir = current.substring(current.lastIndexOf("=")+1).trim();
						//do this only if the entry is mentioned
						if(solutionRootDir.length() > 0){
							System.out.println("Located Solution Platform Root directory from "+PROPERTY_FILE_NAME+"!");
							System.out.println("Directory="+solutionRootDir);
						}else{
							System.out.println("Unable to find Solution Platform Root entry in "+PROPERTY_FILE_NAME);
							System.out.println("Please make sure it is mentioned in the file in the format:\n"+SOLUTION_PLATFORM_ROOT+"=C:/Program Files/Samsung Network Printer Utilities/SyncThru Admin 6");
						}
						break;
					}
				}//end of for
			}
		}catch(Exception exc){
			exc.printStackTrace();
		}
		return solutionRootDir;
	}

	/**
	 * Looks for a UniThruTargetPlatform directory directly inside rootPath and then in each
	 * ancestor. If one is found, its parent path is appended to entryBuilder. The builder is left
	 * empty if the file-system root is reached without a match.
	 */
	private static void getSolutionRootDirAutomatically(File rootPath, StringBuilder entryBuilder){
		if(rootPath.isDirectory()){
			File [] matchingDirs = rootPath.listFiles(new FileNameFilterImpl());
			if(matchingDirs == null){
				//Seems the current dir has no files list call with parent
				if(rootPath.getParent() != null){
					//Not yet at the root of the file system
					getSolutionRootDirAutomatically(new File(rootPath.getParent()),entryBuilder);
				}
			}else{
				if(matchingDirs.length != 0){
					for(File dir:matchingDirs){
						if(dir.getName().equalsIgnoreCase(TARGET_PLATFORM_NAME)){
							// The installation root is the folder that contains
							// UniThruTargetPlatform, not that folder itself.
							entryBuilder.append(dir.getParent());
							return;
						}
					}
				}else{
					//Look in parent directory if no matching lower dir found
					if(rootPath.getParent() != null){
						//Not yet at the root of the file system
						getSolutionRootDirAutomatically(new File(rootPath.getParent()),entryBuilder);
					}
				}
			}
		}
	}

	/**
	 * Matches only directories named UniThruTargetPlatform, ignoring case.
	 */
	private static class FileNameFilterImpl implements FileFilter{

		public boolean accept(File pathName) {
			if(pathName.isDirectory() && pathName.getName().equalsIgnoreCase(TARGET_PLATFORM_NAME)){
				return true;
			}
			return false;
		}

	}
}
