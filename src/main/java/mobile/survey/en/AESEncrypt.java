/*
 * Encrypts text with AES in CBC mode with PKCS5 padding under the fixed KEY and IV. The result is
 * returned as unwrapped Base64 text.
 */
package mobile.survey.en;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC form, Base64 text, in which IntroLogin sends the id and password. The sign-in server's
 * own key is not part of this source: KEY below is a placeholder, so the real server cannot read
 * what this build sends.
 */
public class AESEncrypt {

	private static final byte[] KEY = "0000000000000000".getBytes();
	private static final byte[] IV = "0000000000000000".getBytes();

	public String encrypt(String text) throws Exception {
		// A new Cipher is built on every call, so calls share no cipher state.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		// The UTF-8 bytes are encrypted in one doFinal call. NO_WRAP keeps the Base64 on a single
		// line with no trailing newline.
		return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
