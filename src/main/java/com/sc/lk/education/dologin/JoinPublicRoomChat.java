/*
 * Keeps one long-lived socket to the chat server, read line by line on a background thread, and a
 * one-shot socket per outgoing message in writerMsg. joinPublicRoom starts the reader thread; when
 * the stream ends or fails while isclientReset is set, singleH receives message 1 after a delay,
 * closes the old socket and calls joinPublicRoom again. Destory clears isclientReset so a closed
 * connection is not retried. socket, runFlag, isclientReset and failCount are shared between the
 * caller's thread, the reader thread and the handler.
 */
package com.sc.lk.education.dologin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.sc.lk.education.App;
import com.sc.lk.education.db.user.utils.UserInfoManager;
import com.sc.lk.education.utils.SystemUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class JoinPublicRoomChat {
	
	protected static final String TAG = "JoinPublicRoomChat";
	/**
	 * Random per instance; any received JSON whose "content" differs from it makes the reader send
	 * message 1 to the App handler.
	 */
	private String message = UUID.randomUUID().toString();
	private Socket socket;
	/**
	 * The read loop continues only while this is true, and it is checked after each line arrives.
	 */
	protected boolean runFlag = false;
	private Thread thread;
	/**
	 * Set by joinPublicRoom; when true, a dropped or failed connection schedules a reconnect
	 * through singleH.
	 */
	private boolean isclientReset = false;

	public void Destory(){
		try {
			// Clearing this first means the exception raised in the blocked reader by closing the
			// socket does not queue a reconnect.
			isclientReset = false;
			runFlag = true;
			if (null != socket && !socket.isClosed()) {
				socket.close();
				socket = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


    public static JoinPublicRoomChat mPublicChat; 
    public static JoinPublicRoomChat getJoinPublicRoomChat(){
    	if(mPublicChat == null){
    		mPublicChat = new JoinPublicRoomChat();
    	}
    	return mPublicChat;
    }


	/**
	 * Reset to 0 each time a socket connects; in joinPublicRoom's outer catch a count above 2
	 * raises the retry delay from 500 ms to 5000 ms.
	 */
	int failCount = 0;
  public String userId = "";
	public Handler singleH = new Handler()
    {
    	@Override
		public void handleMessage(Message msg)
    	{
    		switch (msg.what) {
    		case 1:
	    		try {
	    			// Stops the previous read loop once its next line arrives.
	    			if(thread != null && thread.isAlive()){
	    				runFlag = false;
					}
	    			if (socket != null && !socket.isClosed()) {
	    				socket.close();
						// Nulling is required: the new thread's run() returns at once if socket is
						// still non-null.
						socket = null;
	    			}
				} catch (Exception e) {
					e.printStackTrace();
				}
	    		failCount ++;
	    		joinPublicRoom(userId);

	    		break;
    		}
    	}
    };



	/**
	 * 加入房间
	 * @param strUserId--用户ID
	 */
    public void joinPublicRoom(String strUserId){
    	Log.e(TAG, "房间id:"+strUserId);
		// The passed id is only logged; the room id used and stored for handler retries is "888".
		String public_id = "888";//默认值
    	Log.e(TAG, "房间id:"+public_id);
    	// Cancels any pending retry so only one reconnect is queued at a time.
    	singleH.removeCallbacksAndMessages(null);
		isclientReset = true;
		runFlag = true;
		userId = public_id;
    	try {
    		thread = new Thread() {
			@Override
			public void run() {
			if(socket != null){
				return;
			}
			try {
			String serverip = UserInfoManager.getInstance().queryChatService();//ip:port
			Log.e(TAG, "聊天服务器地址：" + serverip);
			String host = "";
			String port = "";
			// With an empty address, host and port stay "", Integer.parseInt("") throws, and the
			// catch retries after 500 ms while isclientReset is set.
			if (!TextUtils.isEmpty(serverip)){
				String[] ipport = serverip.split(":");
				host = ipport[0];
				port = ipport[1];
			}
			socket = new Socket(host, Integer.parseInt(port));
			OutputStream out = socket.getOutputStream();  
		    failCount = 0;
			PrintWriter pw = new PrintWriter(out);  
			
			InputStream in = socket.getInputStream();  
			BufferedReader br = new BufferedReader(  
                    new InputStreamReader(in));//接收服务器端的信息  
            String info = "";
            int testNum = 0;
            // readLine runs before runFlag is checked, so one more line is consumed after the flag
            // is cleared.
            while ((info = br.readLine()) != null && runFlag){
            	Log.e(TAG, "info="+info.toString());
            	if(info.equals("*5")){
            		testNum = 0;
            	}
            	//以*5开头的消息，第10行为消息内容
            	if(testNum == 10){
            		Log.e("my-msg", "1:"+info.toString());
            		if(!"keepAlive".equals(info.toString())){
            			Log.e("my-msg", "2:"+info.toString());
            			JSONObject mysNum = null;
            			try {
            				mysNum = new JSONObject(info);
						} catch (Exception e) {
							// 非JSON内容忽略
						}
            			// A JSON body without "content" makes get throw; the outer catch then
            			// schedules a reconnect if isclientReset is set.
            			if(mysNum != null && !message.equals(mysNum.get("content"))){
	            			Log.e(TAG, "我要退出了！");
	            			Log.e("my-msg", "3:"+info.toString());
	            			isclientReset = false;
            				App.getInstance().handler.sendEmptyMessage(1);
            			}
            		}
            	}
            	testNum++;
            }
            // A null line means the server closed the stream, which triggers a reconnect only if
            // no exit was requested.
            if (info == null && isclientReset) {
            	singleH.sendEmptyMessageDelayed(1, 500);
            }
            
			} catch (Exception e) {
				Log.e(TAG, "报错-异常001--收到房间的消息eee="+e.toString());
				if(isclientReset){
					singleH.sendEmptyMessageDelayed(1, 500);
				}
				e.printStackTrace();
			}
		}
	};
	thread.start();
    	} 
    	catch (Exception e) {
			Log.e(TAG, "报错-异常002："+e.toString());
    		e.printStackTrace();
			// This catch sees only failures creating or starting the thread; connection errors are
			// handled inside run().
			if (SystemUtil.isNetworkConnected()){
				singleH.sendEmptyMessageDelayed(1,failCount > 2 ? 5000: 500);
			}else {
				singleH.sendEmptyMessageDelayed(1, 10000);
			}
    	}
    
    }
    
    
    
    

    /**
     * Opens a new connection per call, writes one framed message and closes without reading a
     * reply; any failure is logged and not retried.
     */
    public void writerMsg(String room_id,String sendUserId,
    					String send_user_role,String sendUsername,
    					String msg_type,String ztContent,
    					String gift_num,String targetUsername,
    					String targetUserId,String voice_time,
    					String prop_name,String session_id,String sendUserImg){

    	 try {
    		 String serverip = UserInfoManager.getInstance().queryChatService();//ip:port
			 String host = "";
			 String port = "";
			 if (!TextUtils.isEmpty(serverip)){
				 String[] ipport = serverip.split(":");
				 host = ipport[0];
				 port = ipport[1];
			 }
	 		 Socket socket = new Socket(host, Integer.parseInt(port));
			 OutputStream out = socket.getOutputStream();  
			 PrintWriter pw = new PrintWriter(out);  
  			 JSONObject json = new JSONObject();
 			// Optional fields are added only when non-empty, so absent values leave the key out
 			// rather than sending an empty string.
 			if(!TextUtils.isEmpty(ztContent)){
 	  			json.put("content", ztContent);
 			}
  			String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
 			json.put("msgSendTime", time);
 			json.put("typeId", msg_type);//消息类型
 			json.put("sendUsername", sendUsername);
			json.put("sendUserImg", sendUserImg);
 			json.put("uuid", session_id);
 			json.put("roomId", room_id);
 			json.put("sendUserId", sendUserId);
			if(!TextUtils.isEmpty(send_user_role)){
				json.put("sendUserRole", send_user_role);
			}
			if(!TextUtils.isEmpty(voice_time)){
 				json.put("voiceSeconds", voice_time);
			}
			if(!TextUtils.isEmpty(gift_num)){
				json.put("giftCount", gift_num);
			}
			if(!TextUtils.isEmpty(prop_name)){//动作类型
				json.put("giftName", prop_name);
			}
			if(!TextUtils.isEmpty(targetUsername)){
				json.put("reviceUsername", targetUsername);
			}
			if(!TextUtils.isEmpty(targetUserId)){
				json.put("reviceUserId", targetUserId);
			}
			Log.e(TAG, json.toString());
             //拼接命令
            String str = "*5\r\n" + "$" + "8" + "\r\n" + "publishx" + "\r\n" +
                    "$" + room_id.length() + "\r\n" +
                    room_id + "\r\n" +
                    "$" + "1" + "\r\n" +
                    "*" + "\r\n" +
                    "$" + sendUserId.length() + "\r\n" +
                    sendUserId + "\r\n" +
                    "$" + json.toString().getBytes().length + "\r\n" +
                    json.toString() + "\r\n";
            pw.write(new String(str.getBytes(),"UTF-8"));
		    pw.flush(); 
		    // Signals end of output to the server before the writer and socket are closed.
		    socket.shutdownOutput();
		    pw.close();  
		    out.close();
		    socket.close();
		    Log.e(TAG, "发送消息成功");
 		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "发送消息失败");
	}
    }
    
}
