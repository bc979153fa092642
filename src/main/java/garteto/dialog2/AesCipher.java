/*
 * Encrypts text with AES in CBC mode under a fixed key and IV held by one lazily created instance,
 * padding the text with spaces to whole 16-byte blocks because the cipher adds no padding of its
 * own; toHexString renders the result as hex, and failures reach callers as unchecked exceptions.
 */
package garteto.dialog2;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * class used to encrypt a message
 */
public class AesCipher {
	private String ivText = "fedcba9876543210";
	private String keyText = "AES_KEY_16_CHARS";

	private IvParameterSpec ivSpec;
	private SecretKeySpec keySpec;
	private Cipher cipher;
	
	private static AesCipher instance;
	
	/**
	 * If the transformation is unavailable the stack trace is printed and cipher stays null, so
	 * encrypt then fails with an exception.
	 */
	private AesCipher() {
		ivSpec = new IvParameterSpec(ivText.getBytes());
		keySpec = new SecretKeySpec(keyText.getBytes(), "AES");

		try {
			cipher = Cipher.getInstance("AES/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	public static AesCipher getInstance() {
		if (instance == null) {
			instance = new AesCipher();
		} 

		return instance;
	}

	public byte[] encrypt(String text) {
		try {
			if (text == null || text.length() == 0){
				throw new Exception("Empty string");
			}

			byte[] encrypted = null;
			try {
				// Re-initialising on each call restarts CBC from the same IV, so every message is
				// encrypted on its own.
				cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

				encrypted = cipher.doFinal(padWithSpaces(text).getBytes());
			} catch (Exception e) {
				throw new Exception("[encrypt] " + e.getMessage());
			}

			return encrypted;
		} catch (Exception e) {
			throw AesCipher.<RuntimeException>throwUnchecked(e);
		}
	}
	
	public static String toHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}

        String result = "";
        for (int c = 0, len = bytes.length; c < len; c++) {
        	// Values below 0x10 get a leading zero so each byte takes two lowercase digits, e.g.
        	// 0x0A becomes "0a"; a null array gives null and an empty one gives "".
        	if ( (bytes[c] & 0xFF) < 0x10) {
        		result += "0" + Integer.toHexString(bytes[c] & 0xFF);
        	} else { 
        		result += Integer.toHexString(bytes[c] & 0xFF);
        	}
        }

        return result;
    }
	
	private static String padWithSpaces(String str) {
		// "hello" is 5 bytes, so 11 spaces make 16; a text already 16 bytes long gets a full extra
		// 16.
		int offset = 16 - (str.getBytes().length % 16);

		for (int c = 0; c < offset; c++){
			str += ' ';
		}
		
		return str;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
