/*
 * Receives push SDK broadcasts. For a payload broadcast it sends a receipt, keeps a running log of
 * the payload text and posts a notification whose title and body come from the payload; the
 * client-id broadcast is only logged. Every notification reuses one id, so a new one replaces the
 * previous one, and tapping it opens WelcomeActivity on tab 0.
 */
package base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.njzx.app.R;

import com.igexin.sdk.PushManager;

import java.util.Date;

import net.welbelix.activity.WelcomeActivity;

public class PushDemoReceiver extends BroadcastReceiver {


	/**
	 * Grows by every payload plus a newline; this class never clears it.
	 */
	public static StringBuilder payloadData = new StringBuilder();
	private NotificationManager notificationManager;
	  @Override
	  public void onReceive(Context context, Intent intent) {
		    Bundle bundle = intent.getExtras();
		    Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
	
		    switch (bundle.getInt("action")) {
		      case 10001 :
		        // 获取透传数据
		        byte[] payload = bundle.getByteArray("payload");
		        
		        String taskid = bundle.getString("taskid");
		        String messageid = bundle.getString("messageid");
		        // Sends the receipt for this task and message; its outcome is only printed.
		        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
		        System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
		        
		        if (payload != null) {
		          // Decoded with the platform default charset.
		          String data = new String(payload);
		          
		          Log.d("GetuiSdkDemo", "receiver payload : " + data);
		          payloadData.append(data);
		          payloadData.append("\n");
		          try{
		        	  // 标题与内容以全角逗号分隔
		        	  String[] parts = data.split("，");
		        	  // Split on the full-width comma: "A，B，C" gives title A and body B, with
		        	  // later parts dropped; text without that comma gives one part, shown as the
		        	  // body with an empty title.
		        	  if (parts.length>1) {
		        		  showNotify(context, parts[0], parts[1]);
			        	}else{
			        		showNotify(context, "", parts[0]);
			        	}
		          }catch (Exception e) {
		        	  e.printStackTrace();
		        	  showNotify(context, "", data);
				}
		        }
		        break;
		      case 10002 :
			        // 获取ClientID(CID)
			       Log.d("GetuiSdkDemo", bundle.toString());

			        break;
		 
		      default :
		        break;
		    }
		  }
	

	private void showNotify(Context context, String title , String msg){
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		@SuppressWarnings("deprecation")
		Notification notification = new Notification(R.drawable.app_icon, title,
				new Date().getTime()); 
		// 设置呼吸灯
		notification.defaults = Notification.DEFAULT_LIGHTS;
		// 点击删除
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 设置声音
		notification.defaults |= Notification.DEFAULT_SOUND;
		Intent[] intents = new Intent[1];
		Intent intent = new Intent(context, WelcomeActivity.class).putExtra("tabpos", 0);
		if (intent != null) {
			intents[0] = intent;
			// Request code 1 with FLAG_UPDATE_CURRENT reuses the same pending intent, updating its
			// extras each time.
			PendingIntent contentIntent = PendingIntent.getActivities(context, 1, intents,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			// Rebuilds the notification through a builder so that title, text and click action are
			// set on it.
			notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(title).setContentText(msg+"").setContentIntent(contentIntent).build();
			notificationManager.notify(R.drawable.app_icon, notification);
		}
	}
}
