/*
 * Holds 25 string constants, each produced by StringDecryptor.decodeString when the class is first
 * initialized. Because the values come from a method call they are not compile-time constants, so
 * they are not inlined into other classes; reading any one of them from elsewhere triggers class
 * initialization, which runs all 25 calls in declaration order.
 */
package com.brilerix.fxcenter.pack;

/**********************************************************************
 * 描 述：    字符常量定义类
 **********************************************************************/
public class StringConstants {

    /**
     * If decodeString throws here, class initialization fails and later attempts to use this class
     * fail as well.
     */
    public static final String constant01 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant02 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant03 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant04 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant05 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});

    public static final String constant06 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});

    public static final String constant07 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant08 = StringDecryptor.decodeString(new byte[]{},new byte[]{});
	
  	public static final String constant09 = StringDecryptor.decodeString(new byte[]{},new byte[]{});
  	
  	public static final String constant10 = StringDecryptor.decodeString(new byte[]{},new byte[]{}); 
  	
  	public static final String constant11 = StringDecryptor.decodeString(new byte[]{}, new byte[]{}); 
  	
  	public static final String constant12 = StringDecryptor.decodeString(new byte[]{}, new byte[]{}); 
  	
  	public static final String constant13 = StringDecryptor.decodeString(new byte[]{}, new byte[]{}); 
  	
  	public static final String constant14 = StringDecryptor.decodeString(new byte[]{}, new byte[]{}); 
  
    /**
     * Each value is computed once per class loader and then shared by all callers as an immutable
     * String.
     */
    public static final String constant15 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});

    public static final String constant16 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant17 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant18 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});

    public static final String constant19 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant20 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant21 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});

    public static final String constant22 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant23 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant24 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
    
    public static final String constant25 = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
}
