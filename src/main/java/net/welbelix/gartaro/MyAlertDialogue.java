/*
 * Message dialog whose content, optional face image and width come from the constructor and are
 * applied in onCreate. The one- and two-argument constructors keep the face shown and leave
 * widthPresent null, which selects the 93% default width; tapping outside closes the dialog.
 */
package net.welbelix.gartaro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.njzx.app.R;

/**  
* 自定义提示对话框
*/
public class MyAlertDialogue extends Dialog { 
    private Button originalSoundBtn; 
    private TextView speak_progress; 
    private ImageView face;
    private TextView alert_content;
    private String content;
    private Boolean isShowFace = true;
    /**
     * A fraction of the screen width, not a percentage: 0.8 on a 1080-pixel screen gives 864.
     */
    private  Float widthPresent = null;
    Context context; 
    
    public MyAlertDialogue(Context context,String content,Boolean isShowFace,float widthPresent) { 
        super(context,R.style.mydialog); 
        this.context = context; 
        this.content = content;
        this.isShowFace = isShowFace;
        this.widthPresent = widthPresent;
    } 
    
    public MyAlertDialogue(Context context) { 
    	super(context,R.style.mydialog); 
        this.context = context; 
    }
    
    public MyAlertDialogue(Context context,String content) { 
        super(context,R.style.mydialog); 
        this.context = context; 
        this.content = content;
    } 
    
    			
    WindowManager.LayoutParams p;
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog标题栏 
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
        this.setContentView(R.layout.my_alert_dialogue);
        alert_content = (TextView) findViewById(R.id.alert_content);
        face = (ImageView) findViewById(R.id.face);
        // With the one-argument constructor content is still null here, so the text is empty.
        alert_content.setText(content);
        face.setVisibility(isShowFace ? View.VISIBLE : View.GONE);
        
		this.setCanceledOnTouchOutside(true);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		if(widthPresent != null){
			p.width = (int)(width*widthPresent); // 宽度设置为显示界面的X%
		}else{
			// The cast truncates: 0.93 of 1080 is 1004.4, giving 1004 pixels.
			p.width = (int) (width * 0.93); // 宽度设置为显示界面的93%
		}
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 对话框的高度
		// Height wraps content, so only the width is tied to the screen.
		this.getWindow().setAttributes(p); // 设置生效
    } 
    
    @Override 
    public void dismiss() { 
        super.dismiss(); 
        
    } 
    
}
