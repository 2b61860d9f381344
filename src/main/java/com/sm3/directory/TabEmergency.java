/*
 * Shows a fixed list of three entries, each with a name, an icon and a number, and dials the
 * selected entry's number. The names, numbers and icons are built once and cached on Main, so
 * later instances reuse them. The shared tab list from Main is cleared and refilled, and Back asks
 * to exit.
 */
package com.sm3.directory;

import com.sm3.myCom.Interface.ICmdListener;
import com.sm3.myCom.Interface.IItemStateListener;
import com.sm3.myCom.ui.myCommand;
import com.sm3.myCom.ui.myGraphics;
import com.sm3.myCom.ui.myItem;
import com.sm3.myCom.ui.myListField2;
import com.sm3.myCom.ui.myTab;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

public class TabEmergency extends myTab implements ICmdListener,IItemStateListener{
    
    private myListField2 emergencyList;
    private myCommand backCommand;
    private Main main;
    
    public TabEmergency(Display d, Main tabpane, myGraphics g) {
        super(d,tabpane, g);
        this.main=tabpane;
        initCommands();
        // Icons are cut only when Main does not yet hold them.
        if(main.imgEmergency==null)
            loadEmergencyImages();
       if(main.emergencyNamePh==null){
           // Each row is a name followed by its number. The rows are transposed into
           // Main.emergencyNamePh, with row 0 for names and row 1 for numbers.
           String temp[][]={
                            {"\u101b\u1032\u1010\u1015\u1039\u1016\u103c\u1032\u103f"    ,"199"},
                            {"\u1019\u102e\u1038\u101e\u1010\u1039"       ,"191"},
                            {"\u1021\u1031\u101b\u1038\u1031\u1015\u106f"       ,"192"}
            };
          main.emergencyNamePh=new String[2][temp.length];
   
            for (int i = 0; i < temp.length; i++) {
                main.emergencyNamePh[0][i]=temp[i][0];
                main.emergencyNamePh[1][i]=temp[i][1];
            }
       }
        
        emergencyList=main.tabList;
        emergencyList.clear();
        emergencyList.setTitle(null);
        if (orientatation == 0) {
            emergencyList.resize(tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight(),
                    tabbedPane.getWidthLandscape() - (myItem.startX << 1), tabbedPane.getHeightLandscape());
        } else {
            emergencyList.resize(tabbedPane.getWidthPortrait() - (myItem.startX << 1), tabbedPane.getHeightPortrait(),
                    tabbedPane.getWidth() - (myItem.startX << 1), tabbedPane.getHeight());
        }
        // Icons are attached in the same order as the rows.
        emergencyList.add_list_img(main.imgEmergency);
        emergencyList.set_listType(9);
        // Numbers are passed as the first and third arguments and names as the second, so getValue
        // returns the number to dial.
        emergencyList.add(main.emergencyNamePh[1], main.emergencyNamePh[0], main.emergencyNamePh[1]);
        emergencyList.setItemstatelistener(this);
        myItem[] items={emergencyList};
        setIndex(0);
        add(items);
        tabbedPane.removeAllCmd();
        tabbedPane.addmyCommand(backCommand, 1);
        tabbedPane.setBackCommand(backCommand);
    }
    
    /**
     * The sheet holds three 64x48 icons side by side, cut at x 0, 64 and 128.
     */
    private void loadEmergencyImages(){
        main.imgEmergency=new Image[3];
        try{
            Image img=Image.createImage("/src/images/Emergencies.png");
            main.imgEmergency[0]=Image.createImage(img, 0, 0, 64, 48, 0);
            main.imgEmergency[1]=Image.createImage(img, 64, 0, 64, 48, 0);
            main.imgEmergency[2]=Image.createImage(img, 128, 0, 64, 48, 0);
        }catch(IOException e){
        }
    }
    private void initCommands(){
        try {
              
            //back cmd
            Image temp = Image.createImage("/src/images/back.png");
            Image[] images = new Image[2];
            images[0] = Image.createImage(temp, 0, 0, 58, 58, 0);
            images[1] = Image.createImage(temp, 58, 0, 58, 58, 0);
            backCommand = new myCommand(images,  "Back", "Back");
            

	} catch (IOException e) {}
        
       
        tabbedPane.addmyCommand(backCommand, 1);
        tabbedPane.setBackCommand(backCommand);
        // Registers this tab for Back presses after the command exists.
        tabbedPane.setCmdListener(this);

    }    

    public void cmdAction(myCommand command) {
        if(command==backCommand){
            main.showExitConfirm();
           
        }
    }

    public void ItemStateChanged(myItem source, boolean selected, boolean animating) {
        // Only the final notification dials, and the number string is passed unchanged.
        if(selected || animating) return;

         String ph = emergencyList.getValue();
         sm3MobileDirectory.call(ph);
    }

    public void ItemPointerPressed(myItem source, int index) {}

    public void ItemPointerDragged(myItem source, int index) {}

    public void ItemPointerReleased(myItem source, int index) {}

    public void ItemCheck(myItem source, int index, String value) {}

    public void ItemUncheck(myItem source, int index, String value) {}
}
