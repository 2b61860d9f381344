/*
 * Browses the device file system through the FileConnection API, keeping the current directory
 * path as state and returning a directory's listing as two parallel arrays of raw names and
 * converted display titles. openFolder, forward and backward update fullDirName and
 * currentDirName, then start run on a new thread and join it, so each call blocks until run has
 * escaped the path and load has filled entries and entryTitles. Directories come before files, and
 * each group is passed through mySorting.sortData. An optional extension filter limits files but
 * never directories.
 */
package com.sm3.myCom.io.file;

import com.sm3.myCom.lang.mySorting;
import com.sm3.myCom.messaging.myTextConverter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public class myFileBrowser implements Runnable{
	    /**
	     * Absolute path of the directory being browsed, ending with a slash; run reads it to build
	     * the file URL.
	     */
	    private String fullDirName;	    
	    /**
	     * Last path segment kept for display, with its slashes; empty at the root.
	     */
	    private String currentDirName;
	    private String separator = "/";	    
	    private String[] filters;	    
	    private String[] entries;
	    private String[] entryTitles;
	    private boolean fileConnectionSupported;
	    /**
	     * Path that stands for the top level; its first character is also the separator used by
	     * the slash searches.
	     */
	    public static String root="/";
	    /**
	     * Set by load only when a listing completes: true when nothing passed the filter; an
	     * IOException leaves it unchanged.
	     */
	    private boolean empty;
	    private myTextConverter converter;
	    
	    public myFileBrowser() {
	        fullDirName = root;
	        currentDirName ="";
	        // The property is defined only where the FileConnection package exists; without it
	        // every navigation method returns null.
	        fileConnectionSupported = (System.getProperty("microedition.io.file.FileConnection.version") != null);
	        converter = new myTextConverter();
	    }	    
	    /**
	     * Extensions are matched by accepts as name suffixes, such as ".mp3"; the array is kept by
	     * reference.
	     */
	    public void setFilter(String[] filterExtensions) {
	        filters = filterExtensions;
	    }
	    
	    public void removeFilter(){
	    	filters=null;
	    }	  
	    public String getCurrentDirName() {
	        return currentDirName;
	    }
	    /**
	     * Same directory name passed through myTextConverter for display.
	     */
	    public String getCurrentDirName_sm3() {
	        return converter.getsm3text(currentDirName);
	    }
	    public String getFullDirName() {
	        return fullDirName;
	    }
	    public boolean is_empty(){
	    	return empty;
	    }
	    /**
	     * Jumps to an absolute directory. A dirName without a trailing slash is ignored, and the
	     * previous fullDirName is reloaded instead.
	     */
	    public String[][] openFolder(String dirName) {
	        if (fileConnectionSupported == false) {
	            return null;
	        } else if (dirName == null) {
	            return null;
	        } else if (dirName.endsWith(separator) == true) {	            
	        	fullDirName = dirName;
	        }
	        if (fullDirName.equals(root)){
	        	currentDirName = "";	            
	        } else {
	        	// The search starts before the final slash. For example, "/E:/music/" has length
	        	// 10, so the search runs from index 8, finds the slash at 3 and gives "/music/".
	        	int index = fullDirName.lastIndexOf(root.charAt(0), fullDirName.length()-2);
	        	currentDirName = fullDirName.substring(index,fullDirName.length());
	        }
	        
	        // The listing runs on its own thread, but join makes the call synchronous; an
	        // interrupt is swallowed and whatever entries holds at that moment is returned.
	        Thread loaderThread = new Thread(this);
	        loaderThread.start();
	        try {
	        loaderThread.join();
	        } catch(InterruptedException ie) {}
	        // Both arrays are null when the directory is empty or the load failed.
	        return new String[][]{entries,entryTitles};
	    }
	    /**
	     * Descends into a child name that ends in a slash, such as "music/", appending it to
	     * fullDirName; a dirName equal to root resets to the top. A name without a trailing slash,
	     * such as a file, returns the current arrays without reloading.
	     */
	    public String[][] forward(String dirName) {
	        if (fileConnectionSupported == false) {
	            return null;
	        } else if (dirName == null) {
	            return null;
	        } else if (dirName.endsWith(separator) == true) {	            
	            if (dirName.equals(root)) {
	            	fullDirName = root;
	    	        currentDirName = "";
	            } else { 
	            	fullDirName+=dirName;            	
	            	currentDirName = separator+dirName;
	            }	            
	        } else {
	            return new String[][]{entries,entryTitles};
	        }
	        Thread loaderThread = new Thread(this);
	        loaderThread.start();
	        try {
	        loaderThread.join();
	        } catch(InterruptedException ie) {}
	        return new String[][]{entries,entryTitles};
	    }
	    /**
	     * Returns null at the root, otherwise strips the last segment. For example, "/E:/music/"
	     * finds the slash at 3 and becomes "/E:/"; a second call finds index 0 and gives "/",
	     * which resets currentDirName to empty.
	     */
	    public String[][] backward() {
	        if (fileConnectionSupported == false) {
	            return null;
	        }
	        
	        if(fullDirName.equals(root)) {
	        	return null;
	        }
	        int index = fullDirName.lastIndexOf(root.charAt(0), fullDirName.length()-2);
	        fullDirName = fullDirName.substring(0,index+1);
	        if (fullDirName.equals(root)){
	        	currentDirName = "";	            
	        } else {
	        	int index2 = fullDirName.lastIndexOf(root.charAt(0), fullDirName.length()-2);
	        	currentDirName = fullDirName.substring(index2,fullDirName.length());
	        }
	        
	        Thread loaderThread = new Thread(this);
	        loaderThread.start();
	        try {
	        loaderThread.join();
	        } catch(InterruptedException ie) {}

	        return new String[][]{entries,entryTitles};
	    }
	    /**
	     * Rebuilds entries and entryTitles from dirName. The root lists file-system roots, a path
	     * ending in a slash is opened as a localhost file URL, and anything else produces no
	     * listing and sets empty. Titles are each raw name run through getsm3text.
	     */
	    private void load(String dirName){

	        Enumeration list = null;
	        FileConnection fc = null;	        
	        Vector fullPathFiles = new Vector();
	        Vector fullPathDirs = new Vector();	        
	        Vector titleFiles = new Vector();
	        Vector titleDirs = new Vector();	        

	        // Cleared first, so a failed or empty load leaves null arrays rather than the previous
	        // folder's listing.
	        entries = null;
	        entryTitles = null;

	        try {
	            if (dirName.equals(root))  {
	                list = FileSystemRegistry.listRoots(); 
	            } else if (dirName.endsWith(separator)) {
	                // folder
	                fc = (FileConnection) Connector.open("file://localhost"+dirName);
	                list = fc.list();
	            }

	            if (list != null) {// if file list is not null
	                while (list.hasMoreElements()) {
	                    String filename = (String) list.nextElement();
	                    
	                    if (accepts(filename) == true) {
	                        if (filename.endsWith(separator)) { // dir
	                        	if (dirName.equals(root))  {
	                        		// At the root only names ending in ":/" are kept as drives;
	                        		// other root entries are dropped.
	                        		if(filename.endsWith(":/")){ // drive
	                        			fullPathDirs.addElement(filename);
	            	                    titleDirs.addElement(converter.getsm3text(filename));	            	                    
	                        		}
	                        	}	else {
	                        		 fullPathDirs.addElement(filename);
	 	                             titleDirs.addElement(converter.getsm3text(filename)); 	                             
	                        	}	                            
	                        } else { // file
	                        	fullPathFiles.addElement(filename);
		                        titleFiles.addElement(converter.getsm3text(filename));
	                        }
	                    }
	                }
	            }

	            if (fc != null) fc.close();

	            int dirsCount = fullPathDirs.size();
	            int filesCount = fullPathFiles.size();
	            int COUNT = dirsCount+filesCount;
	            if (COUNT > 0) {
	            	this.empty = false;
	                String dirPaths [] = new String[dirsCount];
	                String filePaths [] = new String[filesCount];                
	                String dirTitles [] = new String[dirsCount];
	                String fileTitles [] = new String[filesCount];                
	                // fill the arrays and sort
	                fullPathDirs.copyInto(dirPaths);
	                fullPathFiles.copyInto(filePaths);
	                titleDirs.copyInto(dirTitles);
	                titleFiles.copyInto(fileTitles);	                	                
	                sortAndStore(dirPaths, filePaths, dirTitles, fileTitles);	                
	            } else {
	            	this.empty = true;
	            }
	        }
	        catch (IOException ioe) {
	            // The exception is swallowed, so entries stay null and empty keeps its earlier
	            // value.
	            try { if (fc != null) fc.close(); } catch (IOException e) {}
	        }
	    }

	    /**
	     * Orders directories and files separately, then lays them out with directories first. For
	     * example, with 2 directories and 3 files, indices 0 to 1 hold directories and 2 to 4 hold
	     * files, with each title at the same index as its path.
	     */
	    private void sortAndStore(String[] dirPaths, String[] filePaths, String[] dirTitles, String[] fileTitles) {
	        mySorting sorter;
	        sorter = new mySorting() ;
	        // sortData takes the titles first and returns titles at [0] and paths at [1].
	        String[][] sorted = sorter.sortData(dirTitles, dirPaths);
	        dirPaths= sorted[1]; dirTitles = sorted[0];
	        sorted = sorter.sortData(fileTitles, filePaths);
	        filePaths= sorted[1]; fileTitles = sorted[0];

	        int dirCount = dirPaths.length;
	        int fileCount = filePaths.length;
	        int COUNT = dirCount + fileCount;
	        if (COUNT > 0) {
	            entries = new String[COUNT];
	            entryTitles = new String[COUNT];	            
	            for (int i = 0; i < dirCount; i++) {
	                entries[i] = dirPaths[i];
	                entryTitles[i] = dirTitles[i];
	            }
	            for (int i = 0; i < fileCount; i++) {
	                entries[dirCount + i] = filePaths[i];
	                entryTitles[dirCount + i] = fileTitles[i];
	            }	            
	        }
	    }

	    /**
	     * Directories always pass. A file passes when no filter is set, when the filter array is
	     * empty, or when its lowercased name ends with one of the extensions; filters are compared
	     * as given, so they must be lowercase to match.
	     */
	    private boolean accepts(String filename) {
	        if (filename.endsWith(separator) == true) {
	            return true;
	        } else if (filters == null) {
	            return true;
	        }

	        int count = filters.length;
	        if (count > 0) {
	            for (int i = 0; i < count; i++) {
	                if (filename.toLowerCase().endsWith(filters[i])) {
	                    return true;
	                }
	            }
	        } else {
	            return true;
	        }
	        return false;
	    }
	    
	    /**
	     * Reads fullDirName rather than a parameter, so that field must be set before the thread
	     * starts.
	     */
	    public void run() {
	        // escape '%' as "%25" for the file URL before loading
	        String escaped=""; char[] t = fullDirName.toCharArray();
	        for(int z = 0,len = t.length; z < len; z++) {
	        	escaped+=t[z];
	        	if (t[z] == '%') escaped+="25"; 	        		
	        	
	        }
	        load(escaped);
	    }
	   
	}
