/*
 * Converts bytes to and from standard Base64 text. encodeToBuffer packs each 3-byte group into
 * four alphabet characters, adds CRLF after every fifteen groups and pads a 1- or 2-byte tail with
 * '='. decodeToStream reverses this four characters at a time through decodeChar, skipping
 * whitespace between groups. encode and decode wrap these two for whole arrays and strings.
 */
package com.dornemex.eas.eclite.ui.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {
	/**
	 * Code table
	 */
	final static char[] BASE64_ALPHABET = new char[] {
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
			'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
			'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
			'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/' };

	/**
	 * This method converts the byte array in the buf to the
	 * characters encoded in Base64.
	 */
	public static StringBuffer encodeToBuffer(byte[] buf, int start, int len, StringBuffer sb) {
		// With no buffer given, capacity starts at 1.5 times the input length; the buffer still
		// grows as needed.
		if (sb == null)
			sb = new StringBuffer(3 * buf.length / 2);

		final char[] alfa = BASE64_ALPHABET;
		// end is the last index where a full 3-byte group can start: for start 0 and len 5, end is
		// 2, so the loop encodes bytes 0 to 2 and leaves i at 3.
		final int end = start + len - 3;
		int b1, b2, b3, index = 0;
		int i = start;
		for (; i <= end; i += 3) {
			b1 = buf[i] & 0xff;
			b2 = buf[i+1] & 0xff;
			b3 = buf[i+2] & 0xff;
			// Worked example: bytes 77, 97, 110 pack to 5071214, whose 6-bit slices are 19, 22, 5
			// and 46, giving "TWFu".
			int temp = (b1 << 16) | (b2 << 8) | b3;
			sb.append(alfa[(temp >> 18) & 0x3f])
			  .append(alfa[(temp >> 12) & 0x3f])
			  .append(alfa[(temp >>  6) & 0x3f])
			  .append(alfa[ temp        & 0x3f]);
			// index is tested before it is incremented, so the test is true on the fifteenth
			// group, after 60 output characters.
			if (index++ >= 14) {
				index = 0;
				sb.append("\r\n");
			}
		}
		
		// After the loop i is start+len-2 if two bytes remain, start+len-1 if one remains,
		// otherwise start+len; with len 5, i is 3, so two bytes become three characters and one
		// '='.
		if (i == start + len - 2) {
			b1 = (buf[i] & 0xff) << 16;
			b2 = (buf[i + 1] & 0xff) << 8;
			int temp = b1|b2;
			sb.append(alfa[(temp >> 18) & 0x3f])
					.append(alfa[(temp >> 12) & 0x3f])
					.append(alfa[(temp >> 6) & 0x3f])
					.append("=");
		} else if (i == start + len - 1) {
			b1 = (buf[i] & 0xff) << 16;
			sb.append(alfa[(b1 >> 18) & 0x3f])
					.append(alfa[(b1 >> 12) & 0x3f])
					.append("==");
		}
		return sb;
	}

	/**
	 * This method decodes the given Base64-encoded String and writes it
	 * into the specified OutputStream.
	 */
	public static void decodeToStream(String s, OutputStream out) throws IOException {
		final int len = s.length();
		int s1, s2, s3, s4;
		int i = 0;
		while ((i < len) && (s.charAt(i) <= ' ')) i++;
		// Each pass takes exactly four characters with no whitespace skipped inside the group, so
		// the text between whitespace runs must come in multiples of four.
		while (i != len) {
			s1 = decodeChar(s.charAt(i++));
			s2 = decodeChar(s.charAt(i++));
			s3 = decodeChar(s.charAt(i++));
			s4 = decodeChar(s.charAt(i++));

			int num = (s1 << 18) + (s2 << 12) + (s3 << 6) + s4;
			out.write((num >> 16) & 0xff);
			// '=' in the third position means the group held one byte, so decoding stops after
			// writing it, even if more text follows.
			if (s.charAt(i - 2) == '=') {
				break;
			}
			out.write((num >> 8) & 0xff);
			// '=' in the fourth position means the group held two bytes.
			if (s.charAt(i - 1) == '=') {
				break;
			}
			out.write(num & 0xff);
			while ((i < len) && (s.charAt(i) <= ' ')) i++;
		}
	}

	/**
	 * This method decodes the given Base64-encoded String.
	 */
	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeToStream(s, bos);
		} catch (IOException e) {
			// The IOException from the stream is rethrown unchecked, without its cause.
			throw new RuntimeException();
		}
		return bos.toByteArray();
	}

	public static String encode(byte[] buf) {
		final StringBuffer sb = encodeToBuffer(buf, 0, buf.length, null);
		return sb.toString();
	}

	/**
	 * Maps A-Z to 0-25, a-z to 26-51, 0-9 to 52-61, '+' to 62 and '/' to 63. '=' maps to 0 so a
	 * padded group still sums cleanly, and any other character throws.
	 */
	static int decodeChar(char ch) {
		final int val;
		if (ch >= 'A' && ch <= 'Z') val = (int)ch - 65;
		else if (ch >= 'a' && ch <= 'z') val = (int)ch - 97 + 26;
		else if (ch >= '0' && ch <= '9') val = (int)ch - 48 + 26 + 26;
		else {
			switch (ch) {
			case '+':
				val = 62;
				break;
			case '/':
				val = 63;
				break;
			case '=':
				val = 0;
				break;
			default:
				throw new RuntimeException("unexpected code: " + ch);
			}
		}
		return val;
	}

}
