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
	    private String fullDirName;	    
	    private String currentDirName;
	    private String separator = "/";	    
	    private String[] filters;	    
	    private String[] entries;
	    private String[] entryTitles;
	    private boolean fileConnectionSupported;
	    public static String root="/";
	    private boolean empty;
	    private myTextConverter converter;
	    
	    public myFileBrowser() {
	        fullDirName = root;
	        currentDirName ="";
	        fileConnectionSupported = (System.getProperty("microedition.io.file.FileConnection.version") != null);
	        converter = new myTextConverter();
	    }	    
	    public void setFilter(String[] filterExtensions) {
	        filters = filterExtensions;
	    }
	    
	    public void removeFilter(){
	    	filters=null;
	    }	  
	    public String getCurrentDirName() {
	        return currentDirName;
	    }
	    public String getCurrentDirName_sm3() {
	        return converter.getsm3text(currentDirName);
	    }
	    public String getFullDirName() {
	        return fullDirName;
	    }
	    public boolean is_empty(){
	    	return empty;
	    }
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
	        	int index = fullDirName.lastIndexOf(root.charAt(0), fullDirName.length()-2);
	        	currentDirName = fullDirName.substring(index,fullDirName.length());
	        }
	        
	        Thread loaderThread = new Thread(this);
	        loaderThread.start();
	        try {
	        loaderThread.join();
	        } catch(InterruptedException ie) {}
	        return new String[][]{entries,entryTitles};
	    }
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
	    private void load(String dirName){

	        Enumeration list = null;
	        FileConnection fc = null;	        
	        Vector fullPathFiles = new Vector();
	        Vector fullPathDirs = new Vector();	        
	        Vector titleFiles = new Vector();
	        Vector titleDirs = new Vector();	        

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
	                String sortField_FullPath [] = new String[dirsCount];
	                String eachField_FullPath [] = new String[filesCount];                
	                String sortField_titles [] = new String[dirsCount];
	                String eachField_titles [] = new String[filesCount];                
	                // fill the arrays and sort
	                fullPathDirs.copyInto(sortField_FullPath);
	                fullPathFiles.copyInto(eachField_FullPath);
	                titleDirs.copyInto(sortField_titles);
	                titleFiles.copyInto(eachField_titles);	                	                
	                sortAndStore(sortField_FullPath, eachField_FullPath, sortField_titles, eachField_titles);	                
	            } else {
	            	this.empty = true;
	            }
	        }
	        catch (IOException ioe) {
	            try { if (fc != null) fc.close(); } catch (IOException e) {}
	        }
	    }

	    private void sortAndStore(String[] sortField_FullPath, String[] eachField_FullPath, String[] sortField_titles, String[] eachField_titles) {
	        mySorting sorter;
	        sorter = new mySorting() ;
	        String[] fn;String[] title;
	        String[][] tempStr = sorter.sortData(sortField_titles, sortField_FullPath);
	        fn = tempStr[1];title =  tempStr[0];
	        sortField_FullPath= fn; sortField_titles = title;
	        tempStr = sorter.sortData(eachField_titles, eachField_FullPath);
	        fn = tempStr[1];  title =  tempStr[0];
	        eachField_FullPath= fn; eachField_titles = title;

	        int dirCount = sortField_FullPath.length;
	        int fileCount = eachField_FullPath.length;
	        int COUNT = dirCount + fileCount;
	        if (COUNT > 0) {
	            entries = new String[COUNT];
	            entryTitles = new String[COUNT];	            
	            for (int i = 0; i < dirCount; i++) {
	                entries[i] = sortField_FullPath[i];
	                entryTitles[i] = sortField_titles[i];
	            }
	            for (int i = 0; i < fileCount; i++) {
	                entries[dirCount + i] = eachField_FullPath[i];
	                entryTitles[dirCount + i] = eachField_titles[i];
	            }	            
	        }
	    }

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
	    
	    public void run() {
	        // escape '%' as "%25" for the file URL before loading
	        String temp1 = fullDirName,temp2=""; char[] t = temp1.toCharArray();
	        for(int z = 0,awLen = t.length; z < awLen; z++) {
	        	temp2+=t[z];
	        	if (t[z] == '%') temp2+="25"; 	        		
	        	
	        }
	        load(temp2);
	    }
	   
	}
