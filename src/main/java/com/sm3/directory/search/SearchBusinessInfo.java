/*
 * Holds one business search result: its id, name, phones, subcategory, address and display
 * strings. Setting the name also stores its skeleton, an upper-case key built from the name's
 * characters. The key depends on the font of the myGraphics given at construction, so that object
 * must be set before setName is called. getSkeleton is static and can build the same key for any
 * string, for example a search query.
 */
package com.sm3.directory.search;

import com.sm3.directory.sm3MobileDirectory;
import com.sm3.myCom.lang.myCharacter;
import com.sm3.myCom.ui.myFont;
import com.sm3.myCom.ui.myGraphics;

public class SearchBusinessInfo
{
	private int id;
	private String name;
	private String skeleton;
	private String phone[];
	private int subCategoryID;
	private String subCategoryName;
	private int groupStatus;
	private int lineNo;
	private String address;
	/**
	 * Starts empty so getAddressPhShow does not return null before setAddressPhShow is first
	 * called.
	 */
	private String addressPhShow = "";
	private String phonesShow[];
	private myGraphics graphics;
	
	public SearchBusinessInfo(myGraphics g)
	{
		graphics = g;
	}
	
	public int getID()
	{
		return	id;
	}
	
	public void setID(int value)
	{
		id = value;
	}
	
	public int getGroupStatus()
	{
		return groupStatus;
	}
	
	public void setGroupStatus(int value)
	{
		groupStatus = value;
	}
	
	public int getLineNo()
	{
		return lineNo;
	}
	
	public void setLineNo(int value)
	{
		lineNo = value;
	}
	
	public String getName()
	{
		return	name;
	}
	
	public void setName(String s)
	{
		name = s;
		skeleton = getSkeleton(graphics, s);
	}
	
	public String getSkeletonName()
	{
		return	skeleton;
	}
	
	public int getSubCategoryID()
	{
		return	subCategoryID;
	}
	
	public void setSubCategoryID(int value)
	{
		subCategoryID = value;
	}
	
	public String getSubCategoryName()
	{
		return	subCategoryName;
	}
	
	public void setSubCategoryName(String s)
	{
		subCategoryName = s;
	}
	
	public String[] getPhone()
	{
		return phone;
	}
	
	public void setPhone(String p[])
	{
		phone = p;
	}
	
	public String[] getPhoneShow()
	{
		return phonesShow;
	}
	
	public void setPhoneShow(String p[])
	{
		phonesShow = p;
	}
	
	public String getAddress()
	{
		return	address;
	}
	
	public void setAddress(String s)
	{
		address = s;
	}
	
	public String getAddressPhShow()
	{
		return	addressPhShow;
	}
	
	public void setAddressPhShow(String addr, String phShow)
	{
		// When both parts are present they are joined with a newline, and either one alone is used
		// as it is. For example ("A St", "123") gives "A St\n123" and (null, "123") gives "123".
		// Both null give "".
		addressPhShow = addr != null? addr + (phShow != null? "\n" + phShow: ""): "" + (phShow != null? phShow: "");
	}
	
	/**
	 * Cuts str at the first '-', or if there is none at the first '('. It then keeps, upper-cased,
	 * each character whose font group is CHAR_MM or CHAR_ENG_NUM. With null input it returns null.
	 * For example "Abc Co-ltd" is cut to "Abc Co" and gives "ABCCO" if the space is in neither
	 * group.
	 */
	public static String getSkeleton(myGraphics graphics, String str)
	{
		myFont font = graphics.getFont();
		String skeleton = null;
		int index = 0;
		
		if (str != null)
		{
			StringBuffer buf = new StringBuffer();
			if ((index = str.indexOf("-")) >= 0)
				str = str.substring(0, index);
			else if ((index = str.indexOf("(")) >= 0)
				str = str.substring(0, index);
			int strLen = str.length();
			for (int i = 0; i < strLen; i++)
				if (i + 1 < strLen)
				{
					// skip characters followed by the Myanmar virama (U+1039)
					if (str.charAt(i + 1) != 4153)
					{
						myCharacter mChar = null;
						if ((mChar = font.getChar(str.charAt(i)))
								.getChargroup() == sm3MobileDirectory.CHAR_MM || mChar.getChargroup() == sm3MobileDirectory.CHAR_ENG_NUM)
							buf.append((String.valueOf(str.charAt(i))).toUpperCase());
					}
				}
				else
				{
					// The last character has nothing after it, so only its font group decides
					// whether it is kept.
					myCharacter mChar = null;
					if ((mChar = font.getChar(str.charAt(i)))
							.getChargroup() == sm3MobileDirectory.CHAR_MM
							|| mChar.getChargroup() == sm3MobileDirectory.CHAR_ENG_NUM)
						buf.append((String.valueOf(str.charAt(i))).toUpperCase());
				}
			skeleton = buf.toString();
			buf.delete(0, buf.length());
		}
		return skeleton;
	}
}
