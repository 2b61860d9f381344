/*
 * Single callback asking an implementer to recompute its layout.
 */
package com.sm3.myCom.Interface;

public interface IContainer {
	
	void resize();
	
}
