/*
 * Apache HttpClient ResponseHandler that returns a response body as a byte array, or null when
 * there is no entity. HttpHelper.download passes it to execute and writes the bytes to a file. The
 * status code is not checked, so bodies of error responses are returned too.
 */
package com.zenlalio.android.coolmap.a;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

//将响应内容读为字节数组

class ByteArrayResponseHandler  implements ResponseHandler
{

  ByteArrayResponseHandler(HttpHelper httphelper)
  {
  }

  public Object handleResponse(HttpResponse response) throws IOException
  {
    return readBytes(response);
  }

  public byte[] readBytes(HttpResponse response) throws IOException
  {
    HttpEntity entity = response.getEntity();
    if (entity != null)
      return EntityUtils.toByteArray(entity);
    else
      return null;
  }
}
