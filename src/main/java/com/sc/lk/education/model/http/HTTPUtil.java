/*
 * Sends data to servers in three ways: a multipart file upload over HttpURLConnection that runs on
 * its own thread and reports back on the main thread, and two Apache HttpClient POST methods that
 * block the caller, one form-encoded and one with a raw string body. The POST methods first check
 * for an active network, use 15-second connect and socket timeouts, and turn failures into a null
 * return plus a toast. showToast lets those failure paths report from any thread by posting to the
 * main looper, and getDatePoor formats elapsed time for the log lines.
 */
package com.sc.lk.education.model.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.sc.lk.education.inface.OnUploadHeadCallBack;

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
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * @Description 用于网络访问的类
 */
public class HTTPUtil {
	private static final String TAG = "HTTPUtil";
	public static int count=0;
	public static LinkedBlockingDeque<Object> link =new LinkedBlockingDeque<>();

	/**
	 * Uploads on a new thread and returns at once. The callback gets the reply, or an empty
	 * string when the request throws.
	 */
	public static void upFile(final Map<String, String> header, Map<String, File> files, Context context, final OnUploadHeadCallBack uploadHeadCallBack) throws IOException {
		// Shared by the worker thread and the callback; it holds the reply text, or is cleared to
		// empty on any exception.
		final StringBuilder result = new StringBuilder();
		final String end = "\r\n";
		final String twoHyphens = "--";
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A random UUID serves as the multipart boundary, so it is unlikely to appear
					// inside field values or file bytes.
					String TIME = UUID.randomUUID().toString();
					String PREFIX = twoHyphens;
					String BOUNDARY = TIME;
					URL url = new URL("http://upload.example/uds/upload"); // URL
					HttpURLConnection connHttps = (HttpURLConnection) url.openConnection(); // 打开连接
					// Only the read timeout is set; a response slower than 5000 ms throws, and the
					// callback then gets an empty result.
					connHttps.setReadTimeout(5000);
					connHttps.setDoOutput(true);
					connHttps.setRequestMethod("POST");
					connHttps.setRequestProperty("connection", "keep-alive");
					connHttps.setRequestProperty("Charsert", "UTF-8");
					connHttps.setRequestProperty("Content-Type", "multipart/form-data" + ";" + "boundary=" + BOUNDARY);

					StringBuilder sb = new StringBuilder();
					//上传的表单参数部分
					for (Map.Entry<String, String> entry : header.entrySet()) {
						sb.append(PREFIX);
						sb.append(BOUNDARY);
						sb.append(end);
						sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + end);

						sb.append("Content-Type: text/plain; charset=" + "UTF-8" + end);
						sb.append("Content-Transfer-Encoding: 8bit" + end);
						sb.append(end);
						sb.append(entry.getValue());
						sb.append(end);
					}
					// Opening the output stream starts the request body; form fields go first,
					// then each file when files is non-null, then the closing marker.
					DataOutputStream outStream = new DataOutputStream(connHttps.getOutputStream());
					outStream.write(sb.toString().getBytes());// 发送表单字段数据

					//上传的文件部分
					if (files != null)
						for (Map.Entry<String, File> file : files.entrySet()) {
							StringBuilder sb1 = new StringBuilder();
							sb1.append(PREFIX);
							sb1.append(BOUNDARY);
							sb1.append(end);
							// Every file part uses the form name "file", and the map key becomes
							// the filename the server receives.
							sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getKey() + "\"" + end);
							sb1.append("Content-Type: application/octet-stream; charset=" + "UTF-8" + end);
							sb1.append(end);
							outStream.write(sb1.toString().getBytes());
							InputStream is = new FileInputStream(file.getValue());
							byte[] buffer = new byte[1024];
							int len = 0;
							// Copies the file in 1024-byte chunks, so the whole file is never held
							// in memory.
							while ((len = is.read(buffer)) != -1) {
								outStream.write(buffer, 0, len);
							}
							is.close();
							// The CRLF ends this part before the next boundary or the closing
							// marker.
							outStream.write("\r\n".getBytes());
						}

					//请求结束标志
					byte[] end_data = (PREFIX + BOUNDARY + PREFIX + end).getBytes();// 数据结束标志
					// The closing marker is the boundary with "--" on both sides, "--<uuid>--"
					// plus CRLF, which tells the server that no more parts follow.
					outStream.write(end_data);
					outStream.flush();
					//得到响应码
					int res = connHttps.getResponseCode();
					// HttpURLConnection throws here for status 400 and above. That lands in the
					// catch, which passes an empty result to the callback.
					InputStream in = connHttps.getInputStream();
					// For any code below 400 other than 200 the body is not read, so the callback
					// receives an empty string, just as it does on failure.
					if (res == 200) {
						int ch;
						while ((ch = in.read()) != -1) {
							// Each byte is cast straight to a char, so the reply is built one byte
							// per character.
							result.append((char) ch);
						}
					}
					outStream.close();
					connHttps.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
					// Clearing here means a partly read reply never reaches the callback.
					result.setLength(0);
				}
				// 将上传结果在主线程回调
				Observable.just(result.toString())
						// 指定被观察者所在线程(IO线程) 即 被观察者被观察的地方
						.subscribeOn(Schedulers.io())
						// 指定观察者所在线程(Android主线程) 即 观察者处理数据的地方
						.observeOn(AndroidSchedulers.mainThread())
						// 最后进行订阅
						.subscribe(new Consumer<String>() {
							// 处理结果
							@Override
							public void accept(String s) {
								uploadHeadCallBack.uploadHeadCallBackResult(result.toString());
							}

							// 处理onError事件
						}, new Consumer<Throwable>() {
							@Override
							public void accept(Throwable e) {
							}
						});
			}

		}).start();

	}


	/**
 * @param params
 * @param url
 * @return String
 * @throws UnsupportedEncodingException 
 * @Description 用于提交Post请求数据
 */
public static String httpost(Context context,
								 String url, List<NameValuePair> params) throws UnsupportedEncodingException {
	Date start = new Date();
	String response = null;
	// Without an active network the method toasts on the calling thread and returns null without
	// sending anything.
	ConnectivityManager conn=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
	if(conn==null||conn.getActiveNetworkInfo()==null) {
		Toast.makeText(context, "网络未连接。", Toast.LENGTH_SHORT).show();
		return null;
	}
		HttpPost httpPost = new HttpPost(url);
		// Form-encodes the pairs as UTF-8; this sits outside the try, so an
		// UnsupportedEncodingException here reaches the caller instead of being toasted.
		httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// Connect and socket timeouts are both 15000 ms; a connect timeout shows the
			// poor-network toast.
			httpClient.getParams().setParameter("http.connection.timeout",
					15000);
			httpClient.getParams().setParameter("http.socket.timeout", 15000);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Only status 200 yields a body; any other status is logged and null is returned, the
			// same as after an exception.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				response = EntityUtils.toString(httpResponse.getEntity());
			} else {
				Log.e("httpost_err", httpResponse.getStatusLine().toString());
			}
		} catch (ClientProtocolException e) {
			showToast(context, "登录失败，请联系管理人员。");
		} catch (UnsupportedEncodingException e) {
			showToast(context, "登录失败，请联系管理人员。");
		} catch (ConnectTimeoutException e) {
			showToast(context, "网络不太好~");
		} catch (Exception e) {
			showToast(context, "系统异常H"+e.getMessage());
		}
	return response;
}

	/**
	 * @param params
	 * @Description 用于提交Post请求数据
	 */
	public static String httpost(Context context, String url, String params) throws UnsupportedEncodingException {

		Date start = new Date();
		Log.e("HTTPUtil", "http = URL:" + url + " start");
		String response = null;
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn == null || conn.getActiveNetworkInfo() == null) {
			Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
			return null;
		}
		HttpPost httpPost = new HttpPost(url);
		// Sends params as a raw UTF-8 string entity, such as JSON text, instead of form pairs.
		httpPost.setEntity(new StringEntity(params, "UTF-8"));
		try {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter("http.connection.timeout",
					15000);
			httpClient.getParams().setParameter("http.socket.timeout", 15000);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				response = EntityUtils.toString(httpResponse.getEntity());
			} else {
				// Unlike the form variant, a non-200 reply body is also returned, so a null here
				// means no reply was read at all.
				response = EntityUtils.toString(httpResponse.getEntity());
				Log.e("", response);
			}
		} catch (ClientProtocolException e) {
			showToast(context, "登录失败，请联系管理人员。");
			Log.e("http", e.getMessage());
		} catch (UnsupportedEncodingException e) {
			showToast(context, "登录失败，请联系管理人员。");
			Log.e("http", e.getMessage());
		} catch (ConnectTimeoutException e) {
			showToast(context, "网络不太好~");
		} catch (Exception e) {
			e.printStackTrace();
			showToast(context, "系统异常H" + e.getMessage());
		}
		// Logs the URL, the seconds from getDatePoor and the reply length, with 0 when nothing was
		// returned.
		Date end = new Date();
		if (response != null) {
			Log.e("HTTPUtil", "http = URL:" + url + "  SEC:" + getDatePoor(start, end) + "  LENG:" + response.length());
		} else {
			Log.e("HTTPUtil", "http = URL:" + url + "  SEC:" + getDatePoor(start, end) + "  LENG:0");
		}
		return response;
	}


	/**
	 * Subtracts the second date from the first in milliseconds, divides by 1000 and keeps the
	 * remainder mod 60, so only the seconds within the last minute remain. For a first date 130500
	 * ms after the second: 130500 / 1000 = 130, 130 % 60 = 10, giving "10秒". When the first date
	 * is earlier, Java's % keeps the sign and the result is negative.
	 */
	public static String getDatePoor(Date endDate, Date nowDate) {

		long diff = endDate.getTime() - nowDate.getTime();
		long sec = diff / 1000 % 60;
		return sec + "秒";
	}

	private static void showToast(final Context context, final String text) {
		// Posting to the main looper lets the catch blocks toast even when httpost runs off the
		// main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
