package com.sm3.directory.search;

import com.sm3.myCom.ui.myListField2;

public class SearchResultList extends myListField2
{	
	private SearchBusinessInfo[] businessInfos;
		
	public SearchResultList( int listType, int col, int kind, int splitLineHeight, int splitLineColor,
			int extraSpaceX, int extraSpaceY)
	{
		super(null, null, listType, col, kind, splitLineHeight,
				splitLineColor, extraSpaceX, extraSpaceY);
	}
		
	public void setSearchBusniessInfo(SearchBusinessInfo[] list)
	{
		businessInfos =	list;
		
		if (businessInfos != null && businessInfos.length > 0)
			add(null, new String[businessInfos.length], new String[businessInfos.length]);
		else
			add(null);
	}
	
	protected final String getItemText(int index)
	{
		if (businessInfos == null)
			return super.getItemText(index);
		else
			return businessInfos[index].getName();
	}
	
	protected final String getSubItemText(int index)
	{
		if (businessInfos == null)
			return super.getSubItemText(index);
		else
			return businessInfos[index].getSubCategoryName();
	}
}
