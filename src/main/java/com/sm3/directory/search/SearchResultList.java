/*
 * Shows a list whose rows read each business's name and subcategory name directly from a
 * SearchBusinessInfo array instead of from stored strings.
 */
package com.sm3.directory.search;

import com.sm3.myCom.ui.myListField2;

public class SearchResultList extends myListField2
{	
	private SearchBusinessInfo[] businessInfos;
		
	public SearchResultList( int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, int titleIndex,
			int listType, int orientation)
	{
		super(null, null, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight,
				titleIndex, listType, orientation);
	}
		
	public void setSearchBusniessInfo(SearchBusinessInfo[] list)
	{
		businessInfos =	list;
		
		// The blank arrays only set the row count, because the text overrides below supply the
		// content. A null or empty array adds a single null entry instead.
		if (businessInfos != null && businessInfos.length > 0)
			add(null, new String[businessInfos.length], new String[businessInfos.length]);
		else
			add(null);
	}
	
	protected final String getItemText(int index)
	{
		// With no array set, the base list supplies its own text.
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
