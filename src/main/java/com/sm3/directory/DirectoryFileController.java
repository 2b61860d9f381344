/*
 * Serves a read-only business directory stored as embedded text files and keeps user state
 * (favourites, registration flag, last data timestamp) in separate record stores. Each lookup
 * builds a file name from a prefix, a sub category key and a suffix, reads it line by line through
 * the one shared embedded store, and splits each line on deli1. The split lines are then either
 * turned column-wise or kept as rows. The search methods join the name, address, phone and
 * township files by line position into SearchBusinessInfo objects. The constructor loads the
 * delimiters, which must happen before any method that splits on deli1 directly.
 */
package com.sm3.directory;

import com.sm3.directory.search.SearchBusinessInfo;
import com.sm3.myCom.rms.myEmbeddedFileStore;
import com.sm3.myCom.rms.myRecordStore;
import com.sm3.myCom.ui.myGraphics;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class DirectoryFileController {
	public String sms_number = "09000000001";
    /**
     * The favourite store keeps one string per favourite, with its fields joined by
     * fieldSeparator; the last-data store keeps a single timestamp record.
     */
    private String favStoreName = "Fav_rs",
    			   lastDataStoreName = "LstData_rs",
    			   fieldSeparator = "~";
    
    private myEmbeddedFileStore embeddedStore;
    
    /**
     * Data file names are built as prefix + sub category key + partSeparator + suffix; for
     * example, sub category "12" gives "S12_N" for names, "S12_A" for addresses and "S12_P" for
     * phones.
     */
    private String partSeparator = "_",
    			   infoFileName = "I",
				   mainCategoryFile = "M",
				   subCategoryMapFile = "MS",
				   subCategoryFilePrefix = "S",
				   nameFile = "N",
				   addressSuffix = "A",
				   phoneSuffix = "P",
				   sponsorTopFile = "ST",
				   branchSuffix = "B",
				   townshipFile = "T";

    /**
     * Both stay empty until initDelimiters reads them from the info file; search code uses deli1
     * directly, so it relies on the constructor having run initDelimiters.
     */
    private  String deli1 = "";
    private  String deli2 = "";
    
    public DirectoryFileController() {
    	// The store is created first because initDelimiters reads the info file through it.
    	embeddedStore=new myEmbeddedFileStore();
    	initDelimiters();
    }

    // The delimiters are taken from the first line of the info file
    private void initDelimiters() {
    	// Returns early once both delimiters are loaded, so the getters can call this again
    	// without rereading the file.
    	if (!deli1.equals("") && !deli2.equals("") ) return;
    	
    	String infoLines[] = readInfoLines();
    	
    	int len = infoLines[0].length();
    	
    	// If the first line has more than two characters, its second and third characters become
    	// the delimiters; for example, a first line "xAB" gives deli1 "A" and deli2 "B". A shorter
    	// line uses its first two characters instead.
    	if (len > 2) {
    		deli1 = "" + infoLines[0].charAt(1);
    		deli2 = "" + infoLines[0].charAt(2);
    	}
    	else {
    		deli1 = "" + infoLines[0].charAt(0);
    	    deli2 = "" + infoLines[0].charAt(1);
    	}
    }
    
    private String[] readInfoLines() {
    	String infoLines[] = null;
    	embeddedStore.open(infoFileName);
    	try {
    		infoLines = embeddedStore.getDataLineByLine(null);
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return infoLines;
    }
    
    public String getExpire() {
    	String infoLines[] = null;
    	infoLines = readInfoLines();
    	// Returns the expiry line trimmed, or "0" when the info file could not be read.
    	if (infoLines != null)
       		return infoLines[1].trim();
       	else
       		return "0";
    }
    
    /**
     * The trimmed result is parsed as a millisecond timestamp by getAppProperty and
     * get_Data_InfoText.
     */
    public String getDataGeneratedTime() {
    	String infoLines[] = null;
    	infoLines = readInfoLines();
   		return infoLines[2].trim();
    }
    
    public String getDeli1() {    	
    	if (deli1.equals("")) initDelimiters();
    	return deli1;
    }
    
    public String getDeli2() {    	
    	if (deli2.equals("")) initDelimiters();
    	return deli2;
    }    
    
    /**
     * The table comes back column-major: [column][line of the file].
     */
    public String[][] getMainCategory() {
    	return readTable(mainCategoryFile, false, null);
    }
    
    public String[][] getSubCategory() {
    	return readTable(subCategoryFilePrefix, false, null);
    }
    
    /**
     * The map file is read row-wise, so mapLine[mainCatID] lists the 1-based line numbers of that
     * category's sub categories in the sub category file.
     */
    public String[][] getSubCategoryInfo(int mainCatID) {
    	String mapLine[][] = null;
    	mapLine = readTable(subCategoryMapFile, true, null);
    	
    	String subTable[][] = null;
    	subTable = getSubCategory();
    	
    	if(mapLine != null && subTable != null) {
    		int lineNo = 0;
    		// Result row 0 holds the line numbers, and rows 1 to count hold each column of the sub
    		// category file for those lines. For example, if map row 2 is {"3","5"}, then
    		// retTbl[1][0] = subTable[0][2].
    		int n = mapLine[mainCatID] != null ? mapLine[mainCatID].length : 0;
    		int count = subTable.length;
    		String[][] retTbl = new String[count + 1][n];
    		for (int i = 0; i < n; i++) {
    			try {
    			 // A non-numeric entry in the map row makes the whole result null.
    			 lineNo = Integer.parseInt(mapLine[mainCatID][i]);
    			}catch (Exception e) {return null;}
    			
    			retTbl[0][i] = "" + lineNo;
    			for (int j=0; j<count; j++) {    				
    				// lineNo is 1-based, so it is shifted down by one to index the column-major
    				// sub category table.
    				retTbl[j + 1][i] = subTable[j][lineNo-1];
    			}
    		}
    		
    		return retTbl;
    	}
    	
    	return null;
    }
    
    // This method sprate a string by deli1
    public String[] getSponsorTop(String subCat) {
    	String subTable[][] = null;
    	subTable = readTable(sponsorTopFile, true, null);
    	// The sponsor file is kept row-wise, and subCat is 1-based, so sub category "4" returns
    	// the fields of line index 3.
    	return subTable[Integer.parseInt(subCat)-1];
    }
    
    
    // Return Format
    // string[0] = first column of the branch file
    // string[1] = business name - first column
    // string[2] = second column of the branch file
    // This method sprate a string by deli1
    public String[][] getBusinessBranchNmPh(String subCat, String branchNo, String busniessName) {
    	String[][] tbIn = null;
    	// For subCat "12" and branchNo "3", this reads file "S12_B3_NP".
    	tbIn = readTable(subCategoryFilePrefix + subCat + partSeparator + branchSuffix + branchNo + partSeparator + "NP", false, null);
    	
    	int count = tbIn != null ? tbIn.length : 0;
    	// Because the branch table is column-major, count is the number of columns and branch is
    	// the number of lines; the loop reads columns 0 and 1.
    	int branch = tbIn != null && tbIn[0] != null ? tbIn[0].length : 0;
    	if (count <= 0) return null;
    	
    	String[][] tbOut = new String[count + 1][branch];
    	
    	for (int i=0; i<branch; i++) {
    		tbOut[0][i] = tbIn[0][i];    		
    		tbOut[1][i] = busniessName + " - " + tbIn[0][i];
    		tbOut[2][i] = tbIn[1][i];
    	}
    	
    	return tbOut;
    	
    }
    
    // This method sprate a string by deli1
    public String[][] getBusinessList(String subCat) {
    	// As used by the search methods, column 0 is the business name, column 1 the group status
    	// and column 2 the ID, each indexed by business line.
    	return readTable(subCategoryFilePrefix + subCat + partSeparator+ nameFile, false, null);
    }
    
    
    /**
     * Addresses and phones are kept one line per business, in the same order as the name file, so
     * a business's index selects its entries in both.
     */
    public String[] getBusinessAddress(String subCat) {
    	return readLines(subCategoryFilePrefix + subCat + partSeparator+ addressSuffix, null);
    }
    
    public String[] getBusinessBranchAddress(String subCat, String branchCat) {
    	return readLines(subCategoryFilePrefix + subCat + partSeparator+ branchSuffix + branchCat + partSeparator+ addressSuffix, null);
    }
    
    public String[] getBusinessPhone(String subCat) {
    	return readLines(subCategoryFilePrefix + subCat + partSeparator + phoneSuffix, null);
    }
    
    public String[] getTownshipName() {
    	return readLines(townshipFile, null);
    }
    
    
    public SearchBusinessInfo[] getBusinessBySubCategory(String subCat, myGraphics myGDevice, String subCatName) {
    	String[][] businessList = getBusinessList(subCat);
		// n is the number of businesses, taken from the length of the name column.
		int n = businessList != null && businessList[0] != null ? businessList[0].length : 0;
		if (n<=0) return null;
    	
		SearchBusinessInfo[] searchResult = new SearchBusinessInfo[n];
		
		String[] addresses = getBusinessAddress(subCat);
		String[] phones = getBusinessPhone(subCat);
		int addrN = addresses != null ? addresses.length : 0;
		
		String phShow;
		for (int i = 0; i< n; i++) {
			searchResult[i] = new SearchBusinessInfo(myGDevice);			
			searchResult[i].setName(businessList[0][i]);
			searchResult[i].setID(Integer.parseInt(businessList[2][i]));
			searchResult[i].setLineNo(i);
			searchResult[i].setGroupStatus(Integer.parseInt(businessList[1][i]));
			searchResult[i].setSubCategoryID(Integer.parseInt(subCat));
			searchResult[i].setSubCategoryName(subCatName);
			// The phone line for a business sits at the same index as its name.
			phShow = phones[i];
			// For display, deli1 becomes ", " and ":" becomes "ext:". With deli1 "|", "123|456:7"
			// becomes "123, 456ext:7".
			if (!phShow.equals("")) {
				phShow = replace(phShow,deli1,", ");
			 	phShow = replace(phShow,":","ext:");
			}
			
			// The address file may have fewer lines than there are businesses; any business past
			// its end gets a null address.
			if(i<addrN) {
				searchResult[i].setAddressPhShow(addresses[i], !phShow.equals("") ? phShow : null);
				searchResult[i].setAddress(addresses[i]);
			}
			else {
				searchResult[i].setAddressPhShow(null, !phShow.equals("") ? phShow : null);
				searchResult[i].setAddress(null);
			}
		
			// The dialable list swaps ":" for "p" before splitting, so "123|456:7" gives
			// {"123","456p7"}. The display list splits phShow on ", ", giving {"123","456ext:7"}.
			searchResult[i].setPhone(seprateByDeli(replace(phones[i],":","p"), deli1));
			searchResult[i].setPhoneShow(seprateByDeli(phShow,", "));
		}

		System.gc();
		
		return searchResult;		
    }
    
    /**
     * Each township index in townNo selects a line of the sub category's township file, and each
     * such line lists the 1-based business lines located in that township.
     */
    public SearchBusinessInfo[] getBusinessByTownship(String subCat, int[] townNo, myGraphics myGDevice, String subCatName) {
    	String townLines[] = null;
    	townLines = readLines(subCategoryFilePrefix + subCat + partSeparator + townshipFile, null);
    	int townLen = townLines != null ? townLines.length : 0;
    	
    	int tNoLen = townNo != null ? townNo.length : 0;
    	
    	// Returns null when the township file is empty or unreadable, or when no township is
    	// requested.
    	if (townLen <= 0 || tNoLen <= 0) return null;
    	
    	String[][] businessList = getBusinessList(subCat);
    	
    	String[] addresses = getBusinessAddress(subCat);
		String[] phones = getBusinessPhone(subCat);

		int bdLineNo = 0;
		int townIndex = 0;
		SearchBusinessInfo sbInfo;
		Vector resultVector = new Vector();
		String[] bnList = null;
		int bnListLen = 0;
		String phShow = "";
		
		for (int i=0; i<tNoLen; i++) {
			townIndex = townNo[i] + 1;
			if (townIndex >= townLen) continue;
			
			bnList = seprateByDeli(townLines[townIndex],deli1);
			bnListLen = bnList != null ? bnList.length : 0;
			
			for ( int j=0; j<bnListLen; j++) {
				// Start make a result
				bdLineNo = Integer.parseInt(bnList[j]);
				// Turns the 1-based entry into an index into the name, phone and address arrays;
				// for example, entry "3" selects index 2.
				bdLineNo --;
				
				sbInfo = new SearchBusinessInfo(myGDevice);
				sbInfo.setName(businessList[0][bdLineNo]);
				sbInfo.setLineNo(bdLineNo);
				sbInfo.setID(Integer.parseInt(businessList[2][bdLineNo]));
				sbInfo.setSubCategoryID(Integer.parseInt(subCat));
				sbInfo.setSubCategoryName(subCatName);
				sbInfo.setGroupStatus(Integer.parseInt(businessList[1][bdLineNo]));
				phShow = phones[bdLineNo];
				if (!phShow.equals("")) {
					phShow = replace(phShow,deli1,", ");
				    phShow = replace(phShow,":","ext:");
				}
				// Businesses whose index falls beyond the address file get a null address, as in
				// getBusinessBySubCategory.
				if (bdLineNo >= addresses.length) {
					sbInfo.setAddressPhShow(null, !phShow.equals("") ? phShow : null);
					sbInfo.setAddress(null);
				}
				else {
					sbInfo.setAddressPhShow(addresses[bdLineNo], !phShow.equals("") ? phShow : null);
					sbInfo.setAddress(addresses[bdLineNo]);
				}
				sbInfo.setPhone(seprateByDeli(replace(phones[bdLineNo],":","p"), deli1));
				sbInfo.setPhoneShow(seprateByDeli(phShow,", "));
				// A business listed under two requested townships is added twice, because results
				// are not checked for duplicates.
				resultVector.addElement(sbInfo);				
				// End make
			}
			System.gc();
		}
		
		// Returns null when no business matched. Otherwise the vector is copied into an array in
		// the order the townships were requested.
		int n = resultVector != null ? resultVector.size() : 0;
		
		if (n<=0) return null;
		
		SearchBusinessInfo[] searchResult = new SearchBusinessInfo[n];		
		resultVector.copyInto(searchResult);	
		System.gc();
		
    	return searchResult;    	
    }
    
    public boolean save_favourite(int lineNo, String businessID, String subCatKey, String name, int type, String subCatName) {
    	boolean returnValue = false;
    	// Fields are joined with "~" in a fixed order that get_favourite_show splits back apart;
    	// for example "4~B12~7~Name~1~Sub".
    	String favData = lineNo + fieldSeparator + businessID + fieldSeparator + subCatKey + fieldSeparator + name + fieldSeparator + type + fieldSeparator + subCatName;
    	String[] data = null;
    	int len = 0;
    	data = getFavouriteLines();
    	len = data != null ? data.length : 0;
    	myRecordStore objRS;
    	
    	try {
    		objRS = new myRecordStore(favStoreName);
    		// An empty or unreadable favourite store means there is nothing to compare, so the
    		// entry is added directly.
    		if (len <= 0) {
    			objRS.add(favData);
    		    return true;
    		}
    		
    		// The scan stops at the first saved string that matches exactly, leaving returnValue
    		// true.
    		for (int i = 0; i<len; i++) {
    			if (favData.equals(data[i])) {
    				returnValue = true;
    				break;
    			}
    			returnValue = false;
    		}
    		// The entry is added, returning true, only when no identical saved string exists; for
    		// a duplicate the method returns false without writing.
    		if (!returnValue) {
    			objRS.add(favData);
    			return true;
    		}
    		return false;
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return returnValue;
    }
    
    private String[] getFavouriteLines() {
    	myRecordStore objRS;
    	String[] data = null;
    	try {
    		objRS = new myRecordStore(favStoreName);
    		data = objRS.getData();
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return data;
    }
    
    private String[][] getFavouriteRows() {
    	myRecordStore objRS;
    	String[][] data = null;
    	try {
    		objRS = new myRecordStore(favStoreName);
    		// As read by get_favourite_show, row 0 holds record IDs and row 1 holds the saved
    		// strings, with one column per record.
    		data = objRS.get(null, null);
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	return data;
    }
    
    
    // Return Formate
    // One row per saved field, in the order they were saved:
    // line, business ID, sub category key, name, type (1 branch), sub category name
    // The last row holds the record ID
    public String[][] get_favourite_show() {
    	String[][] bnsData = getFavouriteRows();
    	
    	// len is the number of saved favourites; an empty store gives null.
    	int len = bnsData != null && bnsData[0] != null? bnsData[0].length : 0;
    	if (len <= 0) return null;
    	
    	// The first record's field count sizes the output rows, and every record is then split the
    	// same way.
    	String[] sprateByDeli1 = seprateByDeli(bnsData[1][0], fieldSeparator);    	
    	int noRowsToReturn = sprateByDeli1 != null ? sprateByDeli1.length : 0;
    	
    	// One extra row for the record ID
    	String[][] bnsReturn = new String[noRowsToReturn + 1][len];
    	
    	for (int i=0; i<len; i++) {
    		if (i>0) {
    			sprateByDeli1 = seprateByDeli(bnsData[1][i], fieldSeparator);
    			noRowsToReturn = sprateByDeli1 != null ? sprateByDeli1.length : 0;
    		}
    		for (int j=0; j<noRowsToReturn; j++) {
    			bnsReturn[j][i] = sprateByDeli1[j];
    		}
    		// The record ID is placed in the row just after that record's fields; deleteFavourite
    		// expects this value.
    		bnsReturn[noRowsToReturn][i] = bnsData[0][i];
    	}
    	return bnsReturn;
    }

    
    /**
     * rowID is the record ID string taken from the last row of get_favourite_show.
     */
    public void deleteFavourite(String rowID) {
    	myRecordStore objRS;
    	try {
    		objRS = new myRecordStore(favStoreName);
    		objRS.delete(Integer.parseInt(rowID));
    	}catch (Exception e) {
    		e.printStackTrace();
    	}    	
    }
    
    /**
     * Format = MDj|version|dataGeneratedTime|platform
     */
    public String getAppProperty(MIDlet midLet) {
    	StringBuffer appProp = new StringBuffer();
    	appProp.append("MDj|");
    	
    	//Get midLet Version
    	String version = midLet.getAppProperty("MIDlet-Version");    	
    	version = version + "|";
    	appProp.append(version);
    	
    	// Get data generated time as yyMMddHm
    	StringBuffer phoneID = new StringBuffer();
    	// The generation time from the info file is taken as milliseconds and rendered in GMT.
    	String moduleGenerated = getDataGeneratedTime();
    	long ld = Long.parseLong(moduleGenerated);
    	
    	Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(new Date(ld));
        int date = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        month ++;
        String year = "" + calendar.get(Calendar.YEAR);
        StringBuffer utcTime = new StringBuffer();
        // Builds the time as two-digit year, two-digit month and two-digit day. Hour and minute
        // follow without padding, so hour 9 and minute 5 append "95".
        utcTime.append(year.substring(2,year.length()));
        utcTime.append((month < 10 ? "0" : "") + month);
        utcTime.append((date < 10 ? "0" : "") +  date);
        utcTime.append("" + calendar.get(Calendar.HOUR_OF_DAY));
        utcTime.append("" + calendar.get(Calendar.MINUTE));
        
    	phoneID.append(utcTime.toString());
    	appProp.append(phoneID.toString() + "|");
                
        // Get Phone Platform
        appProp.append(System.getProperty("microedition.platform"));        
    	
    	return appProp.toString();
    }
    
    /**
     * The registration store holds a single record: the first existing record is overwritten, or
     * one is added if the store is empty. Any exceptions are swallowed.
     */
    public void setRegistered(String val) {
    	myRecordStore regRS = null;
    	try {    		
    		regRS = new myRecordStore("mdRegisterInfo");
    		String[][] str = regRS.get(null,null);
    		int gotRSCount = str != null &&  str[0] != null ? str[0].length : 0;
    		if (gotRSCount > 0) {
    			regRS.update(Integer.parseInt(str[0][0]), val);
    		}
    		else regRS.add(val);
    	}catch (Exception e) {

    	}
    	finally {
    		// The close call sits in its own try, because regRS is still null if opening the store
    		// failed.
    		try {
    		  regRS.close();
    		}catch (Exception ce) {}
    	}
    }
    
    public boolean isRegistered() {
    	myRecordStore regRS = null;
    	boolean isReg = false;
    	try {
    		regRS = new myRecordStore("mdRegisterInfo");
    		String[] str = regRS.getData();
    		// Registration holds only when the first record is exactly "1"; an empty store, a
    		// different value or any exception all give false.
    		String yesno = str != null ? str[0] : "0";
    		if(yesno.equals("1")) isReg = true;
    		else isReg = false;
    	}catch (Exception e) {
    		isReg = false;
    	}
    	finally {
    		try {
      		  regRS.close();
      		}catch (Exception ce) {}    		
    	}
    	
    	return isReg;
    }
    
	/**
	 * Reads a file and splits each line on deli1. It returns the lines column-major when
	 * isOneToOneCorrespond is false, or as one row per line when it is true. deliFilter is not
	 * used here.
	 */
	private String[][] readTable(String fileName, boolean isOneToOneCorrespond, String deliFilter) {
		String[] lines = null;
		lines = readLines(fileName, null);
		
		int len =  lines != null ? lines.length : 0;
		
        Vector dataVector=new Vector();
		for(int i=0;i<len;i++) {
			dataVector.addElement(seprateByDeli(lines[i],deli1));
		}
		
		return buildTable(dataVector, isOneToOneCorrespond);
	}
	
	/**
	 * Opens the named file on the shared store and then reads it; this order matters because the
	 * store reads whichever file was opened last. It returns null if reading throws.
	 */
	private String[] readLines(String fileName, String deliFilter) {
		String returnvalue[] = null;
		embeddedStore.open(fileName);
		try {
			returnvalue = embeddedStore.getDataLineByLine(deliFilter);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}	
		return returnvalue;
	}
	
	/**
	 * Returns null for an empty vector. Each element is a line already split into fields, or null
	 * if the line was empty.
	 */
	private static String[][] buildTable(Vector newVector, boolean isOneToOneCorrespond ) {
		String[] row=null;
		if (newVector.size()<=0) return null;
	    // The column count comes from the first line only, and every later line is read with that
	    // many columns.
	    row=(String[])newVector.elementAt(0);
        int noOfCol=row.length;        
        String[][] returnValues;          
        // Column-major layout: tbData[j][i] is field j of line i. For example, lines "a|b" and
        // "c|d" give {{"a","c"},{"b","d"}}.
        if(!isOneToOneCorrespond) {
        	String tbData[][]=new String[noOfCol][newVector.size()];
        	for(int i=0;i<newVector.size();i++) {
        		if(i>0)
        			row=(String[])newVector.elementAt(i);
        		
        		for(int j=0;j<noOfCol;j++) {
        			tbData[j][i] = row[j];
        		}	
        	}        	
        	returnValues = tbData;
        }
        else {
        	// Row layout keeps each line's own array, so rows may differ in length.
        	returnValues=new String[newVector.size()][];
        	for(int i=0;i<newVector.size();i++) {
	        	if(i>0)
	    			row=(String[])newVector.elementAt(i);
	        	
	        	returnValues[i] = new String[row.length];
	        	returnValues[i] = row;
        	}
        }
        
        return returnValues;
    }
	
	/**
	 * Produces three lines of text: the software version, the data release date and the data
	 * expiry date, with both dates as dd/Mon/yyyy in GMT.
	 */
	public String get_Data_InfoText(MIDlet midLet) {
		StringBuffer dataInfo = new StringBuffer();
	    
		// Get midLet Version
	    String version = midLet.getAppProperty("MIDlet-Version");
	    dataInfo.append("Software Version - " + version + "\n");
	    
	    // Get Data Release Time
	    String moduleGenerated = formatDate(Long.parseLong(getDataGeneratedTime()), "/");
	    dataInfo.append("Data Release Date - " + moduleGenerated + "\n");
	    
	    String[] infoLines = readInfoLines();
	    // Get Data Expire Date
	    dataInfo.append("Data Expire - " + formatDate(Long.parseLong(infoLines[1].trim()), "/"));
	    
		return dataInfo.toString();
	}
	
	/**
	 * Stores the last data timestamp using the same single-record update-or-add pattern as
	 * setRegistered.
	 */
	public void saveLastDataDate(String val) {
		myRecordStore ldRS = null;
    	try {    		
    		ldRS = new myRecordStore(lastDataStoreName);
    		String[][] str = ldRS.get(null,null);
    		int gotRSCount = str != null &&  str[0] != null ? str[0].length : 0;
    		if (gotRSCount > 0) {
    			ldRS.update(Integer.parseInt(str[0][0]), val);
    		}
    		else ldRS.add(val);
    	}catch (Exception e) {

    	}
    	finally {
    		try {
    		  ldRS.close();
    		}catch (Exception ce) {}
    	}
	}
	
	/**
	 * Returns 0 when the store is empty, unreadable or holds a non-numeric value.
	 */
	private long getLastDataTimestamp() {
		myRecordStore ldRS = null;
		long ldTimestamp = 0;
    	try {    		
    		ldRS = new myRecordStore(lastDataStoreName);
    		String[] str = ldRS.getData();
    		String ts = str != null ? str[0] : "0";
    		ldTimestamp = Long.parseLong(ts);
    	}catch (Exception ne) {
    		return ldTimestamp = 0;
    	} 
    	finally {
    		try {
    			ldRS.close();
    		}catch (Exception e) {}
    	}
    	return ldTimestamp;
	}
	
	public boolean isDataChange(long dataTimeStamp) {
		long lastTimestamp = getLastDataTimestamp();
		// With no stored timestamp (0), nothing counts as changed. Otherwise any difference
		// counts, so stored 500 against a given 600 returns true.
		if (lastTimestamp < 1) return false;
		if (lastTimestamp != dataTimeStamp) return true;
		return false;
	}
	
	/**
	 * Formats a millisecond timestamp in GMT as day/month/year, using splitBy between parts; day 5
	 * in March gives "05/Mar/" followed by the four-digit year.
	 */
	private String formatDate(long timeStamp, String splitBy) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTime(new Date(timeStamp));
        StringBuffer dateTime = new StringBuffer();
        int date = calendar.get(Calendar.DATE);
        if (date < 10)
        	dateTime.append("0" + date + splitBy);
        else
        	dateTime.append("" + date + splitBy);
        
        int month = calendar.get(Calendar.MONTH);
        StringBuffer monthString = new StringBuffer();
        switch (month) {
        	case 0: monthString.append("Jan"); break;
        	case 1: monthString.append("Feb"); break;
        	case 2: monthString.append("Mar"); break;
        	case 3: monthString.append("Apr"); break;
        	case 4:monthString.append("May"); break;
        	case 5:monthString.append("Jun"); break;
        	case 6: monthString.append("Jul"); break;
        	case 7: monthString.append("Aug"); break;
        	case 8: monthString.append("Sep"); break;
        	case 9: monthString.append("Oct"); break;
        	case 10: monthString.append("Nov"); break;
        	case 11: monthString.append("Dec"); break;        	
        };
        monthString.append(splitBy);
        dateTime.append(monthString);
        
        int year = calendar.get(Calendar.YEAR);
        String y = "" + year;
        dateTime.append(y);
        
        return dateTime.toString();
	}
	
	public String[] seprateByDeli(String str, String deli) {
		
		// Both null and empty input return null rather than an empty array, so callers check for
		// null before using the length.
		if (str==null || (str != null && str.equals("")))
			return null;
		
		Vector v = new Vector();
		String returnArr[]=null;
				
		int offset = 0;
		int length = deli.length();
		
		int delimend = 0;
		// Each piece is trimmed. Adjacent delimiters produce empty pieces, so "a|b||c" split on
		// "|" gives {"a","b","","c"}.
		while((delimend = str.indexOf(deli, offset)) >= 0)
		{
			String temp = str.substring(offset, delimend);
			v.addElement(temp.trim());
			offset = delimend + length;			
		}

		// The text after the last delimiter is always added, so "a|" gives {"a",""} and a string
		// with no delimiter gives a single element.
		v.addElement(str.substring(offset, str.length()).trim());
				
		returnArr = new String[v.size()];
		v.copyInto(returnArr);
		
		return returnArr;
		
	}

	/**
	 * Replaces every occurrence from left to right and does not rescan inserted text, so
	 * replace("1:2", ":", "ext:") gives "1ext:2". Null or empty input is returned unchanged.
	 */
	public String replace(String string, String delimstr, String valstr)
	{
		if (string==null || (string != null && string.equals("")))
			return string;
		
		String tempstr = string;
		StringBuffer tempbuff = new StringBuffer();
		int n = 0;
		while((n = tempstr.indexOf(delimstr)) >= 0)
		{
			tempbuff.append(tempstr.substring(0, n));
			tempbuff.append(valstr);
			tempstr = tempstr.substring(n + delimstr.length());						
		}
		tempbuff.append(tempstr);
		return tempbuff.toString();
	}
}
