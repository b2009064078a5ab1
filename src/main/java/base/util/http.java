/*
 * Runs HTTP requests on a shared worker pool and delivers each result back through a Handler to a
 * caller-supplied DataCallback. send pairs a BaseHandler for the callback with a BaseTask and
 * queues the task. The task chooses a GET, POST or file POST on this object's BaseProtocol, reads
 * the body as UTF-8 and posts a Message whose what code picks the callback method. The static
 * record list holds each task from submission until its run ends. showToast is a separate helper
 * that shows a long, vertically centred custom toast.
 */
package base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.njzx.app.R;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class http {
	private final static String TAG = "SilentLoadDataFromServer";
	private BaseProtocol httpProtocol;
	/**
	 * Shared by every http instance and changed from pool threads; Vector synchronizes each add
	 * and remove.
	 */
	private static List<BaseTask> record = new Vector<BaseTask>();
	/**
	 * Message codes; BaseHandler compares msg.what against these three values to choose the
	 * callback.
	 */
	private static int REQUESTRESULT = 100000000;
	private static int REQUESTRESULTFILE = 100000002;
	private static int REQUESTCONNECTTIMEOUT = 100000001;
	
	public http(){
		httpProtocol = new BaseProtocol();
	}
	
	public void send(String url,Map<String, String> post,String method,String filePath,DataCallback callBack){
		ThreadPoolManager threadPoolManager=ThreadPoolManager.getInstance();
		// The Handler is created on the calling thread, so that thread needs a Looper, and the
		// callbacks run on it.
		BaseHandler handler = new BaseHandler(callBack);
		BaseTask taskThread=new BaseTask(url,handler,post,method,filePath);
		// Added before queuing, so a pending task is already in record.
		record.add(taskThread);
		threadPoolManager.addTask(taskThread);
	}
	
	/**
	 * 自定义toast
	 * @param context 上下文
	 * @param toastMessage  需要显示的文字
	 * @param feel 未使用
	 */
	public void showToast(Context context, String toastMessage , int feel) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View toastRoot = inflater.inflate(R.layout.zxg_toast_layout, null);
		TextView message = (TextView) toastRoot.findViewById(R.id.zxg_my_toast_text);
		// set the message
		message.setText(toastMessage);
		Toast toastStart = new Toast(context);
		// set the gravity of the toast
		toastStart.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		// set the duration of the toast
		toastStart.setDuration(Toast.LENGTH_LONG);
		toastStart.setView(toastRoot);
		toastStart.show();
	}
	
	public BaseProtocol getHttp(){
		return this.httpProtocol;
	}
	
	// 请求结果回调
	public static abstract class DataCallback{
		public abstract void processData(HttpResponse response, String data);
		
		public abstract void processError(String error);
		
		public void processFile(File input){
			
		}
		
	}
	
	class BaseHandler extends Handler{
		private DataCallback callback;
		
		public BaseHandler(DataCallback callback){
			this.callback = callback;
		}
		
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == REQUESTRESULT && msg.obj != null && msg.obj instanceof DataObj){
				DataObj data = (DataObj)msg.obj;
				callback.processData(data.response, data.data);
			}
			// The error text passed on is fixed here; the string the task stores in msg.obj is not
			// read.
			if(msg.what == REQUESTCONNECTTIMEOUT ){
					callback.processError("链接超时");
			}
			// processFile does nothing unless a subclass overrides it.
			if(msg.what == REQUESTRESULTFILE && msg.obj != null){
				callback.processFile((File)msg.obj);
			}
		}
	}
 
	class BaseTask implements Runnable{
		private BaseHandler handler;
		private String url;
		private Map<String, String> postData;
		private String method;
		private String filePath;
		
		public BaseTask(String url, BaseHandler baseHandler, Map<String, String> post,String method,String filepath) {
			this.url = url;
			this.method = method;
			this.postData  = post;
			this.handler = baseHandler;
			this.filePath = filepath;
		}
		
		@Override
		public void run() {
			 HttpResponse response = null;
			 Message msg = Message.obtain();
			 try{
				// A null filePath means a plain request. Only the exact, case-sensitive "post"
				// gives a POST; any other method string gives a GET that also receives postData. A
				// null method throws, and the catch reports it as a timeout.
				if(this.filePath == null){
					if(method.equals("post")){
						response = httpProtocol.httpPost(url, postData);
					}else{
						response = httpProtocol.httpGet(url, postData);
					}
	 				MyLogger.d("baseTaskSilentLoadDataFromServer", postData == null ? "" : postData.toString());
				}else{
					response = httpProtocol.httpPostFile(url, postData,this.filePath);
	 				MyLogger.d("baseTaskSilentLoadDataFromServer", postData == null ? "" : postData.toString());
				}
				// A null response is reported exactly like a timeout.
				if(response == null){
					msg.what = REQUESTCONNECTTIMEOUT;
					msg.obj = "连接失败,请重新再试试哦";
					handler.sendMessage(msg);
					MyLogger.d(TAG,"连接超时");
				}else{
					// Reads the whole entity into memory, using UTF-8 when the response declares
					// no charset.
					String res  = EntityUtils.toString(response.getEntity(), "UTF-8");
					msg.what = REQUESTRESULT;
					msg.obj = new DataObj(response, res);
					handler.sendMessage(msg);
				}
				record.remove(this);
			}catch(Exception e){
				msg.what = REQUESTCONNECTTIMEOUT;
				msg.obj = "连接失败,请重新再试试哦";
				handler.sendMessage(msg);
				MyLogger.d(TAG,"连接超时");
				record.remove(this);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Carries the response and its decoded body together in one Message.obj.
	 */
	static class DataObj{

		public HttpResponse response;
		public String data;
		
		public DataObj(HttpResponse response, String data){
			this.response = response;
			this.data = data;
		} 
	}
}
