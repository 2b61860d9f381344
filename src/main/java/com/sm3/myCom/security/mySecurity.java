/*
 * Decides whether the application runs unlocked or in trial mode, and keeps its licence state in
 * separate record stores: unlock code, serial code, trial count and platform property. The
 * constructor loads the stored codes, checks them against the current device and platform, and
 * then either verifies them with CheckSecurity or writes fresh trial state. CheckSecurity turns
 * the unlock code into digits, reverses a bit shift, and compares the result with a timestamp or
 * product id decoded from the serial code. Each store holds one current record: saves delete the
 * highest record ID and add a new one, and loads read the ID just below getNextRecordID.
 */
package com.sm3.myCom.security;

import com.sm3.myCom.messaging.myTextEncoder3;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.bluetooth.LocalDevice;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public class mySecurity {

	/**
	 * Set only by CheckSecurity or setUnlock; every constructor path other than a passing
	 * CheckSecurity leaves it false.
	 */
	private boolean unlocked;
	/**
	 * Extra right shift applied in CheckSecurity to the value decoded from the unlock code before
	 * it is compared.
	 */
	private int shift;

	private int trialCount = 0;
	/**
	 * incTrial reports the limit passed once trialCount exceeds this, so starting from 0 the 26th
	 * call returns true.
	 */
	private int maxTrials = 25;

	/**
	 * Filled by decryptTimeCode from the serial code and read by CheckSecurity in product-id mode;
	 * it stays 0 until decryptTimeCode runs.
	 */
	private int productId = 0;
	private int zoneCode = 0;
	private boolean usesProductId;
	private String unlockCode;
	private String serialCode;

	public mySecurity (int shift, boolean usesProductId, int ZoneCode) {

		this.shift = shift;
		this.usesProductId = usesProductId;
		this.zoneCode = ZoneCode;

		// Both loads return "" when a store is empty or unreadable, because their exceptions are
		// swallowed.
		serialCode = loadSerialCode ();
		unlockCode = loadUnlockCode ();

		StringBuffer dBuf = new StringBuffer ();

		try{

			if (unlockCode.indexOf("-") >= 0) {

				String unique;

				// With no IMEI property, getUniqueID(false) returns null, and this equals call
				// throws into the NullPointerException handler, which rebuilds trial state.
				if((unique = getUniqueID (false)).equals(unlockCode)){

					dBuf.append(stripSeparator (unlockCode, "-"));

				}else{
					// "111" is too short for getUnlock_code's hex-pair loop, so the CheckSecurity
					// call below throws and the generic handler keeps the app locked.
					dBuf.append("111");
				}

				unlockCode = dBuf.toString ();
			}else if(unlockCode.length() > 0){
				// A code without dashes is accepted only while the stored platform property still
				// matches the current one.
				if(!getSystemCode().equals(loadSystemCode())){
					unlockCode = "111";
				}
			}

			if(serialCode.length() > 0 && unlockCode.length() > 0){
				trialCount = loadTrialCount();
				CheckSecurity(serialCode);
				return;
			}else if(unlockCode.length() <= 0){

				// First run: store a device identifier (Bluetooth address allowed), the platform
				// property and the starting trial count.
				unlockCode = getUniqueID (true);

				String system_time = getSystemCode();

				saveUnlockCode(unlockCode);
				saveSystemCode(system_time);

				saveTrial(String.valueOf(trialCount));
				unlocked = false;
				return;

			}else{	//Unlock code stored but no serial code: still in trial

				trialCount = loadTrialCount();
				unlocked = false;
				return;


			}


		}

		catch(java.lang.NullPointerException ne){
			unlockCode = getUniqueID (true);
			String system_time = getSystemCode();
			saveUnlockCode(unlockCode);
			saveSystemCode(system_time);
			saveTrial(String.valueOf(trialCount));
			unlocked = false;
		}

		catch(Exception e){

			// Any other failure, for example a parse error inside CheckSecurity, keeps the saved
			// trial count and stays locked.
			trialCount = loadTrialCount();

			unlocked = false;

		}



	}

	public String getUnlock_code () {

		String hexID = unlockCode;
		StringBuffer dBuf = new StringBuffer ();
		int i = 0;
		// Codes over 12 characters lose their dashes and keep their first 15 characters. Shorter
		// codes need at least 12 characters: the five hex pairs at offsets 2 to 11 each become a
		// 3-digit group. Examples: "00" gives "000"; "05" gives "505"; "0A" (10) gives "10" plus
		// its digit sum 1, so "101"; "2F" (47) has digit sum 11, reduced to 2, giving "472"; "FF"
		// stays "255".
		if(hexID.length() > 12){
			dBuf.append(stripSeparator (hexID, "-").substring (0, 15));
		}else{
			for (i = 2; i < 12; i+=2) {
				String str;
				int i2 = Integer.parseInt(str = String.valueOf(parseHexPair (hexID.substring (i, i + 2))));
				if(i2 == 0){
					str = "000";
				}else if(str.length() < 2){
					str = "" + str + "0" + str;
				}else if(str.length() < 3){
					int j1 = Integer.parseInt(str.substring(0,1)) + Integer.parseInt(str.substring(1,2));

					if(j1 > 9){
						String subi = String.valueOf(j1);
						j1 = Integer.parseInt(subi.substring(0,1)) + Integer.parseInt(subi.substring(1,2));
					}

					str = "" + str + j1;
				}
				dBuf.append (str);

			}
		}

		return dBuf.toString();

	}

	public String getSerial_code () {

		String hexID = serialCode;

		return hexID;
	}

	/**
	 * Removes every match, skipping one character past each, so only a one-character separator is
	 * fully removed; for example "12-34-5" gives "12345".
	 */
	private static String stripSeparator (String s, String separator) {
		int i, j, k;

		i = 0;
		j = s.length ();

		StringBuffer dBuf = new StringBuffer ();

		while (i < j) {
			if ((k = s.indexOf (separator, i)) >= 0) {
				dBuf.append (s.substring (i, k));
				i = k + 1;
			} else {
				dBuf.append (s.substring (i, j));
				i = j;
			}
		}

		return dBuf.toString ();
	}

	/*
	 * Checks the serial code against the unlock code
	 * and sets the unlocked state if they match.
	 */
	public void CheckSecurity (String serial_code) {

			unlocked = false;

			if(!serial_code.equals("")){

				String uCode = getUnlock_code();
				// Both sides become numeric strings: the unlock digits are shifted by their own
				// embedded count, and the serial becomes epoch milliseconds.
				String keyCode = decryptSecurityCode(uCode);
				String encryptedTimeCode = decryptTimeCode(serial_code);

				long lCode = Long.parseLong(keyCode) >> shift;

				// In product-id mode only productId (just set by decryptTimeCode above) is
				// compared with unlock-code digits 10 to 12; the timestamp is ignored.
				if(usesProductId){
					if(productId == getProductid(uCode)){
						serialCode = serial_code;
						unlocked = true;

					}
				}else{

					if(encryptedTimeCode.equals(Long.toString (lCode))){
						serialCode = serial_code;
						unlocked = true;
					}
				}
			}

	}

	/**
	 * The counter is saved before the comparison, so the increment persists even when the limit is
	 * reached.
	 */
	public boolean incTrial(){
		trialCount++;
		saveTrial(String.valueOf(trialCount));
		if(trialCount > maxTrials){
			return true;
		}else{
			return false;
		}
	}

	public String getSystemCode(){
		return System.getProperty ("microedition.platform");
	}

	/**
	 * Needs at least 13 characters; reads the three digits at indices 10 to 12.
	 */
	public int getProductid(String unlock_code){
		String s = unlock_code.substring(10, 13);

		return Integer.parseInt( s );

	}

	/**
	 * 
	 * @return The unlocked state of the application
	 */
	public boolean isUnlock () {
		return unlocked;
	}

	/**
	 * 
	 * @param ulock - The boolean ulocked state of the application
	 */
	public void setUnlock (boolean ulock) {
		this.unlocked = ulock;
	}

	public String decryptSecurityCode (String code) {

		StringBuffer sb = new StringBuffer (code);		//This has all the code numbers in it.
		int i;

		String c = String.valueOf(sb.charAt (8));	//This is the number used to de-crypt the code.

		// Example: for "640000002" the digit at index 8 is 2, the remaining "64000000" is shifted
		// right by 2, and the result is "16000000".
		i = Integer.parseInt (c);		//gets the int from the value that holds the code number

		sb.deleteCharAt (8);							//Removes this code number from sb, and uses the rest of the code normally

		long x = Long.parseLong (sb.toString ());
		long dx = x >> i;								//Undoes the shift

		return Long.toString (dx);

	}

	/**
	 * Left-pads with zeros up to width v; longer strings come back unchanged, for example ("42",
	 * 6) gives "000042".
	 */
	private static String padToSix (String s, int v) {
		int i, k;
		i = s.length ();
		StringBuffer dBuf = new StringBuffer ();
		if (i < v) {
			k = v - i;
			for (i = 0; i < k; i++) {
				dBuf.append ("0");
			}
		}
		dBuf.append (s);
		return dBuf.toString ();
	}

	public String decryptTimeCode (String encrypted) {

		Calendar cal = Calendar.getInstance				();
		StringBuffer dBuf = new StringBuffer				();
		int j1, l1;
		long x1;
		// Digits 18-25, shifted by 3, hold the zone code and product id
		String m = padToSix (String.valueOf ((l1 = Integer.parseInt (encrypted.substring (18, 25))) >> 3), 6);
		// Example: after padding, "123456" gives zone p = 156 and productId = 234.
		int p = Integer.parseInt							(m.substring (0, 1) + m.substring (4, 6));
		productId = Integer.parseInt						(m.substring (1, 4));
		String j;
		dBuf.append											(encrypted.substring (0, 18));
		// The serial needs at least 25 characters. Character 12 of the first 18 is the shift
		// count; the other 17 digits, shifted by it, must still give at least 17 digits for the
		// substrings below.
		String tmp = String.valueOf							(dBuf.charAt (12)); 
		dBuf.deleteCharAt									(12);
		j1 = Integer.parseInt								(tmp);
		j = Long.toString									((x1 = Long.parseLong (dBuf.toString ())) >> j1);

		dBuf.delete						(0, dBuf.length ());
		// The year takes digits 0, 15, 16 and 1 of the decoded value, in that order.
		dBuf.append						(j.substring (0, 1));
		dBuf.append						(j.substring (15, 16));
		dBuf.append						(j.substring (16, 17));
		dBuf.append						(j.substring (1, 2));

		int year = Integer.parseInt		(dBuf.toString ());

		int min 	= Integer.parseInt		(j.substring (2, 4));
		int hr 	= Integer.parseInt		(j.substring (4, 6));
		int millis = Integer.parseInt		(j.substring (6, 9));
		int day 	= Integer.parseInt		(j.substring (9, 11));
		int month = Integer.parseInt		(j.substring (11, 13));
		int sec 	= Integer.parseInt		(j.substring (13, 15));

		Date d = null;

		// When both zones are non-zero and differ, the current time is returned instead of the
		// encoded one.
		if(((p != zoneCode) && ((p != 0) && (zoneCode != 0)))){
			cal.setTimeZone										(TimeZone.getTimeZone ("GMT"));
			d = cal.getTime();
		}else{
			cal.setTimeZone										(TimeZone.getTimeZone ("GMT"));

			cal.set											(Calendar.YEAR, year);
			// The month is passed unchanged to Calendar.MONTH, which counts from 0.
			cal.set											(Calendar.MONTH, month);
			cal.set											(Calendar.DAY_OF_MONTH, day);
			cal.set											(Calendar.HOUR_OF_DAY, hr);
			cal.set											(Calendar.MINUTE, min);
			cal.set											(Calendar.SECOND, sec);
			cal.set											(Calendar.MILLISECOND, millis);
			d = cal.getTime();
		}

		// Returns epoch milliseconds for the time, read in GMT.
		return Long.toString								(d.getTime ());

	}

	public String loadSerialCode () {
		RecordStore db;
		String s;

		db = null;
		s = "";

		try {

			db = RecordStore.openRecordStore ("rD003", true);

			// Failures, including an empty store, leave s as ""; a close on a store that never
			// opened is ignored.
			s = new String (db.getRecord (db.getNextRecordID () - 1));

		} catch (Exception e) {		} finally {
			try {
				db.closeRecordStore ();
			} catch (Exception e) {
			}

		}

		return s;
	}

	private static int loadTrialCount () {
		RecordStore db;
		String s;

		db = null;
		s = "";
		int i = 0;

		try {

			db = RecordStore.openRecordStore ("rD005", true);
			s = new String (db.getRecord (db.getNextRecordID () - 1));
			// A missing or non-numeric record gives 0.
			i = Integer.parseInt(s);
		} catch (Exception e) {		} finally {
			try {
				db.closeRecordStore ();
			} catch (Exception e) {
			}

		}

		return i;
	}

	private static String loadUnlockCode () {
		RecordStore db;
		String s;

		db = null;
		s = "";

		try {

			db = RecordStore.openRecordStore ("rD002", true);
			s = new String (db.getRecord (db.getNextRecordID () - 1));
		} catch (Exception e) {		} finally {
			try {
				db.closeRecordStore ();
			} catch (Exception e) {
			}

		}

		return s;
	}

	private static String loadSystemCode () {
		RecordStore db;
		String s;
		byte[] b;

		db = null;
		s = "";

		try {

			db = RecordStore.openRecordStore ("rD006", true);
			b = (db.getRecord (db.getNextRecordID () - 1));
			// Decoded with the same encoder that saveSystemCode uses to write it.
			s = new myTextEncoder3 ().decode (b);

		} catch (Exception e) {		} finally {

			try {
				db.closeRecordStore ();
			} catch (Exception e) {
			}

		}

		return s;
	}

	public void saveUnlockCode (String code) {
		RecordStore db = null;
		byte [] b = code.getBytes ();

		try {
			db = RecordStore.openRecordStore ("rD002", true);
			try {
				// Deleting the last ID keeps one record; on an empty store the
				// InvalidRecordIDException is ignored. The added record then takes an ID just
				// below the next one, which is where the loads read.
				db.deleteRecord (db.getNextRecordID () - 1);
			} catch (InvalidRecordIDException e) {	
			}
			db.addRecord (b, 0, b.length);
		} catch (Exception e) {	} finally {
			try {
				db.closeRecordStore ();
			} catch (Exception e) {
			}

		}
	}

	public void saveTrial(String trial){
		RecordStore db = null;
		byte [] b = trial.getBytes ();

		try {
			// Same single-record replacement as saveUnlockCode, here for the trial count.
			db = RecordStore.openRecordStore ("rD005", true);
			try {
				db.deleteRecord (db.getNextRecordID () - 1);
			} catch (InvalidRecordIDException e) {	
			}
			db.addRecord (b, 0, b.length);
		} catch (Exception e) {	} finally {
			try {
				db.closeRecordStore ();
			} catch (Exception e) {
			}

		}
	}

	public void saveSystemCode (String system_code) {
		RecordStore db = null;
		// Encoded so that loadSystemCode can decode it.
		byte [] b = new myTextEncoder3 ().encode(system_code);

		try {
			db = RecordStore.openRecordStore ("rD006", true);
			try {
				db.deleteRecord (db.getNextRecordID () - 1);
			} catch (InvalidRecordIDException e) {	
			}
			db.addRecord (b, 0, b.length);
		} catch (Exception e) {	} finally {
			try {
				db.closeRecordStore ();
			} catch (Exception e) {
			}

		}
	}

	public void saveSerialCode (String serial_code) {
		RecordStore db = null;
		byte [] b = serial_code.getBytes ();

		try {
			// Same single-record replacement, for the serial code store.
			db = RecordStore.openRecordStore ("rD003", true);
			try {
				db.deleteRecord (db.getNextRecordID () - 1);
			} catch (InvalidRecordIDException e) {	
			}
			db.addRecord (b, 0, b.length);
		} catch (Exception e) {	} finally {
			try {
				db.closeRecordStore ();
			} catch (Exception e) {
			}

		}
	}

	public String getUniqueID (boolean includeBlueTooth) {
		String id = "";
		LocalDevice ld = null;
		try {

			// The IMEI comes from a vendor system property, and any "IMEI " or "IMEI" prefix is
			// stripped. When the property is missing, a Bluetooth address is used only if that is
			// allowed; otherwise null is returned.
			id = System.getProperty ("com.sonyericsson.imei");

			if (id == null) {
				if (includeBlueTooth) {
					ld = LocalDevice.getLocalDevice ();
					id = ld.getBluetoothAddress ();
				}
			} else {
				int i1;

				if((i1 = id.indexOf ("IMEI ")) >= 0){
					id = id.substring (i1 + 5);
				}else if((i1 = id.indexOf ("IMEI")) >= 0){
					id = id.substring (i1 + 4);
				}
			}


		} catch (Exception e) {
			if (includeBlueTooth) {
				id = ld.getBluetoothAddress ();
			}
		}

		return id;
	}



	/**
	 * Turns two hex characters into 0 to 255, and a non-hex character counts as 0. Example: "2F"
	 * gives (2 << 4) + 15 = 47. Callers pass exactly two characters.
	 */
	private int parseHexPair (String h) {
		int i, j;
		String s;

		j = 0;

		int[] chdst = {
				j,
				j
		};

		for (i = 0; i < h.length (); i++) {
			s = h.substring (i, i + 1);

			try {
				chdst [i] = Integer.parseInt (s);
			} catch (Exception e) {

				j = 0;
				if ((s.toLowerCase ()).equals ("a")) {
					j = 10;
				} else if ((s.toLowerCase ()).equals ("b")) {
					j = 11;
				} else if ((s.toLowerCase ()).equals ("c")) {
					j = 12;
				} else if ((s.toLowerCase ()).equals ("d")) {
					j = 13;
				} else if ((s.toLowerCase ()).equals ("e")) {
					j = 14;
				} else if ((s.toLowerCase ()).equals ("f")) {
					j = 15;
				}

				chdst[i] = j;

			}

		}

		i =  (chdst [0] << 4) + chdst [1];

		return i;
	}
}
