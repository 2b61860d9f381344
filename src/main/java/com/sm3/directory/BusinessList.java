/*
 * Holds a table of business-branch rows for a list widget; setBusinessInfo drops leading columns,
 * then passes the third and first rows to add, and getItemText reads from the first row.
 */
package com.sm3.directory;

import com.sm3.myCom.ui.myListField2;

public class BusinessList extends myListField2
{
  private String[][] branches;

  public BusinessList( int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight, int titleIndex,
                      int listType, int orientation )
  {
    super(null, null, portraitWidth, portraitHeight, landscapeWidth, landscapeHeight, titleIndex, listType, orientation);
  }

	protected final String getItemText(int index) {
		return branches[0][index];
	}

	public void setBusinessInfo( String[][] result, int colNum,
                                     int seperator_index )
	{
          //check the seperator index
          if( seperator_index > 0 ) seperator_index -= colNum;
          else seperator_index = -1;
          
          if( colNum <= 0 ){
            branches = result;
          }else{
            int rows = (result != null? result.length: 0);
            // Every row is sized from the first row's length minus colNum, keeping columns colNum
            // onward of each row.
            branches = new String[rows][result[0].length- colNum];
            for( int r = 0; r < rows; r++ ){
              System.arraycopy( result[r], colNum, branches[r], 0,
                                branches[r].length );
            }
          }
          setSeperator_index(seperator_index);
          add(branches[2], branches[0]);
	}
}
