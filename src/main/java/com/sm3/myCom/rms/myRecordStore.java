/*
 * Wraps a MIDP RecordStore so that records are stored and read as strings, each encoded to bytes
 * and decoded back with myTextEncoder3. A constructor opens the named store and keeps it open for
 * all later calls until close releases it. Reads return text by record ID, as ID-and-text pairs
 * from a filtered and sorted enumeration, or as all texts in ID order.
 */
package com.sm3.myCom.rms;

import com.sm3.myCom.messaging.myTextEncoder3;

import java.util.Vector;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

//*******************************************
public class myRecordStore
//*******************************************
{
	private RecordStore recordStore;
	private String storeName;

	//---------------------------------------
	public myRecordStore(String store) throws RecordStoreException
	//---------------------------------------
	{
		storeName = store;
		try {
			// If the store does not exist, it is created, closed and opened again through
			// openStore. Other failures of the first open are caught by the general handler.
			openStore();
		} catch (RecordStoreNotFoundException e_rms) {
			recordStore = RecordStore.openRecordStore(storeName, true);
			recordStore.closeRecordStore();
			openStore();
		} catch (Exception e) {
			e.getMessage();
		}
	}
	/**
	 * Opens without creating, so a missing store throws RecordStoreNotFoundException to the
	 * caller.
	 */
	public myRecordStore(String store, boolean writable) throws RecordStoreException
	{
		storeName = store;
		openStore();
	}
	/**
	 * Creates the store if it is absent and closes it right away, ignoring any failure.
	 */
	public static void create(String store)
	{
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(store, true);
		} catch (RecordStoreException rse) {
		} finally {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
				// ignore.
			}
		}
	}
	private void openStore() throws RecordStoreException
	{
		recordStore = RecordStore.openRecordStore(storeName, false);
	}
	public String[] get(int[] ids) throws RecordStoreException
	{
		int l = ids.length;
		String[] dat = new String[l];
		for (int i = 0; i < l; i++)
		{
			byte[] data = recordStore.getRecord(ids[i]);
			myTextEncoder3 encoder = new myTextEncoder3();
			dat[i] = encoder.decode(data);
		}
		return dat;

	}
	public String get(int id) throws RecordStoreException
	{
		byte[] data = recordStore.getRecord(id);
		myTextEncoder3 encoder = new myTextEncoder3();
		return encoder.decode(data);

	}
	public String[][] get(RecordComparator rc, RecordFilter rf)
	{
		int i = 0;
		String[][] retValue = null;
		RecordEnumeration re = null;
		try
		{
			// Two enumerations with the same filter and comparator walk the records in the same
			// order: one gives record IDs and the other record data. Row 0 holds each ID as text
			// and row 1 holds its decoded text at the same index. On failure, the result is null
			// or partly filled.
			re = recordStore.enumerateRecords(rf,rc,false);
			RecordEnumeration re2 = recordStore.enumerateRecords(rf,rc,false);
	
			retValue = new String[2][re.numRecords()];
	
			while (re.hasNextElement()) {
				int recID = re.nextRecordId();
				byte[] data_buf = re2.nextRecord();
				myTextEncoder3 encoder = new myTextEncoder3();
				retValue[0][i] = String.valueOf(recID);
				retValue[1][i] = encoder.decode(data_buf);
				i++;
			}
		} catch (Exception e){
		} finally {
			if (re != null) re.destroy();
			System.gc();
		}
		return retValue;
	}
	public String[] getData(RecordComparator rc, RecordFilter rf)
	{
		int i = 0;
		String[] retValue = null;
		RecordEnumeration re = null;

		try
		{
			re = recordStore.enumerateRecords(rf,rc,false);
			retValue = new String[re.numRecords()];
	
			while (re.hasNextElement()) {
				byte[] data_buf = re.nextRecord();
				myTextEncoder3 encoder = new myTextEncoder3();
				retValue[i] = encoder.decode(data_buf);
				i++;
			}
		} catch (Exception e){
		} finally {
			if (re != null) re.destroy();
			System.gc();
		}
		return retValue;
	}
	public String[] getData() 
	{
		Vector v = new Vector();
		String[] retValue = null;
	
		try
		{
			int nextRecID = recordStore.getNextRecordID();
			// Tries every ID below getNextRecordID. IDs with no record, such as deleted ones and 0
			// (MIDP IDs start at 1), throw and are skipped.
			for (int i = 0; i < nextRecID; i++) {
				try {
					byte[] data = recordStore.getRecord(i);
					myTextEncoder3 encoder = new myTextEncoder3();
					v.addElement(encoder.decode(data));
				} catch (Exception e) {
				}
			}
			retValue = new String[v.size()];
			v.copyInto(retValue);
		} catch (Exception e) {
		} finally {
			System.gc();
		}
		return retValue;
	}
	public int add(String data) throws RecordStoreException
	{
		myTextEncoder3 encoder = new myTextEncoder3();
		byte[] byteData = encoder.encode(data);
		// Returns the ID that the store assigned to the new record.
		int recID = recordStore.addRecord(byteData, 0, byteData.length);
		return recID;
	}
	public void update(int recID, String data) throws RecordStoreException
	{
		myTextEncoder3 encoder = new myTextEncoder3();
		byte[] byteData = encoder.encode(data);
		recordStore.setRecord(recID, byteData, 0, byteData.length);
	}
	public void delete(int recID)
	{
		try
		{
			recordStore.deleteRecord(recID);
		} catch(RecordStoreException rse){
		}
	}
	public void close()
	{
		try
		{
			recordStore.closeRecordStore();
		} catch (RecordStoreException rse) {
		} finally {
			// After close this instance has no store, so a new instance must be constructed to
			// keep using the store.
			recordStore = null;
			System.gc();
		}
	}
}
