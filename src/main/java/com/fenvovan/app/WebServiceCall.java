/*
 * Thin HTTP client over HttpURLConnection, rooted at the server base in domain. The GET and POST
 * helpers both pass through read, which takes the whole body as UTF-8 text and closes the stream
 * and connection. I/O failures are printed and turned into "". The JSON helpers parse that text,
 * so a failed call surfaces as a JSONException. Calls block, so callers run them off the main
 * thread, as the activities do in doInBackground.
 */
package com.fenvovan.app;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceCall {

	/**
	 * Static and mutable; every request URL built here and in the activities starts with it.
	 */
	public static String domain = ApplicationConstant.DOMAIN_URL;

	// A plain GET; returns the body as text, or "" when the call fails.
	public String getResponceFromUrl(String url) {
		try {
			return read((HttpURLConnection) new URL(url).openConnection());
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	// Sends data as the body of a POST to upload.php, which stores it under fileName.
	public String uploadFile(String fileName, byte[] data) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(domain
					+ "upload.php?name=" + fileName).openConnection();
			// setDoOutput enables a request body, and the POST goes out when the response is read.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();
			return read(connection);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public JSONObject getJSONObjFromUrl(String url) throws JSONException {
		return new JSONObject(getResponceFromUrl(url));
	}

	public JSONArray getJSONFromUrl(String url) throws JSONException {
		return new JSONArray(getResponceFromUrl(url));
	}

	private static String read(HttpURLConnection connection) throws IOException {
		// getInputStream throws IOException for HTTP error statuses, which callers then see as "".
		InputStream in = connection.getInputStream();
		try {
			return new String(readAll(in), "UTF-8");
		} finally {
			in.close();
			connection.disconnect();
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		// Reads at most 8192 bytes at a time until read returns -1; for example, a 20000-byte body
		// could arrive as 8192, 8192 and 3616.
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
