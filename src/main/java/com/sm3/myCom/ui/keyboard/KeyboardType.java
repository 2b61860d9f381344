/*
 * Keeps the keyboard type, a language group and a sub-index, and uses them to pick a layout id
 * from the three-level KeySetting table. changeKeyboard moves the language or sub-index forward,
 * then reads the id, stores it in key and returns it. Languages cycle through three groups, one
 * for each entry of COMBO and NORMAL.
 */
package com.sm3.myCom.ui.keyboard;

public class KeyboardType
{
public static final int KB_TYPE_COMBO =0;
public static final int KB_TYPE_NORMAL=1;


public static final int mm_combo       			= 0;
public static final int mm_special_char 		= 1;
public static final int mm_mode_1 	    		= 2;
public static final int mm_mode_2 	    		= 3;

public static final int eng_cap_Combo 	    	= 4;
public static final int eng_small_combo 	    = 5;
public static final int eng_Abc_Cap        		= 6;
public static final int eng_Abc_small      		= 7;
public static final int eng_abc       			= 8;
public static final int eng_ABC       			= 9;

public static final int num_mode_1       		= 10;
public static final int num_mode_2       		= 11;



public static final int [] ENG_NORMAL_KEYBOARD	={eng_Abc_Cap,eng_Abc_small,eng_abc,eng_ABC};
public static final int [] ENG_COMBO_KEYBOARD	= {eng_cap_Combo,eng_small_combo};
public static final int [] MM_NORMAL_KEYBOARD	= {mm_mode_1,mm_mode_2};
public static final int [] MM_COMBO_KEYBOARD	= {mm_combo};
public static final int [] NUM_KEYBOARD			= {num_mode_1,num_mode_2};


public static final int [][]COMBO				= { MM_COMBO_KEYBOARD, ENG_COMBO_KEYBOARD,NUM_KEYBOARD}; 
public static final int [][]NORMAL				= { MM_NORMAL_KEYBOARD,ENG_NORMAL_KEYBOARD,NUM_KEYBOARD};
/**
 * Indexed as [keyboardType][language][subIndex]; for example KeySetting[1][1][2] is NORMAL, then
 * ENG_NORMAL_KEYBOARD, then eng_abc, which is 8.
 */
public static final int [][][]KeySetting		= {COMBO,NORMAL};


private int key=0;
private int keyboardType;
private int language=0;
private int subIndex=0;


public KeyboardType(int keyboardType) 
{
	super();
	this.keyboardType = keyboardType;
}

public int getKey()
{
	return this.key;
}
public int getKeyboard_Type()
{
	return this.keyboardType;
}


public void setKeyboard_Type(int keyboardType)
{
	this.keyboardType=keyboardType;
}


public int getLanguage()
{
	return this.language;
}
public void setLanguage(int language) 
{
	this.language = language;
}


public void changeLanguage_Type()
{
	
}

public void setKey(int key) 
{
	this.key = key;
}

/**
 * Flags are checked in priority order: changeLanguage beats nextType, which beats onlySelf. With
 * all three false, subIndex is kept and key is re-read. keyboardType must be 0 or 1.
 */
public int changeKeyboard(boolean onlySelf,boolean changeLanguage,boolean nextType)
{
	if(changeLanguage)
	{
		// Modulo 3 matches the three language groups in COMBO and NORMAL.
		language=(language+1)%3;
		// The new group's list may be shorter; MM_COMBO_KEYBOARD has only one entry, so a kept
		// subIndex could run past its end.
		subIndex=0;
	}
	 
	else if(nextType)
	{
		int length=KeySetting[keyboardType][language].length; 
		// Wraps within the current list; in the normal English list of length 4, subIndex 3 goes
		// back to 0.
		subIndex=(subIndex+1)%length;
		
	}
	else if(onlySelf) 
	{
		subIndex=0;
	}
	key=KeySetting[keyboardType][language][subIndex]; 
	
	return key;
}
}
