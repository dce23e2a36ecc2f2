// Stands in for the ad client's base-64 decoder (com.dranedor.android.util.Base64Decoder).
package com.dranedor.android.util;

/** Decodes standard base-64 (A-Z a-z 0-9 + /, '=' padding) into a given buffer. */
final class Base64Decoder
{
  private static final String ALPHABET =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

  final byte[] output;
  int outputLength;

  Base64Decoder(byte[] output)
  {
    this.output = output;
  }

  /**
   * Decodes the first len bytes of input into output and sets outputLength.
   *
   * @return false if the input is not valid base-64.
   */
  boolean process(byte[] input, int len)
  {
    int value = 0;
    int bits = 0;
    int chars = 0;
    int padding = 0;
    outputLength = 0;
    for (int i = 0; i < len; i++)
    {
      if (input[i] == '=')
      {
        padding++;
        continue;
      }
      int digit = ALPHABET.indexOf(input[i]);
      if (digit < 0 || padding > 0)
      {
        return false;
      }
      chars++;
      value = (value << 6) | digit;
      bits += 6;
      if (bits >= 8)
      {
        bits -= 8;
        output[outputLength++] = (byte)(value >> bits);
      }
    }
    // A group of one character is never valid; padding must complete the last group of four.
    return chars % 4 != 1 && padding <= 2 && (padding == 0 || (chars + padding) % 4 == 0);
  }
}
