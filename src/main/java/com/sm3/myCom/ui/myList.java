package com.sm3.myCom.ui;

import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.Interface.IList;

import javax.microedition.lcdui.Display;

/**
 * 
 * This class is used to draw <code>list</code>. 
 * 
 * 
 */
public abstract class myList extends myCanvas implements IList
{
	private myListContent[] listContents;
	private int selectedIndex;
	private int type = 0;
	private int rows;
	private myCommand selectCommand;
	public final static int TYPE_NON_IMG = 1;
	public final static int TYPE_ONE_IMG = 1 << 1;
	public final static int TYPE_TWO_IMG = 1 << 2;
	public final static int TYPE_SINGLE_LINE = 1 << 3;
	public final static int TYPE_DOUBLE_LINE = 1 << 4;

	/**
	 * Object constructor. 
	 * @param _title -<code>String[]</code>,The titles of this <code>List</code>.
	 * @param d -<code>Display</code>.
	 * @param form -<code>IForm</code>, the form in which the <code>myList</code> is.
	 * @param mg -<code>myGraphics</code>.
	 * @param language -<code>int</code>, passed to <code>myCanvas</code>.
	 * @param type
	 *            The type of this list, e.g. <code>TYPE_SINGLE_LINE</code>.
	 */
    public myList(String[] _title, Display d, IForm form, myGraphics mg, int language, int type)
	{
        super(d, form, mg, _title, language);
        selectedIndex = 0;
		this.type = type;
        int itemHeight = font.getHeight();
		// One row only when the SINGLE_LINE bit is set; any other type uses two rows.
		rows = (type & TYPE_SINGLE_LINE) != 0 ? 1 : 2;
        new myScrollbar(0, getHeight(), itemHeight * rows + 12);
    }

	public void add(myListContent[] contents)
	{
		listContents = contents;
	}

	/**
	 * 设定条目中"开始"命令
	 * @param comm
	 */
	public void setSelectCommand(myCommand comm)
	{
		selectCommand = comm;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public int getFColor()
	{
		return 0x000000;
	}

    /**
     * 设定条目中选中的项目。
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * 获取当前选中内容的第一行的txt
     * @return MyList中选中条目的文字
     */
    public String getSelectedText()
    {
        // Requires add() to have been called and selectedIndex to be within the list.
        return listContents[getSelectedIndex()].getL1txt();
    }

    public void keyPressAction(int keyCode)
    {
        // add() must be called before key handling. An empty list ignores keys and does not
        // repaint.
        int size = listContents.length;
        if (size <= 0)
        {
            return;
        }
        switch (keyCode)
        {
        // -5 fires selectCommand, which stays null until setSelectCommand is called. -2 and -1
        // move down and up, wrapping at both ends. Any other key only repaints.
        case -5: // 确认键
            cmdListener.cmdAction(selectCommand);
            break;
        case -2: // 下
            if (selectedIndex < listContents.length - 1)
            {
                selectedIndex++;
            }
            else
            {
                selectedIndex = 0;
            }
            break;
        case -1: // 上
            if (selectedIndex > 0)
                {
                selectedIndex--;
            }
            else
                {
                selectedIndex = listContents.length - 1;
            }
            break;
        }
        repaint();
    }
}
