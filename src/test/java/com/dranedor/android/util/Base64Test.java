/*
 * Checks that Base64.decode turns valid input, with and without padding, into the expected bytes
 * and throws IllegalArgumentException on a character outside the alphabet.
 */
package com.dranedor.android.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test
{
  private static String decode(String in)
  {
    return new String(Base64.decode(in.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
  }

  @Test
  public void decodesValidInput()
  {
    assertEquals("Switch", decode("U3dpdGNo"));
    assertEquals("Hello", decode("SGVsbG8="));
  }

  @Test(expected = IllegalArgumentException.class)
  public void rejectsBadInput()
  {
    // The '$' is not a Base64 character, so decoding must throw rather than skip it.
    Base64.decode("SGV$bG8=".getBytes(StandardCharsets.US_ASCII));
  }
}
