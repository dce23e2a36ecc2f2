/*
 * Runs one ad request as a Runnable: fetch builds the query URL from RequestConfig, reads the HTTP
 * body and parses it into a Response. On success run posts a NotifyTask to the handler, so the
 * listener's onResponse runs on that handler's thread. Any exception instead goes to onError
 * directly on the thread executing run. The connection and stream are released in fetch's finally
 * block whether parsing succeeds or fails.
 */
package com.dranedor.android.net;

import android.os.Build;
import android.os.Handler;

import com.dranedor.android.net.request.RequestBuilder;
import com.dranedor.android.net.request.RequestConfig;
import com.dranedor.android.net.response.Response;
import com.dranedor.android.util.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/** Responsible for the actual fetch and parsing operations. */
public final class FetchTask implements Runnable
{
  private final RequestConfig config;
  final ResponseCallback listener;
  private final Handler handler;

  public FetchTask(RequestConfig config, ResponseCallback listener, Handler handler)
  {
    this.config = config;
    this.listener = listener;
    // With no handler given, new Handler() binds to the Looper of the thread calling this
    // constructor, so responses are delivered back to that thread; it throws if that thread has no
    // Looper.
    if (handler == null)
    {
      this.handler = new Handler();
    }
    else
    {
      this.handler = handler;
    }
  }

  /**
   * Perform a fetch request and parse the response.
   *
   * @return the populated {@link com.dranedor.android.net.response.Response} object.
   * @throws java.io.IOException if an exception happens during the HTTP request.
   * @throws org.json.JSONException if an exception happens during response parsing.
   */
  private Response fetch() throws IOException, JSONException
  {
    // Compares the SDK level stored in the config, not the running device's, and sets a
    // process-wide property that affects every later HttpURLConnection in the process.
    if (config.sdkVersion < Build.VERSION_CODES.FROYO)
    {
      // Disable connection reuse on older platform versions
      System.setProperty("http.keepAlive", "false");
    }
    HttpURLConnection connection = null;
    InputStream inputStream = null;
    try
    {
      RequestBuilder builder = new RequestBuilder(config);
      // The base URL is followed by "?" and then each parameter appended by addParam in the order
      // below.
      builder.urlBuilder.append(builder.config.baseUrl);
      builder.urlBuilder.append("?");
      builder.addParam("t.markup", "1");
      builder.addParam("t.format", "json");
      builder.addParam("t.beacons", "metadata");
      builder.addParam("r.client", builder.config.client);
      builder.addParam("d.dpid", builder.config.deviceId);
      builder.addParam("d.odin-1", builder.config.deviceId);
      builder.addParam("r.hw", builder.config.hardware);
      builder.addParam("u.longitude", builder.config.longitude);
      builder.addParam("u.latitude", builder.config.latitude);
      builder.addParam("u.lang", builder.config.language);
      builder.addParam("u.ageHigh", RequestBuilder.formatAge(builder.config.ageHigh));
      builder.addParam("u.ageLow", RequestBuilder.formatAge(builder.config.ageLow));
      builder.addParam("u.age", RequestBuilder.formatAge(builder.config.age));
      builder.addParam("u.dob", builder.formatDob());
      builder.addParam("u.tz", builder.config.timezone);
      builder.addParam("u.locale", builder.config.locale);
      // Gender becomes null when unset, else "m" for male and "f" otherwise; the test flag
      // likewise sends "1" or null.
      builder.addParam("u.gender", !builder.config.genderSet ? null : builder.config.male ? "m" : "f");
      builder.addParam("s.test", !builder.config.testMode ? null : "1");
      builder.addParam("d.screensize", builder.config.screenSize);
      builder.addParam("d.name", builder.config.deviceName);
      builder.addParam("d.osname", builder.config.osName);
      builder.addParam("d.osver", builder.config.osVersion);
      builder.addParam("r.mccmnc", builder.config.mccMnc);
      builder.addParam("r.nettype", builder.config.networkType);
      builder.addParam("r.netcode", builder.config.networkCode);
      builder.addParam("r.netname", builder.config.networkName);
      builder.addParam("r.simname", builder.config.simName);
      builder.addParam("r.roaming", builder.config.roaming);
      builder.addParam("h.user-agent", builder.config.userAgent);
      String url = builder.urlBuilder.toString();

      // Create a request
      if (Logger.isDebug())
      {
        Logger.debug("Executing: request to dranedor servers");
        Logger.debug("> " + url);
      }
      Logger.verbose("Dranedor Request: " + url);
      connection = (HttpURLConnection) new URL(url).openConnection();
      // Connect and read each time out after 20000 ms, i.e. 20 seconds; a timeout or an HTTP error
      // status surfaces as an IOException from getInputStream.
      connection.setConnectTimeout(20000);
      connection.setReadTimeout(20000);
      connection.setRequestProperty("User-Agent", config.userAgent);

      inputStream = connection.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      StringBuilder entity = new StringBuilder();
      // readLine drops line endings, so the lines are joined with no separator; for JSON this only
      // removes whitespace between tokens.
      for (String s = reader.readLine(); s != null; s = reader.readLine())
      {
        entity.append(s);
      }

      return new Response().parse(entity.toString());
    }
    finally
    {
      // Runs on success and on every exception; closeQuietly swallows close errors so they cannot
      // replace the returned Response or the exception already in flight.
      closeQuietly(inputStream);
      if (connection != null)
      {
        connection.disconnect();
      }
    }
  }

  private static void closeQuietly(Closeable closeable)
  {
    try
    {
      if (closeable != null)
      {
        closeable.close();
      }
    }
    catch (Exception ignored)
    {
    }
  }

  /** {@inheritDoc} */
  @Override
  public final void run()
  {
    try
    {
      Response response = fetch();
      // The constructor always sets handler, so only a null listener skips delivery, and then the
      // parsed response is dropped.
      if (handler != null && listener != null)
      {
        handler.sendEmptyMessage(123);
        handler.post(new NotifyTask(this, response));
      }
    }
    catch (IOException e)
    {
      // Errors are reported synchronously on the thread running run, not through the handler.
      if (listener != null)
      {
        listener.onError(e);
      }
    }
    catch (JSONException e)
    {
      if (listener != null)
      {
        listener.onError(e);
      }
    }
    catch (Exception e)
    {
      if (listener != null)
      {
        listener.onError(e);
      }
    }
  }
}
