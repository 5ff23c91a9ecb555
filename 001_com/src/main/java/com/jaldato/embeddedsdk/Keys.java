/*
 * Looks up byte-array key material by reflection from one of six classes, chosen through the
 * shared static keyIndex. Each getter loads the class named at keyClassNames[keyIndex], reads a
 * static field with a fixed name, and returns it. If the class or field is absent, it prints to
 * standard error and returns null instead. Set keyIndex before calling the getters; changing it
 * switches every getter to another class at once.
 */
package com.jaldato.embeddedsdk;

import java.lang.reflect.Field;

/**
 * Keys class
 * purpose: This class provides a centralized location to get keys.
 *
 * The key set is chosen by keyIndex, which selects one of the key
 * classes below; the fields are read from that class by name.
 */

public class Keys {
    /**
     * Every getter reads this at each call, so it must be 0 to 5; any other value makes the array
     * lookup throw ArrayIndexOutOfBoundsException, which none of the catch blocks handle.
     */
    public static int keyIndex= 0;
    /**
     * Position is the selector: index 0 loads Keys1, index 5 loads Keys12_B16F32.
     */
    private static String[] keyClassNames = new String[] {
            "com.jaldato.embeddedsdk.Keys1",
            "com.jaldato.embeddedsdk.Keys2",
            "com.jaldato.embeddedsdk.Keys3",
            "com.jaldato.embeddedsdk.Keys4",
            "com.jaldato.embeddedsdk.Keys5",
            "com.jaldato.embeddedsdk.Keys12_B16F32",
    };
    
    public static byte[] getReaderPub(){
    	byte[] readerPubKey = null;
    	try {
			Class<?> cls = Class.forName(keyClassNames[keyIndex]);
			Field f = cls.getDeclaredField("readerpub");
            // Passing null to get reads a static field; the cast requires the field to hold a byte
            // array.
            readerPubKey = (byte[])f.get(null);
		} catch (ClassNotFoundException e) {
			System.err.print("Invalid Key class selected");
		} catch (NoSuchFieldException e) {
			System.err.print("Error retreiving key");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
    	// Null here means the class or field lookup failed, so callers must check before use.
    	return readerPubKey;
    }
    
    public static byte[] getReaderPriv(){
    	byte[] readerPrivKey = null; 
    	try {
			Class<?> cls = Class.forName(keyClassNames[keyIndex]);
			Field f = cls.getDeclaredField("readerpriv");
            readerPrivKey = (byte[])f.get(null);
		} catch (ClassNotFoundException e) {
			System.err.print("Invalid Key class selected");
		} catch (NoSuchFieldException e) {
			System.err.print("Error retreiving key");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
    	return readerPrivKey;
    }
    
    public static byte[] getReaderPrivInverse(){
    	byte[] readerPrivInverseKey = null;
    	try {
			Class<?> cls = Class.forName(keyClassNames[keyIndex]);
			// The field is looked up as readpriv_inverse, so the selected class must declare it
			// under exactly that name.
			Field f = cls.getDeclaredField("readpriv_inverse");
			readerPrivInverseKey = (byte[])f.get(null);
		} catch (ClassNotFoundException e) {
			System.err.print("Invalid Key class selected");
		} catch (NoSuchFieldException e) {
			System.err.print("Error retreiving key");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
    	return readerPrivInverseKey;
    }
    
    public static byte[] getSig(){
    	byte[] readerSig = null;
    	try {
			Class<?> cls = Class.forName(keyClassNames[keyIndex]);
			Field f = cls.getDeclaredField("sig");
			readerSig = (byte[])f.get(null);
		} catch (ClassNotFoundException e) {
			System.err.print("Invalid Key class selected");
		} catch (NoSuchFieldException e) {
			System.err.print("Error retreiving key");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
    	return readerSig;
    }
    
    public static byte[] getReaderpubPerm(){
    	byte[] readerPubPerm = null; 
    	try {
			Class<?> cls = Class.forName(keyClassNames[keyIndex]);
			Field f = cls.getDeclaredField("readerpub_perm");
			readerPubPerm = (byte[])f.get(null);
		} catch (ClassNotFoundException e) {
			System.err.print("Invalid Key class selected");
		} catch (NoSuchFieldException e) {
			System.err.print("Error retreiving key");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
    	return readerPubPerm;
    }
}
