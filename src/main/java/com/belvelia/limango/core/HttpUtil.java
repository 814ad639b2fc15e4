/*
 * Performs the app's sign-in over HTTP and hands the resulting session to WebViews. login posts
 * the credentials as a form to a JSON endpoint and reads the boolean LOGIN field from the reply.
 * On success it copies every cookie the HTTP client collected into the shared android.webkit
 * CookieManager, where ActWeb's WebView picks them up. Any failure along the way is logged and
 * rethrown as TeknikException carrying the localized technical-error text. The network call
 * blocks, so callers run it off the UI thread, as Login does.
 */
package com.belvelia.limango.core;

import android.app.Activity;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.belvelia.limango.exceptions.TeknikException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpUtil {
	
	private final static String LOGIN_URL = "https://m.shop.example/index.php?JSON=true";

	/**
	 * Returns false when the server answers LOGIN false. A reply that is not JSON, or that lacks a
	 * boolean LOGIN field, throws instead, because getBoolean fails rather than falling back to a
	 * default.
	 */
	public final static boolean login(String email, String pass, Activity activity) throws TeknikException {
		List<Cookie> cookies;
		boolean userAuthenticated = false;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(LOGIN_URL);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("abschicken", "abschickent"));
			nameValuePairs.add(new BasicNameValuePair("email", email));
			nameValuePairs.add(new BasicNameValuePair("password", pass));
			nameValuePairs.add(new BasicNameValuePair("JSON", "true"));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Making HTTP Request
			HttpResponse response = httpClient.execute(httpPost);

			// writing response to log
			String json = convertStreamToString(response.getEntity().getContent());
			Log.i("Storefront", json);
			JSONObject jsonResponse = new JSONObject(json);
			userAuthenticated = jsonResponse.getBoolean("LOGIN");
			Log.i("Storefront", "login="+userAuthenticated);
			if(userAuthenticated){
				cookies = httpClient.getCookieStore().getCookies();
			    // With no cookies the method still returns true; only a log line records the empty
			    // store.
			    if (cookies.isEmpty()) {
			    	Log.i("Storefront", "Cookies empty!");
			    } else {
			    	CookieSyncManager.createInstance(activity);

			    	CookieManager cookieManager = CookieManager.getInstance();			        
			        for (Cookie sessionCookie : cookies) {
			        	// Each cookie is rebuilt as name=value; domain=<cookie domain> and stored
			        	// under the host, so its path, expiry and secure flag are not carried
			        	// over.
			        	String cookieString = sessionCookie.getName() + "=" + sessionCookie.getValue() + "; domain=" + sessionCookie.getDomain();
			        	Log.i("Storefront", "cookie " + sessionCookie.getName());
			        	cookieManager.setCookie("m.shop.example", cookieString);
			        	CookieSyncManager.getInstance().sync();
			        }
			    }
			}
		} catch (JSONException e) {
			Log.e("storefront", e.getMessage(), e);
			throw new TeknikException(activity);
		} catch (MalformedURLException e) {
			Log.e("storefront", e.getMessage(), e);
			throw new TeknikException(activity);
		} catch (ProtocolException e) {
			Log.e("storefront", e.getMessage(), e);
			throw new TeknikException(activity);
		} catch (IOException e) {
			Log.e("storefront", e.getMessage(), e);
			throw new TeknikException(activity);
		} catch (Exception e) {
			Log.e("storefront", e.getMessage(), e);
			throw new TeknikException(activity);
		}
		return userAuthenticated;
	}
	
    /**
     * Reads the stream line by line and appends a newline after each line, so the input "a\nb"
     * yields "a\nb\n". On a read error it returns the text read so far, and the stream is closed
     * in every case.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
	
	

}
