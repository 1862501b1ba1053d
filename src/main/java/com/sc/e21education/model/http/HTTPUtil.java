/*
 * Offers blocking HTTP POST helpers built on the Apache client and a background multipart upload
 * built on HttpURLConnection. Both httpost overloads check connectivity first, send the body with
 * 15-second connect and read timeouts, and return the response text or null. They report failures
 * through toasts, which showToast posts to the main looper so they appear even from worker
 * threads. upFile starts its own thread, streams form fields and files as multipart/form-data, and
 * hands the body, or an empty string on failure, to the callback on the main thread.
 */
package com.sc.e21education.model.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.sc.e21education.callback.UploadCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HTTPUtil {
	public static LinkedBlockingDeque<Object> link = new LinkedBlockingDeque<Object>();
	public static int count = 0;
	private static final String TAG = "HTTPUtil";

	/**
	 * Keeps only the seconds part of endDate minus nowDate; the modulo chain strips whole days,
	 * hours and minutes. For a 65000 ms gap, 65000 % 60000 = 5000 and 5000 / 1000 = 5, giving
	 * "5秒". The logging callers pass the start time first, so the difference and the result are
	 * zero or negative, e.g. -5.
	 */
	public static String getDatePoor(Date endDate, Date nowDate) {
		// 秒
		long sec = 1000;
		long diff = endDate.getTime() - nowDate.getTime();
		long lds = diff % 86400000 % 3600000 % 60000 / sec;
		return lds + "秒";
	}
	/**
	 * Sends json as a UTF-8 string entity and blocks until the reply arrives. Returns the body for
	 * any status code, or null when there is no active network or an exception was caught.
	 */
	public static String httpost(Context context, String url, String json) throws UnsupportedEncodingException {
		String str = null;
		Date d=new Date();
		Log.e(TAG,"http = URL:"+url+" start");
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no ConnectivityManager or no active network nothing is sent and null is returned.
		// This toast is made directly rather than through showToast, so the calling thread needs a
		// looper.
		if (null == cwjManager || null == cwjManager.getActiveNetworkInfo()) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
		} else {
			HttpPost request = new HttpPost(url);
			// The StringEntity is built outside the try, so an UnsupportedEncodingException from
			// it reaches the caller; that is why the method declares it.
			request.setEntity(new StringEntity(json, HTTP.UTF_8));
			try {
				// A fresh client is made for each call, and 15000 ms applies both to connecting
				// and to waiting for data.
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 15000);
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					str = EntityUtils.toString(response.getEntity());
				} else {
					// Non-200 bodies are also returned as the result, so a null check alone does
					// not tell a caller the request succeeded.
					str = EntityUtils.toString(response.getEntity());
					Log.e("", str);
				}
			} catch (final ClientProtocolException e) {
				showToast(context, "登录失败，请联系管理人员。");
				android.util.Log.e("http", e.getMessage());
				str = null;
			} catch (final UnsupportedEncodingException e) {
				showToast(context, "登录失败，请联系管理人员。");
				android.util.Log.e("http", e.getMessage());
				str = null;
			} catch (final ConnectTimeoutException e) {
				// A timeout leaves str at its initial null because execute never returned.
				showToast(context, "网络不太好~");
			} catch (Exception e) {
				e.printStackTrace();
				showToast(context, "系统异常H" + e.getMessage());
				str = null;
			}
			// The log records the URL, the seconds figure from getDatePoor and the body length,
			// with 0 when there is no body.
			if (str != null) {
				Log.e(TAG,
						"http = URL:"
						+ url + "  SEC:" + getDatePoor(d, new Date())
								+ "  LENG:" + str.length());
			} else {
				Log.e(TAG, "http = URL:"
						+ url + "  SEC:" + getDatePoor(d, new Date())
						+ "  LENG:0");
			}
		}
		return str;
	}

	/**
	 * Same flow as the JSON overload, but the pairs are form-encoded and any non-200 status
	 * returns null after logging only the status line.
	 */
	public static String httpost(Context context, String url,
			List<NameValuePair> params) throws UnsupportedEncodingException {
		String str = null;
		Date d = new Date();
		ConnectivityManager cwjManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null == cwjManager || null == cwjManager.getActiveNetworkInfo()) {
			Toast.makeText(context, "网络未连接。", Toast.LENGTH_SHORT).show();
		} else {
			HttpPost request = new HttpPost(url);
			// As in the JSON overload, an encoding failure here is thrown to the caller, not shown
			// as a toast.
			request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			try {
				HttpClient client = new DefaultHttpClient();
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 15000);
				HttpResponse response = client.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					str = EntityUtils.toString(response.getEntity());
				} else {
					Log.e("httpost_err", response.getStatusLine().toString());

				}
			} catch (final ClientProtocolException e) {
				showToast(context, "登录失败，请联系管理人员。");
			} catch (final UnsupportedEncodingException e) {
				showToast(context, "登录失败，请联系管理人员。");
			} catch (final ConnectTimeoutException e) {
				showToast(context, "网络不太好~");
			} catch (Exception e) {
				showToast(context, "系统异常H" + e.getMessage());
			}
		}
		return str;
	}

	/**
	 * Returns at once; the upload runs on a new thread, and the result arrives later through
	 * onUploadResult on the main thread. params must be non-null because its entries are iterated,
	 * while files may be null.
	 */
	public static void upFile(final Map<String, String> params,
			final Map<String, File> files, Context context, final UploadCallback uploadHeadCallBack) throws IOException {
		// Shared by the worker thread and the callback. It collects the response body and is
		// cleared on any exception, so the callback gets either the full body or an empty string.
		final StringBuilder sb=new StringBuilder();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A random UUID boundary makes a clash with field or file content unlikely. It
					// is also sent in the Content-Type header so the server can split the parts.
					String BOUNDARY =UUID.randomUUID().toString(); // 边界标识
					// 随机生成
					String PREFIX = "--";
					String LINE_END = "\r\n";
					String CONTENT_TYPE = "multipart/form-data"; // 内容类型
					URL uril=new URL("http://203.0.113.10:9000/uds/upload");
					HttpURLConnection conn = (HttpURLConnection) uril
							.openConnection();
					conn.setReadTimeout(5 * 1000);
					conn.setDoOutput(true);// 允许输出
					conn.setRequestMethod("POST");
					conn.setRequestProperty("connection", "keep-alive");
					conn.setRequestProperty("Charsert", "UTF-8");
					conn.setRequestProperty("Content-Type", CONTENT_TYPE
							+ ";boundary=" + BOUNDARY);
					StringBuilder paramSb = new StringBuilder();
					for (Map.Entry<String, String> entry : params.entrySet()) {
						paramSb.append(PREFIX);
						paramSb.append(BOUNDARY);
						paramSb.append(LINE_END);
						paramSb.append("Content-Disposition: form-data; name=\""
								+ entry.getKey() + "\"" + LINE_END);
						paramSb.append("Content-Type: text/plain; charset="
								+ "UTF-8" + LINE_END);
						paramSb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
						paramSb.append(LINE_END);
						paramSb.append(entry.getValue());
						paramSb.append(LINE_END);
					}
					DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
					outStream.write(paramSb.toString().getBytes());
					if (files != null) {
						// Every file is sent under the field name file, with its map key as the
						// filename. The content is copied in 1024-byte chunks, and a CRLF then
						// ends the part.
						for (Map.Entry<String, File> file : files.entrySet()) {
							StringBuilder sb1 = new StringBuilder();
							sb1.append(PREFIX);
							sb1.append(BOUNDARY);
							sb1.append(LINE_END);
							sb1.append("Content-Disposition: form-data; name=\""
									+ "file"
									+ "\"; filename=\""
									+ file.getKey()
									+ "\"" + LINE_END);
							sb1.append("Content-Type: application/octet-stream; charset="
									+ "UTF-8" + LINE_END);
							sb1.append(LINE_END);
							outStream.write(sb1.toString().getBytes());
							InputStream is = new FileInputStream(file.getValue());
							byte[] buffer = new byte[1024];
							int len = 0;
							while ((len = is.read(buffer)) != -1) {
								outStream.write(buffer, 0, len);
							}
							is.close();
							outStream.write(LINE_END.getBytes());
						}
					}
					// The closing delimiter --BOUNDARY--, followed by CRLF, ends the multipart
					// body and must come after all parts.
					byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
					outStream.write(end_data);
					outStream.flush();
					// getResponseCode completes the request. The body is read only on 200, one
					// byte per char; otherwise sb stays empty.
					int res = conn.getResponseCode();
					InputStream in = conn.getInputStream();
					if (res == 200) {
						int ch;
						while ((ch = in.read()) != -1) {
							sb.append((char)ch);
						}
					}
					outStream.close();
					conn.disconnect();
				} catch (Exception e) {
				   e.printStackTrace();
					sb.setLength(0);
				}
				// 回到主线程交付上传结果
				Observable.just(sb.toString())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Consumer<String>() {
							@Override
							public void accept(String type) {

								// Runs on the main thread because of observeOn. It reads sb again
								// instead of using the emitted value, which holds the same text
								// because the worker has finished writing.
								uploadHeadCallBack.onUploadResult(sb.toString());
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) {
							}
						});
			}
		}).start();
	}

	/**
	 * Posts the toast to the main looper so catch blocks running on a worker thread can show it;
	 * the context is held until the post runs.
	 */
	private static void showToast(final Context context, final String text) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}


	}
