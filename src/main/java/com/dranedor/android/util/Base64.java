package com.dranedor.android.util;

/**
 * Base64 decoder class.
 */
public class Base64
{
  private Base64()
  {
  }

  /**
   * Decode the specified character array.
   *
   * @param in input array to decode, must be in valid base-64 format.
   * @return the decoded output byte array.
   * @throws IllegalArgumentException on invalid input array.
   */
  public static byte[] decode(byte[] in)
  {
    int len = in.length;

    // Estimate the needed buffer size
    Base64Decoder decoder = new Base64Decoder(new byte[len * 3 / 4]);
    if (decoder.process(in, len))
    {
      // When the output fills the buffer, that buffer is returned directly; otherwise the output
      // is trimmed to its real length.
      if (decoder.outputLength == decoder.output.length)
      {
        return decoder.output;
      }
      else
      {
        byte[] temp = new byte[decoder.outputLength];
        System.arraycopy(decoder.output, 0, temp, 0, decoder.outputLength);
        return temp;
      }
    }
    else
    {
      throw new IllegalArgumentException("bad base-64");
    }
  }
}
