/*
 * Reversibly scrambles strings for storage by XORing their UTF-8 bytes with the four bytes of an
 * int key, then writing the result as lowercase hex. Decrypt parses the hex back to bytes and
 * applies the same XOR, because XOR undoes itself.
 */
package mobile.survey.en;

import java.io.UnsupportedEncodingException;

/**
 * Stored-value cipher: each UTF-8 byte is XORed with the key's bytes in turn, and the result is
 * kept as hex text so that it survives the database's string column.
 */
public class Encrypt {

	public String Encrypt(String text, int key) {
		byte[] data = xor(getUtf8(text), key);
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Each byte becomes two lowercase hex digits, so the output is twice as long as the
			// UTF-8 input.
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * @param data the hex text as bytes, as Encrypt wrote it
	 */
	public String Decrypt(byte[] data, int key) {
		// The input is read two characters at a time. An odd final character is ignored, and a
		// non-hex pair throws NumberFormatException.
		byte[] raw = new byte[data.length / 2];
		for (int i = 0; i < raw.length; i++) {
			raw[i] = (byte) Integer.parseInt(new String(data, i * 2, 2), 16);
		}
		try {
			return new String(xor(raw, key), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	private static byte[] xor(byte[] data, int key) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			// Byte i is XORed with key byte i % 4, starting from the lowest byte. For example,
			// with key 0x01020304, byte 0 is XORed with 0x04, byte 1 with 0x03, and byte 4 with
			// 0x04 again.
			out[i] = (byte) (data[i] ^ (key >>> ((i % 4) * 8)));
		}
		return out;
	}

	private static byte[] getUtf8(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new byte[0];
		}
	}
}
