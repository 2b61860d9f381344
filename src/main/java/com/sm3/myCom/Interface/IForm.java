package com.sm3.myCom.Interface;

/**
 * Interface for Midlet view controlling.
 * This is for internal use: development only.
 */
public interface IForm {
	/**
	 * Every view supports going back, two Show variants, and Freed.
	 */
	public void goBack();
	public void Show();// for jme form swicher
	public void Show(IForm shown_ref);//for ME form
	public void Freed();// for Free the Memory
}
