/*
 * Builds Apache HttpClient instances with a 60-second connect and socket timeout and the system
 * proxy and trust settings, and stores the latest one in a per-thread slot. Each createHttpClient
 * is meant to be followed by closeHttpClient on the same thread, which closes that client and
 * clears the slot.
 */
package io;

import java.io.IOException;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

// A külső hívások HTTP kliense: szálanként egy, a rendszer proxy- és tanúsítványtár-beállításaival
public class URLConnection{
	private static final int TIMEOUT=60000;
	private static final ThreadLocal<CloseableHttpClient> client=new ThreadLocal<CloseableHttpClient>();

	public static CloseableHttpClient createHttpClient(){
		RequestConfig rc=RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
		CloseableHttpClient c=HttpClients.custom().useSystemProperties().setDefaultRequestConfig(rc).build();
		client.set(c);
		return c;
	}

	public static void closeHttpClient(){
		CloseableHttpClient c=client.get();
		client.remove();
		if (c!=null){
			try{
				c.close();
			}catch (IOException e){}
		}
	}
}
