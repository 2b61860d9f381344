/*
 * Builds the directory's main six-tab screen and routes its exit confirmation. The constructor
 * loads the main categories through a DirectoryFileController and cuts one image strip into the
 * tab icons. It also loads the overlay and yes/no button images, builds the exit alert from those
 * commands, creates the shared list, business list, sponsor line and popup box, and finally
 * selects tab 0. InitTab builds a new tab object each time it is called for an index. The two
 * tab-bar draw overrides let the superclass paint first and then tile a gradient over the bar.
 * cmdAction exits on the yes command and otherwise puts this pane back on the display.
 */
package com.sm3.directory;

import com.sm3.directory.about.TabAbout;
import com.sm3.directory.search.TabSearch;
import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.ui.myAlert;
import com.sm3.myCom.ui.myAnimatedStringItem;
import com.sm3.myCom.ui.myCommand;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myListField2;
import com.sm3.myCom.ui.myPopupTextBox;
import com.sm3.myCom.ui.myTabbedPane;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Main extends myTabbedPane implements ICmdListener
{
    private myAlert exitAlert;
    private myCommand yesCommand;
    private myCommand noCommand;
    public myListField2 tabList;
	public Image icon_overlay_P;
	public Image icon_overlay_L;
	public BusinessList businessList;
	public myAnimatedStringItem sponserLink;
	public myPopupTextBox popuptxtbox;

    private MIDlet midlet;

    public DirectoryFileController DirFC;
    public String[] mainCategories[];
    //Emergency
    public String[] emergencyNamePh[];
    public Image[] imgEmergency;
    
    public Main(MIDlet mid,Display d, myGraphics g, int language)
    {
    	// The last argument 6 matches the six icons cut in InitializeTabImage and the six cases
    	// handled by InitTab.
    	super(d, null, g, null, language, 6);
        midlet = mid;
        String titles[] = new String[2];
        String Msgs[] = new String[2];
        
        setColor_title(new int[]{0x5d5d5d, 0});
        setColor_bg(new int[]{0x5d5d5d, 0});
        setColor_box(new int[]{0x5d5d5d, 0});
        
        //----File Controller ------------------------
        DirFC=new DirectoryFileController();
        mainCategories=DirFC.getMainCategory(); 
        //------File Controller ------------------------

        tabList=new myListField2(null,null,getWidth(),getHeight(),getWidthLandscape(),getHeightLandscape(),0,9,orientation);
        //---------------Tab image	--------------
        InitializeTabImage();
        //---------------Tab image	--------------
        //--------------Image load------------------
    	
    	loadOverlayImages();
        // This must run before the alert is built below, because it is what assigns yesCommand and
        // noCommand; without it, addmyCommand would receive null fields.
        loadDialogImages();
        //--------------Image load------------------
        //---------Alert------------------
        titles[0]="Confirmation";
        titles[1]="Confirmation";
        Msgs[0]="Are you sure you want to Close?";
        Msgs[1]="Are you sure you want to Close?";
        exitAlert=new myAlert(titles,Msgs,display,this,drawer,1);
        exitAlert.setColor_title(new int[]{0x5d5d5d, 0});
        exitAlert.setColor_box(new int[]{0x5d5d5d, 0});
        exitAlert.setColor_bg(new int[]{0, 0x5d5d5d});
        exitAlert.addmyCommand(yesCommand,1);
        exitAlert.addmyCommand(noCommand,0);
        // This pane listens for the alert's commands, so pressing yes or no ends up in cmdAction.
        exitAlert.setCmdListener(this);
        //---------Alert------------------
        businessList=new BusinessList(getWidthPortrait(),getHeightPortrait(),getWidth(),getHeight(),1,5,orientation);
        //for sponsor link
        sponserLink=new myAnimatedStringItem(getWidth(),58,getWidthLandscape(),58,1,orientation);
        String str[]={"",""};
        // Portrait and landscape pass the canvas sizes in swapped positions. The 90 taken from the
        // canvas height in portrait is taken from the canvas width in landscape.
        if(orientation==0)
        	popuptxtbox=new myPopupTextBox(str,display,this,drawer,0,0,0,true,getWidth(),0,get_canvas_height()-90,getHeightLandscape(),orientation,0);
        else
        	popuptxtbox=new myPopupTextBox(str,display,this,drawer,0,0,0,true,get_canvas_height(),0,get_canvas_width()-90,getHeight(),orientation,0);
        // This runs last so every field above is set before the first tab is selected. Index 0 is
        // the case that builds TabCategory in InitTab.
        ChangeTab(0);
    }
    
    public void InitializeTabImage()
    {
    	String path="/src/images/Tabs/";
		Image[] tab_icons=new Image[6];
		// Icons are 80x80 and lie side by side with a 5-pixel gap, so they are cut at x = 0, 85,
		// 170, 255, 340 and 425, and Tabs.png must be at least 505 pixels wide.
		int size=80,gap=5;
    	try
		{
    		Image tabs=Image.createImage(path+"Tabs.png");
    		int Old_X=0;
    		for(int i=0;i<6;i++)
	    	{
	    		tab_icons[i]=Image.createImage(tabs, Old_X, 0, size, size, 0);
	    		Old_X+=size+gap;    		
	    	}
    		setTab_image(tab_icons);
        	setHighligh(Image.createImage(path+"Icon-Highlight.png"));
		}
		catch(IOException e)
		{
			
		}
		finally
		{
			// This runs whether or not loading failed and asks the VM to collect once the local
			// strip image is out of use.
			System.gc();
		}

    }
    
	private void loadOverlayImages()
    {
    	String path="/src/images/Tabs/";
    	try 
        {
    		
    		icon_overlay_P = Image.createImage(path+"Grad-black-out-on-icons.png");
        	icon_overlay_L=Image.createImage(path+"Grad-overlay-on-Landscape-Icons.png");
          } 
        catch (IOException e)
        {
             
        }
    }
    
    private void loadDialogImages()
    {
    	Image yes=null;
        Image no=null;
        
        Image yesArr[]=new Image[2];
        Image noArr[]=new Image[2];
        
        try 
        {
          yes=Image.createImage("/src/images/yes.png");
          // yes.png and no.png each hold two 58x58 frames side by side, at x=0 and x=58.
          yesArr[0]=Image.createImage(yes, 0, 0, 58, 58, 0);
  		  yesArr[1]=Image.createImage(yes, 58, 0, 58, 58, 0);
          
          no=Image.createImage("/src/images/no.png");
          noArr[0]=Image.createImage(no, 0, 0, 58, 58, 0);
          noArr[1]=Image.createImage(no, 58, 0, 58, 58, 0);
          
        } 
        catch (IOException e)
        {
             
        }
        
        // The commands are built even if loading failed, in which case their image arrays hold
        // null entries.
        noCommand=new myCommand(noArr,"No","No");
		yesCommand=new myCommand(yesArr,"Yes","Yes");
    }
	
    public void InitTab(int index)
    {
        // An index outside 0 to 5 matches no case and does nothing. Each call constructs a fresh
        // tab and shows it on the current tab.
        switch(index)
        {
            case 0:
            	new TabCategory(display,this,drawer).Show(getCurrentTab());
                break;
            case 1:
            	new TabEmergency(display,this,drawer).Show(getCurrentTab());
                break;
            case 2:
            	new TabPhoneCall(display,this,drawer).Show(getCurrentTab());
                break;
            case 3:
            	new TabAbout(midlet,display,this,drawer).Show(getCurrentTab());
                break;
            case 4:
            	new TabFavourite(display,this,drawer).Show(getCurrentTab());
                break;
            case 5:
            	new TabSearch(display,this,drawer).Show(getCurrentTab());
                break;    
        }
    }
        
    /** A command whose button is the two 58x58 halves (normal, pressed) of the image at path. */
    public myCommand createCommand(String path, String name) throws IOException
    {
        // Unlike loadDialogImages, this lets an IOException reach the caller instead of dropping
        // it.
        Image temp = Image.createImage(path);
        Image[] images = {Image.createImage(temp, 0, 0, 58, 58, 0), Image.createImage(temp, 58, 0, 58, 58, 0)};
        return new myCommand(images, name, name);
    }

    public void showExitConfirm()
    {
        exitAlert.Show();
        // The alert is shown first and then the pane is repainted.
        redraw();
    }
    
    public void goBack()
    {
        // Resources are freed before the app exits, the same steps the yes command takes in
        // cmdAction, but here without asking for confirmation.
        Freed();
        sm3MobileDirectory.Exit();
    }
   
    protected final void drawTabRow(Graphics g)
    {
    	super.drawTabRow(g);
    	drawOverlay(g);
    }
    
    protected final void drawTabColumn(Graphics g)
    {
    	super.drawTabColumn(g);
    	drawOverlay(g);
    }
    /**
     * In portrait, copies of icon_overlay_P are stacked down the bar, centred horizontally, from
     * y=0 while y stays at or below tabBarHeight. For example, with an image height of 40 and a
     * bar height of 100 they are drawn at y = 0, 40 and 80. In landscape, icon_overlay_L is tiled
     * across from x=0 up to tabAreaWidth, bottom-aligned at tabBarHeight.
     */
    private void drawOverlay(Graphics g)
    {
    	// Nothing is drawn while the tab bar is hidden.
    	if(!tabBarVisible)
    		return;
    	if(orientation==0)
    	{
    		int start_x=tabAreaWidth/2;
    		int delta_y=icon_overlay_P.getHeight();
    		int end_y=0+tabBarHeight;
    		for(int y=0;y<=end_y;y+=delta_y)
    			g.drawImage(icon_overlay_P,start_x,y,Graphics.HCENTER | Graphics.TOP);
    	}
    	else
    	{
    		int delta_x=icon_overlay_L.getWidth();
    		int end_x_pos=0+tabAreaWidth;
    		for(int x=0;x<=end_x_pos;x+=delta_x)
    			g.drawImage(icon_overlay_L, x, tabBarHeight, Graphics.LEFT | Graphics.BOTTOM);
    	}
    }
    
	public void cmdAction(myCommand c)
	{
		// Only yesCommand exits. Any other command, including noCommand, puts this pane back on
		// the display, which dismisses the alert.
		if(c==yesCommand)
        {
        	Freed();
        	sm3MobileDirectory.Exit();
        }
		else
			display.setCurrent(this);
			
	}
}
