/*
 * Holds one text message (body, millisecond timestamp string, phone number, type code, read flag
 * and state) and converts it to and from a "|"-delimited record. The record constructors go
 * through parseRecord, while the other constructors and newMessage fill in defaults with record id
 * -1 and state "-1". Every constructor reaches setTime, which keeps the shared calendar in step
 * with the time string, so getFullDate and getFullTime format that same instant. toString writes
 * the five fields in the order parseRecord reads them.
 */
package com.sm3.myCom.messaging;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class myMessage {
	public static final String CONST_STR_DELIMITER = "|" ;
	
	public static final int CONST_INT_MSGACTION_DRAFT = 0;
	public static final int CONST_INT_MSGACTION_SEND = 1;
	
	private String time;
	private String phoneNo;
	private String message;
	private String read;
	private int recordid;
	private String state;
	private int msgMenu;
	private int msgtype=0;
	
	/**
	 * Fixed to a GMT+6:30 zone, so the date and time parts read from it are for that offset, not
	 * the device zone.
	 */
	private Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+6:30"));
	
	public static final int CONST_INT_MSG_NONE = 0;
	public static final int CONST_INT_MSG_REPLY = 1;
	public static final int CONST_INT_MSG_FORWARD = 2;
	
	
	public static final int CONST_INT_MENU_NONE = 0;
	public static final int CONST_INT_MENU_INBOX = 1;
	public static final int CONST_INT_MENU_DRAFTBOX = 2;
	public static final int CONST_INT_MENU_SENTBOX = 3;
	public static final int CONST_INT_MENU_OUTBOX = 4;
	public static final int CONST_INT_MENU_SERVICE = 5;
	public static final int CONST_INT_MENU_VIEW = 6;
	
	public myMessage(String m, int index) {
		setRecordid(index);
		parseRecord(m,false);
	}
	public myMessage(String m, int index, boolean hasstate) {
		setRecordid(index);
		parseRecord(m,hasstate);
	}

	public myMessage(String phone, String message)
	{
	    setRecordid(-1);
	    setTime( Long.toString(System.currentTimeMillis()) );
		setPhoneNo(phone);
		setMessage(message);
		setRead("0");
		setState("-1");
		setMsgtype(CONST_INT_MSGACTION_DRAFT);
	}
	  
	public myMessage(String phone, String message, Date d)
	  {
	    setRecordid(-1);
	    setTime( Long.toString( d.getTime() ));
	    setPhoneNo(phone);
	    setMessage(message);
	    setRead("0");
	    setState("-1");
	    setMsgtype(CONST_INT_MSGACTION_DRAFT);
	  }

	  /**
	   * Leaves msgtype at its field default 0, which equals CONST_INT_MSGACTION_DRAFT.
	   */
	  public myMessage(String phone, String message, String state) 
	  {
	    setRecordid(-1);
	    setTime(Long.toString(System.currentTimeMillis()));
	    setPhoneNo(phone);
	    setMessage(message);
	    setRead("0");
	    setState(state);
	  }

	public void newMessage() {
		setRecordid(-1);
		setTime(Long.toString(System.currentTimeMillis()));
		setPhoneNo("");
		setMessage("");
		setRead("0");
		setState("-1");
		setMsgtype(CONST_INT_MSGACTION_DRAFT);
	}
	public void blankMessage()
	{
		setMessage("");
	}
	
	public void blankPhoneNo()
	{
		setPhoneNo("");
	}
	public int getMsgMenu() {
		return msgMenu;
	}
	public void setMsgMenu(int msgMenu) {
		this.msgMenu = msgMenu;
	}
	/**
	 * Splitting takes the first four "|" in order, so the body must not contain "|". For example,
	 * "hi|1000|0912|1|0" with hasstate false gives body "hi", time "1000", phone "0912", type 1
	 * and read "0". With hasstate true, the last field becomes the state and read is reset to "0".
	 */
	private void parseRecord(String record, boolean hasstate) {
		String d= CONST_STR_DELIMITER;
		int index1 =record.indexOf(d);
		int index2 =record.indexOf(d,index1+1);
		int index3 =record.indexOf(d,index2+1);
		int index4 =record.indexOf(d,index3+1);
		
		setMessage(record.substring(0,index1));
		// setTime needs a decimal millisecond count here; Long.parseLong throws otherwise.
		setTime(record.substring(index1+1,index2));
		// An out-of-range phone slice leaves the number empty instead of ending the parse.
		try{
			setPhoneNo(record.substring(index2+1,index3));
		}
		catch(IndexOutOfBoundsException ex)
		{
			setPhoneNo("");
		}
		setMsgtype(Integer.parseInt(record.substring(index3+1,index4)));
		if (hasstate) {
			setState(record.substring(index4+1,record.length()));
			setRead("0");
		} else {
			setState("-1");
			setRead(record.substring(index4+1,record.length()));
		}
	}
  public String getFullDate()
  {
    StringBuffer ret = new StringBuffer();
    String d;
    d = CONST_STR_DELIMITER;
    ret.append(calendar.get(Calendar.DAY_OF_MONTH));
    ret.append(d);
    // Calendar.MONTH counts from 0, so month index 2 on day 5 prints as "5|3|" followed by the
    // year.
    ret.append(calendar.get(Calendar.MONTH) + 1);
    ret.append(d);
    ret.append(calendar.get(Calendar.YEAR));
    return ret.toString();
  }
  public String getFullTime()
  {
    StringBuffer ret = new StringBuffer();
    String d;
    d = ":";
    // Uses a 12-hour clock where HOUR 0 prints as 12; minutes and seconds are not zero-padded, so
    // 5 min 9 s after noon prints "12:5:9 PM".
    ret.append(calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR));
    ret.append(d);
    ret.append(calendar.get(Calendar.MINUTE));
    ret.append(d);
    ret.append(calendar.get(Calendar.SECOND));
    ret.append(" ");
    ret.append((calendar.get(Calendar.AM_PM) == Calendar.PM) ? "PM" : "AM");
    return ret.toString();
  }

	public String getTime() {
		return time;
	}
	public int getRecordid() {
		return recordid;
	}
	public int getMsgtype()
	{
		return msgtype;
	}
	public void setRecordid(int recordid) {
		this.recordid = recordid;
	}
	public void setMsgtype(int mt)
	{
		this.msgtype=mt;
	}
	/**
	 * Also moves the shared calendar, which the date and time formatters read.
	 */
	public void setTime(String time) {
		this.time = time;
		calendar.setTime(new Date(Long.parseLong(time)));
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setRead(String read) {
		this.read = read;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getState() {
		return state;
	}
	public String isRead() {
		return read;
	}
	public String[] getDisplay() {
		// The second entry is the body cut to 8 characters plus "..." when it is longer than 8.
		String[] st={phoneNo,(message.length()>8)?message.substring(0,8)+"...":message};
		return st;
	}
  public String getSubject()
  {
    if (message.length() > 10) return (message.substring(0, 10) + "...");
    else
      return message;
  }
	public String toString() {
		StringBuffer buff = new StringBuffer();
		// State "-1" marks a record without state, so the read flag fills the fifth field. Any
		// other state takes its place, matching parseRecord with hasstate true.
		if (state.equals("-1")) {
			buff.append(message);
			buff.append(CONST_STR_DELIMITER);
			buff.append(time);
			buff.append(CONST_STR_DELIMITER);
			buff.append(phoneNo);
			buff.append(CONST_STR_DELIMITER);
			buff.append(msgtype);
			buff.append(CONST_STR_DELIMITER);
			buff.append(read);
			
		} else {
			buff.append(message);
			buff.append(CONST_STR_DELIMITER);
			buff.append(time);
			buff.append(CONST_STR_DELIMITER);
			buff.append(phoneNo);
			buff.append(CONST_STR_DELIMITER);
			buff.append(msgtype);
			buff.append(CONST_STR_DELIMITER);
			buff.append(state);
		}
		return buff.toString();
	}
}
