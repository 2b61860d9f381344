/*
 * Callback that receives the command object that was triggered.
 */
package com.sm3.myCom.Interface;

import com.sm3.myCom.ui.myCommand;

public interface ICmdListener {
   void cmdAction(myCommand cmd);	
}
