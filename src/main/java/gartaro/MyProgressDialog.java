package gartaro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.njzx.app.R;

/**  
* 自定义进度对话框
*/
public class MyProgressDialog extends Dialog  { 

    Context context; 
    private String message;
    private TextView messageView;
    
    public MyProgressDialog(Context context) { 
        // The look comes from the mydialog2 style.
        super(context,R.style.mydialog2); 
        this.context = context; 
    } 
    			
    WindowManager.LayoutParams p;
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState); 
        // Must run before setContentView, or requesting the feature fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog标题栏 
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
        this.setContentView(R.layout.myprogressbar); 
        messageView = (TextView) findViewById(R.id.message);
        setMessage(message);
		
        
		p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		
		p.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度自适应内容
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 对话框的高度
		// Keeps the window's own flags and dims what lies behind.
		p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		this.getWindow().setAttributes(p); // 设置生效
    } 
    
    
    /**
     * Shows tips beside the spinner; given before show(), it is kept until the view exists.
     */
    public void setMessage(String tips){
        message = tips;
        if (messageView != null) {
            messageView.setText(tips);
        }
    }
    
    @Override 
    public void dismiss() { 
        super.dismiss(); 
        
    } 
    
}
