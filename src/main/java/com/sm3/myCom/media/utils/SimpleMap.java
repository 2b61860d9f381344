package com.sm3.myCom.media.utils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// File Name: SimpleMap.java
public class SimpleMap extends java.util.Hashtable
{

	  /**
	   * The overridden methods all work on this inner table, not on the inherited Hashtable
	   * contents.
	   */
	  private Hashtable store = new Hashtable();
	  private boolean nullKeysDiscarded = false;
	  
	  
	  /**
	   * Makes null keys and values be silently discarded.
	   */
	  public void setNullKeysDiscarded(){
	  	nullKeysDiscarded = true;
	  }
	  /** 
	   * Creates a new instance of SimpleMap 
	   * 
	   */
	  public SimpleMap(){
	  	super();
	  };
	  
	  /**
	   * Create a new instance of SimpleMap and copy all elements of the Hashtable passed in to the new object.
	   */
	  public SimpleMap(Hashtable aMap){
	  	// putAll skips keys that are already present, but the loop below puts every key again, so
	  	// each key ends with aMap's value.
	  	putAll(aMap);
	  	Object key;
	  	Vector v = new Vector();
	  	for (Enumeration e = aMap.keys(); e.hasMoreElements(); ) v.addElement(e.nextElement());
	    for (int i = 0; i < v.size(); i++)
	    {
	    	key = v.elementAt(i);
	    	put(key, aMap.get(key));
	    }
	  }
	  
	  public int size(){
	  	return store.size();
	  }
	  
	  public boolean isEmpty(){
	  	return store.isEmpty();
	  }
	  
	  
	  
	  /**
	   * Returns the value for the key
	   * @return - null if the key is not in the table, or if the key's value is 'null'.
	   * 
	   */
	  public Object get(Object k){
	  	// Without the discard flag, a null key reaches Hashtable, which throws
	  	// NullPointerException.
	  	if(k==null && nullKeysDiscarded){
	  		return null;
	  	}
	  	return store.get( normalizeKey(k) );
	  }
	  
	  
	  /**
	   * Keys are stored unchanged 
	   * @param k 
	   * @return normalized key
	   */
	  private static Object normalizeKey(Object k){
	  	// Every branch returns k unchanged, so lookups use the caller's key as given.
	  	if(k == null){
	  		return null;
	  	}
	  	if( !( k instanceof java.lang.String)   ){
	  		return k;
	  	}
	  	return k;
	  }
	  
	  /**
	   * Checks whether the key is present
	   * @return
	   * true | false
	   * 
	   */
	  public boolean containsKey(Object k){
	  	// A null key is reported absent whether or not the discard flag is set.
	  	if(k==null){
	  		return false;
	  	}
	  	return store.containsKey(normalizeKey(k));
	  }
	  
	  /**
	   * Checks whether the value is present
	   * @return
	   * true | false
	   * 
	   */
	  public boolean containsValue(Object v){
	  	if(v==null){
	  		return false;
	  	}
	  	return store.contains(v);
	  }
	  
	  /**
	   * Add the given key, value pair to the database
	   * @return - Returns 'null' upon any error.
	   */
	  public Object put(Object k, Object v){
	  	if(k==null && nullKeysDiscarded){			
	  		return null;
	  	}
	  	// Hashtable rejects null values, so put(k, null) deletes k and returns null.
	  	if(v==null){
	  		remove(k);
	  		return null;
	  	}
	  	return store.put(normalizeKey(k), v);
	  }
	  
	  /**
	   * Removes the given key/value pair
	   * @return - Returns 'null' upon any error.
	   */
	  public Object remove(Object k){
	  	
	   if(k==null && nullKeysDiscarded){
	  		return null;
	  	}
	  	return store.remove(normalizeKey(k));
     }
	  
	 
	  
	  /**
	   * Copies the entries of the given table whose keys are not yet present.
	   */
	  public void putAll(Hashtable aMap){
	  	Object key;
	  	Vector vector = new Vector();
	  	Enumeration e = aMap.keys();
	  	while(e.hasMoreElements()){
	  		key = e.nextElement();
	  		vector.addElement(key);
	  	}
	  	int vectorSize = vector.size();
	    for (int i = 0; i < vectorSize; i++)
	    {
	    	key = vector.elementAt( i );
	    	// Keys already in this map keep their current value.
	    	if(!containsKey(key)){
	    		put(key, aMap.get( key));
	    	}
	    }
	  }
	   
	  
		 
	  public void clear(){
	  	store.clear();
	  }
	  
	  
	  /**
	   * This implementation doesn't return the keys; it looks up this map as a key.
	   * 
	   */
	  public Object getSelfKeyedValue(){
	  	return store.get(this);
	  }

}
