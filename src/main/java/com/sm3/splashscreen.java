/*
 * Canvas shown at start-up while a worker thread builds the main directory form and prepares the
 * next screen. Show paints this screen, runs run on a new thread, waits for it, then holds the
 * splash for at least two seconds before showing nextForm. When stored data has changed, run
 * re-checks saved favourites against freshly loaded branch lists and deletes stale ones. nextForm
 * is chosen from registration and expiry state.
 */
package com.sm3;

import com.sm3.directory.DirectoryFileController;
import com.sm3.directory.Main;
import com.sm3.directory.ShowExpire;
import com.sm3.directory.SmsSender;
import com.sm3.directory.sm3MobileDirectory;
import com.sm3.myCom.Interface.IForm;
import com.sm3.myCom.ui.myGraphics;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class splashscreen extends Canvas implements IForm, Runnable
{

	private MIDlet midlet;
	private Display display;
	private IForm nextForm;
	private Thread thread;
	private myGraphics screenGraphics;
	/**
	 * Set in run and passed to SmsSender; it also decides between ShowExpire and Main for
	 * registered users.
	 */
	private boolean expired;
	
	public splashscreen( Display dis, MIDlet mid )
	{
		midlet = mid;
		display = dis;
		setFullScreenMode(true);
	}
	public void run(){
		screenGraphics = new myGraphics();		
		Main m=new Main(midlet,display,screenGraphics,0);
		DirectoryFileController dfc = m.DirFC;
		// The stored expiry is read as milliseconds and compared with the current clock.
		expired=System.currentTimeMillis() > Long.parseLong(dfc.getExpire());
                long timeStamp = Long.parseLong(dfc.getDataGeneratedTime());
                // Unchanged data only records the timestamp; the favourites check below runs only
                // after a change.
                if( !dfc.isDataChange(timeStamp) ){
                  dfc.saveLastDataDate( timeStamp + "");
                }else{
                  String[][] favs = dfc.get_favourite_show();
                  //Checking the favourites entry
                  if( favs != null ){
                    String lastCheckedSubCat = "", lastCheckedType= "";
                    String[][] lastChecked = null;
                    // Favourites are column-wise: entry i sits at favs[k][i], with row 0 the
                    // branch index, 1 the business id, 2 the sub category, 4 the type and 6 the
                    // key used for deletion.
                    int len = favs[0].length;
                    for( int i = 0; i < len; i++ ){
                      int branchIndex = Integer.parseInt(favs[0][i]);
                      //Reload the list only when the sub category, the type or a branch's business changes
                      if( lastCheckedSubCat.length() > 0 &&
                          lastCheckedType.length() > 0 ){
                          if(!lastCheckedSubCat.equals(favs[2][i]) ||
                             !lastCheckedType.equals(favs[4][i]) ||
                             (lastCheckedType.equals("1") && !favs[1][i - 1].equals(favs[1][i]))){
                              lastCheckedSubCat = favs[2][i];
                              lastCheckedType = favs[4][i];
                              lastChecked = loadBranches(dfc, lastCheckedType,
                                                         lastCheckedSubCat, favs[1][i]);
                          }
                      }else{
                              lastCheckedSubCat = favs[2][i];
                              lastCheckedType = favs[4][i];
                              lastChecked = loadBranches(dfc, lastCheckedType,
                                                         lastCheckedSubCat, favs[1][i]);
                      }
                      // Lists with fewer than three rows are skipped, so the favourite is kept.
                      if( lastChecked != null && lastChecked.length >= 3 ){
			// A stored branch index past the end of the reloaded list means the branch no longer
			// exists.
			if( branchIndex >= lastChecked[0].length )
                        {
                          //Removing the old entry from favourites data store
                          dfc.deleteFavourite( favs[6][i] );
                        }else{
                          //Check the Branch Id is correct
                          if( lastCheckedType.equals("1") ){
                            if( favs[3][i].indexOf(lastChecked[0][branchIndex])
                                < 0 )
                            {
                              //Removing the old entry from favourites data store
                              dfc.deleteFavourite( favs[6][i] );
                            }
                          }else{
                            if( !favs[1][i].equals(lastChecked[2][branchIndex]))
                            {
                              //Removing the old entry from favourites data store
                              dfc.deleteFavourite( favs[6][i] );
                            }
                          }
                        }
                      }
                    }//end for
                  }//End favourites last checking
                }//end else
		// Unregistered users always go to SmsSender, with the expiry flag passed along.
		if (dfc.isRegistered()){
			if (expired){
				
				nextForm = new ShowExpire(midlet,display,screenGraphics,m);
			}
			else{
				nextForm = m;
			}
		}
		else{
			nextForm = new SmsSender(
                                midlet,display, null, screenGraphics,
                                new String[]{"SMS Warning:",
                                             "SMS Warning:"},
                                sm3MobileDirectory.smsWarningLabel,expired,dfc);
		}
	}
	public void Freed() 
	{
	}

	public void Show(IForm form) {
		
	}
	public void goBack() {
		midlet.notifyDestroyed();
	}
	/**
	 * Example: if building the next form takes 700 ms, the thread sleeps 1300 ms more; past 2000
	 * ms there is no sleep.
	 */
	public void Show() {
		
		try{
			
		long startTime = System.currentTimeMillis();
		display.setCurrent(this);			
		thread = new Thread(this);			
		thread.start();			
		// join blocks until run has set nextForm, which the call after the try relies on.
		thread.join();			
		long elapsed = System.currentTimeMillis() - startTime;				
			if (elapsed < 2000)			
			{				
				Thread.sleep(2000 - elapsed);			
			}
		}catch(InterruptedException e){}		
		nextForm.Show();
	}
	protected void paint(Graphics g) {
	   final int x =getWidth()/2;
	   final int y= getHeight()/2;
	   try{
		   g.setColor(0, 0, 0);
		   g.fillRect(0,0, getWidth(), getHeight());
		   // The icon is drawn centred on a red off-screen image, which is then drawn centred over
		   // the black fill; any error leaves only the black fill.
		   Image mutable = Image.createImage(this.getWidth(), this.getHeight());
	        Graphics mg = mutable.getGraphics();        
	        mg.setColor(186, 19, 25);
	        mg.fillRect(0,0,this.getWidth(),this.getHeight());

	        Image img = Image.createImage("/images/ico.jpg");
	        mg.drawImage(img, this.getWidth()/2, this.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
	        g.drawImage(mutable, x, y, Graphics.VCENTER | Graphics.HCENTER);

	    	  
	   }catch(Exception e){}
	}
	
	/**
	 * Type "1" loads one business's branch names and phones; any other type loads the whole sub
	 * category's business list.
	 */
	private static String[][] loadBranches( DirectoryFileController dfc, String type,
                                                String subCat, String businessId )
        {
          if(type.equals("1")){
            return dfc.getBusinessBranchNmPh( subCat, businessId, "" );
          }else{
            return dfc.getBusinessList(subCat);
          }
        }
}
