package com.melvenix.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 with '=' padding; the encoder inserts CRLF after every 60 output characters.
 */
public class Base64 {

	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static StringBuffer encodeBuffer(byte aBuffer[], int offset, int bufferLen, StringBuffer result) {
		if (result == null)
			result = new StringBuffer(aBuffer.length * 3 / 2);
		int current;
		// Last index where a full 3-byte group can start; offset 0 and length 7 give 4, so groups
		// start at 0 and 3 and one byte is left over.
		int last = offset + bufferLen - 3;
		int i = offset;
		int n = 0;
		while (i <= last) {
			// Packs three bytes into 24 bits; each 6-bit slice selects one alphabet character.
			current = (((int) aBuffer[i] & 0x0ff) << 16)
					| (((int) aBuffer[i + 1] & 0x0ff) << 8)
					| (((int) aBuffer[i + 2] & 0x0ff));

			result.append(ALPHABET[(current >> 18) & 63]);
			result.append(ALPHABET[(current >> 12) & 63]);
			result.append(ALPHABET[(current >> 6) & 63]);
			result.append(ALPHABET[current & 63]);

			i += 3;
			// line break after every 15 groups
			if (n++ >= 14) {
				n = 0;
				result.append("\r\n");
			}
		}
		// Two leftover bytes give three characters and one '='; one leftover byte gives two
		// characters and "==".
		if (i == offset + bufferLen - 2) {
			current = ((((int) aBuffer[i] & 0x0ff) << 16) | (((int) aBuffer[i + 1] & 255) << 8));
			result.append(ALPHABET[(current >> 18) & 63]);
			result.append(ALPHABET[(current >> 12) & 63]);
			result.append(ALPHABET[(current >> 6) & 63]);
			result.append("=");
		} else if (i == offset + bufferLen - 1) {
			current = (((int) aBuffer[i] & 0x0ff) << 16);
			result.append(ALPHABET[(current >> 18) & 63]);
			result.append(ALPHABET[(current >> 12) & 63]);
			result.append("==");
		}

		return result;
	}
	
	/**
	 * Reads four characters at a time and skips characters at or below space between groups; the
	 * remaining length must be a multiple of 4, or charAt throws.
	 */
	public static void decodeToStream(String message, OutputStream out) throws IOException {

		int i = 0;
		int size = message.length();

		while (i < size) {
			if (message.charAt(i) <= ' ') {
				// Ignore whitespace etc.
				i++;
			} else {
				int a = (decodeChar(message.charAt(i)) << 18)
					+ (decodeChar(message.charAt(i + 1)) << 12)
					+ (decodeChar(message.charAt(i + 2)) << 6)
					+ (decodeChar(message.charAt(i + 3)));

				out.write((a >> 16) & 0x0FF);

				// '=' in the third position means the group holds one byte, in the fourth two;
				// decoding stops at the first padded group.
				if (message.charAt(i + 2) == '=') {
					return;
				}

				out.write((a >> 8) & 0x0FF);

				if (message.charAt(i + 3) == '=') {
					return;
				}

				out.write((a) & 0x0FF);

				i += 4;
			}
		}
	}

	public static byte[] decode(String message) {

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try {
			decodeToStream(message, out);
		} catch (IOException e) {
			throw new RuntimeException();
		}

		return out.toByteArray();
	}

    public static String encodeToString(byte[] bytes) {
        StringBuffer result = encodeBuffer(bytes, 0, bytes.length, null);
        return result.toString();
    }

	/**
	 * Maps an alphabet character to its 6-bit value; '=' maps to 0 so padded groups decode, and
	 * any other character throws.
	 */
	static int decodeChar(char c) {
		if (c >= 'A' && c <= 'Z') {
			return c - 65;
		} else if (c >= 'a' && c <= 'z') {
			return c - 97 + 26;
		} else if (c >= '0' && c <= '9') {
			return c - 48 + 26 + 26;
		} else if (c == '+') {
			return 62;
		} else if (c == '/') {
			return 63;
		} else if (c == '=') {
			return 0;
		} else {
			throw new RuntimeException("unexpected code: " + c);
		}
	}

}
