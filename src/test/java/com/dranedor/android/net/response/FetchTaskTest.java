/*
 * Runs FetchTask against a local AdServer and checks the parsed Response: a full ad, an error
 * status, a failed connection, and fallbacks for values that are not recognised. The task posts
 * its callbacks through a Handler on the main looper, so each test idles that looper before it
 * reads what was delivered.
 */
package com.dranedor.android.net.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.dranedor.android.net.ExecutorHolder;
import com.dranedor.android.net.FetchTask;
import com.dranedor.android.net.ResponseCallback;
import com.dranedor.android.net.request.RequestConfig;
import com.dranedor.android.standin.AdServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FetchTaskTest
{
  private AdServer server;
  private final List<Response> responses = new ArrayList<>();

  @Before
  public void startServer() throws Exception
  {
    server = new AdServer();
  }

  @After
  public void stopServer()
  {
    server.stop();
  }

  /**
   * Points the config at the server, runs one FetchTask on an ExecutorHolder executor and blocks
   * on get(), which waits for it and rethrows anything it threw. It then idles the main looper so
   * the posted callback runs, and asserts that exactly one response arrived. onError throws, so
   * any reported error fails the calling test.
   */
  private Response fetch(RequestConfig config) throws Exception
  {
    config.baseUrl = server.url();
    ResponseCallback callback = new ResponseCallback()
    {
      public void onResponse(Response response)
      {
        responses.add(response);
      }

      public void onError(Throwable t)
      {
        throw new AssertionError(t);
      }
    };
    ExecutorHolder holder = new ExecutorHolder();
    holder.executor.submit(new FetchTask(config, callback, new Handler(Looper.getMainLooper()))).get();
    holder.executor.shutdown();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, responses.size());
    return responses.get(0);
  }

  /**
   * Reads a declared field by reflection whatever its access; it only searches the object's own
   * class, not its superclasses.
   */
  private static Object field(Object o, String name) throws Exception
  {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  @Test
  public void fetchesAndParsesAnAd() throws Exception
  {
    RequestConfig config = new RequestConfig();
    // A client name containing a space, which must come back unchanged in content and tagline.
    config.client = "switch it";
    config.screenSize = "320x480";
    Response response = fetch(config);

    assertFalse(response.error);
    assertEquals(Format.IMAGE320X480, response.format);
    assertEquals(DestinationType.URL, response.destination);
    assertEquals("Ad switch it-1 for switch it", response.content);
    Object components = field(response, "components");
    assertEquals(480, ((Image) field(components, "image")).height);
    assertEquals("Ad for switch it", field(components, "tagline"));
    assertEquals("beacon1", ((Beacon) ((List) field(components, "beacons")).get(0)).name);
  }

  @Test
  public void requestWithoutClientGetsErrorStatus() throws Exception
  {
    // A config with no client set: the server answers with an error status, which is parsed as
    // error plus message rather than passed to onError.
    Response response = fetch(new RequestConfig());

    assertTrue(response.error);
    assertEquals("r.client missing", response.errorMessage);
  }

  @Test
  public void failedFetchReportsTheError() throws Exception
  {
    RequestConfig config = new RequestConfig();
    // Swapping the path for one the server answers with 404 makes HttpURLConnection throw
    // FileNotFoundException when the body is read, which the task passes to onError.
    config.baseUrl = server.url().replace("/ad", "/none"); // the server answers 404
    List<Throwable> errors = new ArrayList<>();
    ResponseCallback callback = new ResponseCallback()
    {
      public void onResponse(Response response)
      {
        responses.add(response);
      }

      public void onError(Throwable t)
      {
        errors.add(t);
      }
    };
    // Run directly on the test thread; the callbacks are still posted to the main looper, hence
    // the idle call.
    new FetchTask(config, callback, new Handler(Looper.getMainLooper())).run();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(0, responses.size());
    assertEquals(1, errors.size());
    assertTrue(errors.get(0) instanceof java.io.FileNotFoundException);
  }

  @Test
  public void unknownFormatBecomesNaAndUnknownDestinationUrl() throws Exception
  {
    // Parses JSON directly, without a network fetch: the format "video" falls back to NA and the
    // destination type "app" falls back to URL, while the status still counts as success.
    Response response = new Response().parse(
        "{\"status\":\"Success\",\"format\":\"video\",\"destination\":{\"type\":\"app\"}}");

    assertFalse(response.error);
    assertEquals(Format.NA, response.format);
    assertEquals(DestinationType.URL, response.destination);
  }
}
