// Stands in for the ad network's ad server: a local HTTP server on 127.0.0.1 answering FetchTask's request.
package com.dranedor.android.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers GET /ad with a JSON ad built from the request's parameters: status "error" without
 * r.client; otherwise status "success", with a text ad when no d.screensize is sent, an
 * image320x480 ad for a 320x480 screen and a banner for any other screen.
 */
public final class AdServer
{
  private static final String HOST = "127.0.0.1";

  private final HttpServer server;
  private int served;

  /** Starts the server on a free port. */
  public AdServer() throws IOException
  {
    server = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
    server.createContext("/ad", this::answer);
    server.start();
  }

  /** The address for RequestConfig.baseUrl. */
  public String url()
  {
    return "http://" + HOST + ":" + server.getAddress().getPort() + "/ad";
  }

  public void stop()
  {
    server.stop(0);
  }

  private synchronized void answer(HttpExchange exchange) throws IOException
  {
    Map<String, String> params = new HashMap<>();
    String query = exchange.getRequestURI().getRawQuery();
    if (query != null)
    {
      for (String pair : query.split("&"))
      {
        int eq = pair.indexOf('=');
        params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    JSONObject ad = new JSONObject();
    try
    {
      String client = params.get("r.client");
      if (client == null)
      {
        ad.put("status", "error").put("error", "r.client missing");
      }
      else
      {
        String adId = client + "-" + ++served;
        String screen = params.get("d.screensize");
        String format = screen == null ? "text" : screen.equals("320x480") ? "image320x480" : "banner";
        ad.put("status", "success").put("adId", adId).put("trackingId", params.get("d.dpid"))
            .put("format", format).put("adContent", "Ad " + adId + " for " + client)
            .put("destination", new JSONObject().put("type", "url").put("url", url() + "/click?ad=" + adId));
        JSONObject components = new JSONObject().put("beacons",
            new JSONObject().put("numBeacons", 1).put("beacon1", url() + "/beacon?ad=" + adId));
        if (screen != null)
        {
          boolean banner = format.equals("banner");
          components.put("image", new JSONObject().put("url", url() + "/image?ad=" + adId)
              .put("width", "320").put("height", banner ? "50" : "480"));
          components.put("tagline", new JSONObject().put("content", "Ad for " + client));
        }
        ad.put("components", components);
      }
    }
    catch (JSONException e)
    {
      throw new IOException(e);
    }
    byte[] body = ad.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody())
    {
      out.write(body);
    }
  }
}
