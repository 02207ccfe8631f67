/*
 * Computes an MD5 digest of a string and renders it as 32 hex characters. hash resets the state
 * and feeds the bytes to update, which buffers partial input and runs transform on each full
 * 64-byte block. finish then appends padding and the bit length and writes the state out as
 * digestBytes. The round helpers rotate within 32 bits, so only the low 32 bits of each long word
 * carry meaning, and longsToBytes keeps just those. md5Hex, md and md5 build a fresh instance per
 * call, so those calls share no state.
 */
package com.melvenix.android.util;

/**
 * MD5 digest rendered as an uppercase hex string.
 */
public class HashUtils
{
  /**
   * Lookup table indexed by a nibble value from 0 to 15; byteToHex takes two entries per byte.
   */
  static final char[] HEX_DIGITS = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };
  /**
   * Padding source for finish: a single leading marker byte followed by zeros. Its 64 bytes cover
   * the largest pad that finish requests, which is 64 when 56 bytes are already buffered.
   */
  static final byte[] PADDING = { -128, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  /**
   * The sixteen shift constants equal the literal shifts that transform passes to the round
   * helpers, four per round.
   */
  static final int ROUND1_SHIFT1 = 7;
  static final int ROUND1_SHIFT2 = 12;
  static final int ROUND1_SHIFT3 = 17;
  static final int ROUND1_SHIFT4 = 22;
  static final int ROUND2_SHIFT1 = 5;
  static final int ROUND2_SHIFT2 = 9;
  static final int ROUND2_SHIFT3 = 14;
  static final int ROUND2_SHIFT4 = 20;
  static final int ROUND3_SHIFT1 = 4;
  static final int ROUND3_SHIFT2 = 11;
  static final int ROUND3_SHIFT3 = 16;
  static final int ROUND3_SHIFT4 = 23;
  static final int ROUND4_SHIFT1 = 6;
  static final int ROUND4_SHIFT2 = 10;
  static final int ROUND4_SHIFT3 = 15;
  static final int ROUND4_SHIFT4 = 21;
  /**
   * Holds the bytes of an incomplete block between update calls; how many are live is derived from
   * bitCount, not stored.
   */
  private byte[] buffer = new byte[64];
  /**
   * Message length in bits, split into two words: [0] is the low word and [1] the high word.
   * update adds to it and finish writes it into the final block.
   */
  private long[] bitCount = new long[2];
  /**
   * Filled by finish from state, four words of four bytes each, low byte first.
   */
  private byte[] digestBytes = new byte[16];
  /**
   * Result of the last hash call, which hash also returns; each call overwrites it.
   */
  public String hexResult;
  /**
   * The four chaining words; transform adds each block's result into them.
   */
  private long[] state = new long[4];

  public HashUtils()
  {
    reset();
  }

  /**
   * Packs bytes little-endian, four per word, so bytes 01 02 03 04 give 0x04030201. length must
   * be a multiple of 4.
   */
  private void bytesToLongs(long[] words, byte[] bytes, int length)
  {
    int i = 0;
    for (int j = 0; j < length; j += 4)
    {
      // unsignedByte stops a negative byte from spreading sign bits into the higher bytes of the
      // word.
      words[i] = (unsignedByte(bytes[j]) | unsignedByte(bytes[(j + 1)]) << 8 | unsignedByte(bytes[(j + 2)]) << 16 | unsignedByte(bytes[(j + 3)]) << 24);
      i++;
    }
  }

  public static String byteToHex(byte b)
  {
    // b >>> 4 first widens b to int with sign extension, so the & 0xF is what limits it to the
    // high nibble: for b = -85 (0xAB) the indexes are 10 and 11.
    char[] digits = { HEX_DIGITS[(0xF & b >>> 4)], HEX_DIGITS[(b & 0xF)] };
    return new String(digits);
  }

  public static String md5Hex(String text)
  {
    return new HashUtils().hash(text);
  }

  public static long unsignedByte(byte b)
  {
    // Adds 256 to a negative byte, so -1 gives 255 and -128 gives 128; values 0 to 127 pass
    // through unchanged.
    if (b >= 0)
      return b;
    return 255 + (b + 1);
  }

  // Only the first length() bytes of the encoded string are digested.
  public String hash(String text)
  {
    // Resetting first makes repeated calls on one instance independent. The old buffer needs no
    // clearing, because bitCount restarts at zero and every buffered byte is overwritten before
    // transform reads it.
    reset();
    update(text.getBytes(), text.length());
    finish();
    this.hexResult = "";
    // Each digest byte becomes two hex characters, in order, giving 32 characters in total.
    for (int i = 0; i < 16; i++)
      this.hexResult = (this.hexResult + byteToHex(this.digestBytes[i]));
    return this.hexResult;
  }

  private void reset()
  {
    this.bitCount[0] = 0L;
    this.bitCount[1] = 0L;
    // Fixed starting words of the MD5 state; every digest begins from them.
    this.state[0] = 1732584193L;
    this.state[1] = 4023233417L;
    this.state[2] = 2562383102L;
    this.state[3] = 271733878L;
  }

  // Four rounds of 16 steps over one 64-byte block.
  private void transform(byte[] bytes)
  {
    // The work is done on copies of the state, so the block's mixing can be added back in at the
    // end.
    long a = this.state[0];
    long b = this.state[1];
    long c = this.state[2];
    long d = this.state[3];
    long[] block = new long[16];
    // Splits the 64 bytes into sixteen little-endian words, which each round reads in its own
    // fixed order.
    bytesToLongs(block, bytes, 64);

    // Each step updates one register, and the next step takes the registers shifted by one
    // position (a, d, c, b), so every register changes four times per round.
    a = roundF(a, b, c, d, block[0], 7L, 3614090360L);
    d = roundF(d, a, b, c, block[1], 12L, 3905402710L);
    c = roundF(c, d, a, b, block[2], 17L, 606105819L);
    b = roundF(b, c, d, a, block[3], 22L, 3250441966L);
    a = roundF(a, b, c, d, block[4], 7L, 4118548399L);
    d = roundF(d, a, b, c, block[5], 12L, 1200080426L);
    c = roundF(c, d, a, b, block[6], 17L, 2821735955L);
    b = roundF(b, c, d, a, block[7], 22L, 4249261313L);
    a = roundF(a, b, c, d, block[8], 7L, 1770035416L);
    d = roundF(d, a, b, c, block[9], 12L, 2336552879L);
    c = roundF(c, d, a, b, block[10], 17L, 4294925233L);
    b = roundF(b, c, d, a, block[11], 22L, 2304563134L);
    a = roundF(a, b, c, d, block[12], 7L, 1804603682L);
    d = roundF(d, a, b, c, block[13], 12L, 4254626195L);
    c = roundF(c, d, a, b, block[14], 17L, 2792965006L);
    b = roundF(b, c, d, a, block[15], 22L, 1236535329L);

    a = roundG(a, b, c, d, block[1], 5L, 4129170786L);
    d = roundG(d, a, b, c, block[6], 9L, 3225465664L);
    c = roundG(c, d, a, b, block[11], 14L, 643717713L);
    b = roundG(b, c, d, a, block[0], 20L, 3921069994L);
    a = roundG(a, b, c, d, block[5], 5L, 3593408605L);
    d = roundG(d, a, b, c, block[10], 9L, 38016083L);
    c = roundG(c, d, a, b, block[15], 14L, 3634488961L);
    b = roundG(b, c, d, a, block[4], 20L, 3889429448L);
    a = roundG(a, b, c, d, block[9], 5L, 568446438L);
    d = roundG(d, a, b, c, block[14], 9L, 3275163606L);
    c = roundG(c, d, a, b, block[3], 14L, 4107603335L);
    b = roundG(b, c, d, a, block[8], 20L, 1163531501L);
    a = roundG(a, b, c, d, block[13], 5L, 2850285829L);
    d = roundG(d, a, b, c, block[2], 9L, 4243563512L);
    c = roundG(c, d, a, b, block[7], 14L, 1735328473L);
    b = roundG(b, c, d, a, block[12], 20L, 2368359562L);

    a = roundH(a, b, c, d, block[5], 4L, 4294588738L);
    d = roundH(d, a, b, c, block[8], 11L, 2272392833L);
    c = roundH(c, d, a, b, block[11], 16L, 1839030562L);
    b = roundH(b, c, d, a, block[14], 23L, 4259657740L);
    a = roundH(a, b, c, d, block[1], 4L, 2763975236L);
    d = roundH(d, a, b, c, block[4], 11L, 1272893353L);
    c = roundH(c, d, a, b, block[7], 16L, 4139469664L);
    b = roundH(b, c, d, a, block[10], 23L, 3200236656L);
    a = roundH(a, b, c, d, block[13], 4L, 681279174L);
    d = roundH(d, a, b, c, block[0], 11L, 3936430074L);
    c = roundH(c, d, a, b, block[3], 16L, 3572445317L);
    b = roundH(b, c, d, a, block[6], 23L, 76029189L);
    a = roundH(a, b, c, d, block[9], 4L, 3654602809L);
    d = roundH(d, a, b, c, block[12], 11L, 3873151461L);
    c = roundH(c, d, a, b, block[15], 16L, 530742520L);
    b = roundH(b, c, d, a, block[2], 23L, 3299628645L);

    a = roundI(a, b, c, d, block[0], 6L, 4096336452L);
    d = roundI(d, a, b, c, block[7], 10L, 1126891415L);
    c = roundI(c, d, a, b, block[14], 15L, 2878612391L);
    b = roundI(b, c, d, a, block[5], 21L, 4237533241L);
    a = roundI(a, b, c, d, block[12], 6L, 1700485571L);
    d = roundI(d, a, b, c, block[3], 10L, 2399980690L);
    c = roundI(c, d, a, b, block[10], 15L, 4293915773L);
    b = roundI(b, c, d, a, block[1], 21L, 2240044497L);
    a = roundI(a, b, c, d, block[8], 6L, 1873313359L);
    d = roundI(d, a, b, c, block[15], 10L, 4264355552L);
    c = roundI(c, d, a, b, block[6], 15L, 2734768916L);
    b = roundI(b, c, d, a, block[13], 21L, 1309151649L);
    a = roundI(a, b, c, d, block[4], 6L, 4149444226L);
    d = roundI(d, a, b, c, block[11], 10L, 3174756917L);
    c = roundI(c, d, a, b, block[2], 15L, 718787259L);
    b = roundI(b, c, d, a, block[9], 21L, 3951481745L);

    // Adding the block result to the previous state, rather than replacing it, ties each block to
    // all earlier ones. Bits above 32 that build up here are dropped later by longsToBytes.
    this.state[0] += a;
    this.state[1] += b;
    this.state[2] += c;
    this.state[3] += d;
  }

  private void update(byte[] input, int length)
  {
    // Scratch array for whole blocks copied straight from input, so they do not pass through
    // buffer.
    byte[] block = new byte[64];
    int i = 0;
    // Bytes already waiting in buffer: the total byte count modulo 64.
    int j = (int)(this.bitCount[0] >>> 3) & 0x3F;
    // bitCount[1] takes the carry from the low word plus the high bits of length * 8.
    if ((this.bitCount[0] += (long)(length << 3)) < length << 3)
      this.bitCount[1] += 1L;
    this.bitCount[1] += (long)(length >>> 29);
    // Bytes still needed to fill buffer into a full block.
    int k = 64 - j;
    // Example: j = 10 and length = 100. The first 54 bytes complete the buffered block, no
    // further full block fits, and the last 46 bytes go to buffer[0..45].
    if (length >= k)
    {
      copyBytes(this.buffer, input, j, 0, k);
      transform(this.buffer);
      for (i = k; i + 63 < length; i += 64)
      {
        copyBytes(block, input, 0, i, 64);
        transform(block);
      }
      // After at least one transform, any remainder starts a new block at buffer[0].
      j = 0;
    }
    // When length < k nothing is transformed: i stays 0 and the whole input is appended at
    // buffer[j].
    copyBytes(this.buffer, input, j, i, length - i);
  }

  private long funcF(long x, long y, long z)
  {
    // 0xFFFFFFFFFFFFFFFFL ^ x is ~x, so each bit comes from y where x has a 1 and from z where x
    // has a 0.
    return x & y | (0xFFFFFFFFFFFFFFFFL ^ x) & z;
  }

  private long roundF(long a, long b, long c, long d, long word, long shift, long constant)
  {
    long l = funcF(b, c, d) + word + constant + a;
    // Truncates to int, rotates left by shift within 32 bits, then adds b.
    return ((int)l >>> (int)(32L - shift) | (int)l << (int)shift) + b;
  }

  /**
   * Copies count bytes from source offset srcOffset to destination offset destOffset.
   */
  private void copyBytes(byte[] dest, byte[] src, int destOffset, int srcOffset, int count)
  {
    for (int i = 0; i < count; i++)
      dest[(i + destOffset)] = src[(i + srcOffset)];
  }

  private void finish()
  {
    // The length is captured before padding because the update calls below add to bitCount;
    // capturing it afterwards would count the padding as well.
    byte[] lengthBytes = new byte[8];
    longsToBytes(lengthBytes, this.bitCount, 8);
    int i = (int)(this.bitCount[0] >>> 3) & 0x3F;
    int j;
    // Pads to 56 bytes modulo 64, leaving 8 for the length. With 10 buffered bytes the pad is 46;
    // with 60 it is 60, so the padding ends 56 bytes into the next block.
    if (i >= 56)
      j = 120 - i;
    else
      j = 56 - i;
    update(PADDING, j);
    // These 8 bytes complete the final block, so update transforms it and leaves buffer empty.
    update(lengthBytes, 8);
    longsToBytes(this.digestBytes, this.state, 16);
  }

  /**
   * Inverse of bytesToLongs: writes the low four bytes of each word, lowest first; length must be
   * a multiple of 4.
   */
  private void longsToBytes(byte[] bytes, long[] words, int length)
  {
    int i = 0;
    for (int j = 0; j < length; j += 4)
    {
      bytes[j] = (byte)(int)(255L & words[i]);
      bytes[(j + 1)] = (byte)(int)(255L & words[i] >>> 8);
      bytes[(j + 2)] = (byte)(int)(255L & words[i] >>> 16);
      bytes[(j + 3)] = (byte)(int)(255L & words[i] >>> 24);
      i++;
    }
  }

  private long funcG(long x, long y, long z)
  {
    // Each bit comes from x where z has a 1 and from y where z has a 0.
    return x & z | (0xFFFFFFFFFFFFFFFFL ^ z) & y;
  }

  private long roundG(long a, long b, long c, long d, long word, long shift, long constant)
  {
    // Same combine-and-rotate as roundF, with funcG as the mixing function.
    long l = funcG(b, c, d) + word + constant + a;
    return ((int)l >>> (int)(32L - shift) | (int)l << (int)shift) + b;
  }

  private long funcH(long x, long y, long z)
  {
    // Bitwise parity of the three words.
    return x ^ y ^ z;
  }

  private long roundH(long a, long b, long c, long d, long word, long shift, long constant)
  {
    long l = funcH(b, c, d) + word + constant + a;
    return ((int)l >>> (int)(32L - shift) | (int)l << (int)shift) + b;
  }

  private long funcI(long x, long y, long z)
  {
    // Equals y XOR (x OR ~z).
    return (0xFFFFFFFFFFFFFFFFL ^ z | x) ^ y;
  }

  private long roundI(long a, long b, long c, long d, long word, long shift, long constant)
  {
    long l = funcI(b, c, d) + word + constant + a;
    return ((int)l >>> (int)(32L - shift) | (int)l << (int)shift) + b;
  }

  /**
   * Alias of md5Hex, as md5 below is.
   */
  public static String md(String text)
  {
    return md5Hex(text);
  }

  public static String md5(String text)
  {
    return md5Hex(text);
  }
}
