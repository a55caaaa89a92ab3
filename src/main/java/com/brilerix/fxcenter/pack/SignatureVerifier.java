/*
 * Computes a digest of the app's own first signing certificate and formats it as uppercase hex
 * bytes joined by colons, then compares that with an expected fingerprint. The current value is
 * computed once in the constructor, while the expected one comes from the second constructor or
 * setExpectedSignature and must be set before verifySignature is called. Package lookup,
 * certificate and digest errors are printed and leave the computed value null.
 */
package com.brilerix.fxcenter.pack;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**********************************************************************
 * 描 述：    签名校验处理类
 **********************************************************************/
public class SignatureVerifier {
	//log tag 
	public static final String TAG = StringDecryptor.decodeString(new byte[]{}, new byte[]{});
	
	//当前系统上的签名
	public String currentSignature = null;
	
	//存放的系统签名
	public String expectedSignature = null;
	
	public Context context = null;
	
	public void setExpectedSignature(String signature) {
		expectedSignature = signature;
	}
	
	public SignatureVerifier(Context context){
		this.context = context;
		// Computed once here; later calls to setExpectedSignature do not recompute it.
		currentSignature = computeSignature();
	}
	
	public SignatureVerifier(Context context,String signature){
		this.context = context;
		this.expectedSignature = signature;
		currentSignature = computeSignature();
	}
	
	public String computeSignature() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        String result = null;
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e1) {
        	e1.printStackTrace();
        }
        
        // Only the first entry of the signatures array is fingerprinted.
        byte[] rawCert = pi.signatures[0].toByteArray();
        InputStream certStream = new ByteArrayInputStream(rawCert);
        CertificateFactory certFactory = null;
		try {
			certFactory = CertificateFactory.getInstance(StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		X509Certificate x509Cert = null;
		try {
			x509Cert = (X509Certificate) certFactory.generateCertificate(certStream);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
        try {
			// The digest runs over the certificate's encoded form; the algorithm name comes from a
			// decoded string.
			byte[] digestBytes = MessageDigest.getInstance(StringDecryptor.decodeString(new byte[]{}, new byte[]{})).digest(x509Cert.getEncoded());
			result = bytesToHex(digestBytes);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (CertificateEncodingException e) {
			e.printStackTrace();
		}
        return result;
    }
	
	public String getExpectedSignature() {
        return expectedSignature;
    }
	
	public final String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for(int i=0; i < bytes.length; i++) {
            // Bytes are signed, so toHexString sign-extends negatives: (byte)0xAB gives ffffffab,
            // trimmed below to its last two characters ab, while 0x0A gives the single digit a and
            // gets a prefix.
            String hexStr = Integer.toHexString(bytes[i]);
            int len = hexStr.length();
            if (len == 1) {
                hexStr = StringDecryptor.decodeString(new byte[]{}, new byte[]{}) + hexStr;
            }
            if (len > 2) {
                hexStr = hexStr.substring(len-2, len);
            }
            builder.append(hexStr.toUpperCase());
            // A colon separates bytes but does not follow the last one, so {0xAB, 0x1F} becomes
            // AB:1F.
            if (i < (bytes.length -1)) {
                builder.append(':');
            }
        }
        return builder.toString();
    }
	
	/**
	 * Both values are trimmed and stored back, then compared exactly, so the expected text must
	 * match the uppercase colon form; a null expected value logs an error and returns false.
	 */
	public boolean verifySignature() {
        boolean result = false;

        if (this.expectedSignature != null) {
            currentSignature = currentSignature.trim();
            expectedSignature = expectedSignature.trim();
            if (currentSignature.equals(expectedSignature)) {
                result = true;
            }
        }
        else {
            Log.e(TAG, StringDecryptor.decodeString(new byte[]{}, new byte[]{}));
        }
        return result;
    }
	
}
