/*
 * Blocking HTTP helpers on Apache HttpClient. get and post return the body as a string decoded
 * with the given charset, and download writes a body to a file. Each call builds a new
 * DefaultHttpClient and shuts its connection manager down in finally, so no connections carry over
 * between calls. get and post return null on an IO error, a non-200 status or a missing entity.
 * download reports failures only through a printed stack trace.
 */
package com.zenlalio.android.coolmap.a;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 辅助实现get,post和download方法
 */
public class HttpHelper {
	
	/**
	 * 使用Get方式请求url，返回字符串
	 * @param url 参数应该提前拼接在Url后
	 * @param charset 编码方式
	 * @return 响应，失败时为null
	 */
	public String get(String url, String charset) {
		HttpClient httpClient = new DefaultHttpClient();
		String response = null;
	    // Only the connect timeout is set, to 30 seconds; reads have no timeout here, and post and
	    // download set none at all.
	    httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
	    HttpGet request = new HttpGet(url);
	    try {
	        HttpResponse httpResponse = httpClient.execute(request);
	        if(HttpStatus.SC_OK == httpResponse.getStatusLine().getStatusCode()) {
	             HttpEntity entity = httpResponse.getEntity();
	             if (entity != null) {
	                response = EntityUtils.toString(entity, charset);
	             }
	        }
	    } catch (IOException e){
	    	return null;
	    } finally {
	    	httpClient.getConnectionManager().shutdown();
	    }
	    
	    return response;
	}

	/**
	 * Post方式请求url，返回字符串形式的响应
	 * @param url 请求的url
	 * @param charset 编码方式
	 * @param date 封装了键值对的参数
	 * @return 响应
	 */
	public String post(String url, String charset, Map date) {
		String response = null;
		HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(url);

        List params = new ArrayList();
        // Keys are turned into text with toString, but each value is cast to String, so a
        // non-String value throws ClassCastException.
        for (Object key : date.keySet())
          params.add(new BasicNameValuePair(key.toString(), (String)date.get(key)));
        try
        {
          // If the charset is unsupported, the exception is printed and the request goes out with
          // no body.
          request.setEntity(new UrlEncodedFormEntity(params, charset));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        try
        {
          HttpResponse httpResponse = httpClient.execute(request);
          // Any status other than 200 leaves response null, the same result as a failure.
          if (200 == httpResponse.getStatusLine().getStatusCode()) {
            HttpEntity entity = httpResponse.getEntity();

            if (entity != null) {
              response = EntityUtils.toString(entity, charset);
            }

          }
        }
        catch (IOException e) {
          return null;
        }
        finally {
          httpClient.getConnectionManager().shutdown();
        }

        return response;
	}

	/**
	 * 下载指定url对应的内容
	 * @param url 请求的url
	 * @param path 下载的内容写入path指定的文件
	 */
	public void download(String url, String path) {        
        HttpClient client = new DefaultHttpClient ();        
        HttpGet get = new HttpGet(url);
        FileOutputStream file = null;
        try {            
            // With no entity the handler returns null, and write then throws inside the try. By
            // then the FileOutputStream has already created or truncated the file, so it is left
            // empty.
            byte [] response = (byte[])client.execute(get, new ByteArrayResponseHandler(this));
            file = new FileOutputStream(path);
            file.write(response);
        } catch (Exception e) {   
            e.printStackTrace();  
        } finally {            
            // Closing in finally releases the file handle even when the write failed.
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            client.getConnectionManager().shutdown();            
        }
	}
}
