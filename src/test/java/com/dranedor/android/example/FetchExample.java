package com.dranedor.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.dranedor.android.net.ExecutorHolder;
import com.dranedor.android.net.FetchTask;
import com.dranedor.android.net.ResponseCallback;
import com.dranedor.android.net.request.RequestConfig;
import com.dranedor.android.net.response.Response;
import com.dranedor.android.standin.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: fetches one ad from the stand-in ad server and prints the parsed Response.
 * Run with: mvn -q test -Dtest=FetchExample
 */
@RunWith(RobolectricTestRunner.class)
public class FetchExample
{
  @Test
  public void run() throws Exception
  {
    AdServer server = new AdServer();
    ExecutorHolder holder = new ExecutorHolder();
    try
    {
      RequestConfig config = new RequestConfig();
      config.baseUrl = server.url();
      config.client = "switchit";
      config.deviceId = "device-1";
      config.screenSize = "480x800";
      config.age = 30;
      ResponseCallback print = new ResponseCallback()
      {
        public void onResponse(Response response)
        {
          System.out.println(response);
        }

        public void onError(Throwable t)
        {
          t.printStackTrace();
        }
      };
      holder.executor.submit(new FetchTask(config, print, new Handler(Looper.getMainLooper()))).get();
      shadowOf(Looper.getMainLooper()).idle();
    }
    finally
    {
      holder.executor.shutdown();
      server.stop();
    }
  }
}
