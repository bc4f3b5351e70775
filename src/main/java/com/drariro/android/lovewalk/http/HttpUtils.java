/*
 * Network helpers: uploadImage posts a bitmap as a JPEG in a multipart/form-data body through
 * HttpURLConnection and returns the response text, while httpGet sends a GET through an Apache
 * HttpClient built by createHttpClient and returns the body joined into one string. uploadImage
 * reports failure by returning null; httpGet returns null only for a non-200 status and rethrows
 * any exception unchanged.
 */
package com.drariro.android.lovewalk.http;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpUtils {
	public static String uploadImage(String url, Bitmap image) {
		String result = null;
		// The body written below is "--" + boundary + CRLF, the Content-Disposition and
		// Content-Type lines, a blank line, the JPEG bytes, CRLF, then "--" + boundary + "--" +
		// CRLF to close; the same boundary must appear in the Content-Type header.
		String boundary = "*****";
		final String HYPHENS = "--";
		final String LINE_END = "\r\n";

		try {
			URL connectUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) connectUrl.openConnection();

			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// 使用Post方式进行数据请求
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			// 把socket流拼成的multipart/form-data数据发送给HTTP，同时为了和其它流区分
			// 设置一个边界boundary
			conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);
			// 设置字符编码
			conn.setRequestProperty("Charset", "UTF-8");
			// 设置超时时间,毫秒为单位‘30秒’
			conn.setConnectTimeout(30 * 1000);
			DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
			ds.writeBytes(HYPHENS + boundary + LINE_END);
			ds.writeBytes("Content-Disposition: form-data; " + "name=\"upfile\";filename=\"" + "image" + ".jpg" + "\"" + LINE_END);
			ds.writeBytes("Content-Type: " + "image/" + "jpeg" + LINE_END);

			ds.writeBytes(LINE_END);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Compresses the whole image into memory at quality 100 before copying it to the
			// connection in 1024-byte chunks.
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			InputStream fStream = new ByteArrayInputStream(byteArray);

			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = 0;
			while ((length = fStream.read(buffer)) > 0) {
				ds.write(buffer, 0, length);
			}
			ds.writeBytes(LINE_END);
			ds.writeBytes(HYPHENS + boundary + HYPHENS + LINE_END);

			fStream.close();
			ds.flush();
			/*
			 * 获取响应码 200=成功 当响应成功，获取响应的流
			 */
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();

				int ch;
				StringBuffer b = new StringBuffer();
				// Each byte read is appended as one char, so the text is built byte by byte
				// without charset decoding.
				while ((ch = inputStream.read()) != -1) {
					b.append((char) ch);
				}
				result = b.toString();
				inputStream.close();
			}
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String httpGet(String url, String param) {
		try {
			StringBuilder httpUrl = new StringBuilder();
			httpUrl.append(url);
			// param is appended verbatim after "?", so it must already be URL-encoded; a null
			// param sends the bare url.
			if (param != null) {
				httpUrl.append("?");
				httpUrl.append(param);
			}
			HttpClient httpClient = createHttpClient();
			HttpGet httpGet = new HttpGet(httpUrl.toString());
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
				StringBuilder sb = new StringBuilder();
				// readLine drops line breaks, so a multi-line body comes back as one string with
				// its lines run together; the reader uses the platform default charset.
				BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String s = reader.readLine();
				while (s != null) {
					sb.append(s);
					s = reader.readLine();
				}
				return sb.toString();
			} else {
				return null;
			}
		} catch (Exception e) {
			Log.d("NetUtils", e.toString());
			// The helper always throws, so this throw never runs but lets the compiler accept the
			// method as ending here; checked exceptions such as IOException reach the caller even
			// though httpGet declares none.
			throw HttpUtils.<RuntimeException>rethrowUnchecked(e);
		}
	}

	// 不声明受检异常，原样重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// 获取HttpClient
	public static HttpClient createHttpClient() {
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
