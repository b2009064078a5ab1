/*
 * Full-width dialog that pages through pictures: each address becomes an AutoLoadImageView page in
 * a ViewPager, and two labels show the current page number and the total. The dialog registers
 * itself as the pager's page-change listener, and only page selection updates the display.
 */
package gartaro;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import base.adapter.ViewPagerAdapter;

import cn.njzx.app.R;

import java.util.ArrayList;
import java.util.List;

/**  
* 图片查看对话框
*/
public class PicLookDialog extends Dialog implements ViewPager.OnPageChangeListener  { 

    Context context; 
    /**
     * Read once in initView during onCreate, so the list must be set and non-null before the
     * dialog is first shown; pages are not rebuilt if it changes later.
     */
    private List<String> picAddress;
    
    
    private ViewPager pic_viewpage;
	private List<View> lsView = new ArrayList<View>();
	private TextView picview_curpage,picview_totalpage;
	
	private int currIndex = 0;//当前页卡编号 
	
	private SharedPreferences sharedata;
	
    
    
    public PicLookDialog(Context context,List<String> picAddress) { 
        super(context); 
        this.context = context; 
        this.picAddress=picAddress;
    } 
    			
    WindowManager.LayoutParams p;
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState); 
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Dialog标题栏 
        this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
        this.setContentView(R.layout.picview_layout); 
		
        
 		DisplayMetrics dm = new DisplayMetrics();
    	this.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Width comes from the display metrics, so the dialog spans the whole screen whatever the
		// theme's default width.
		int width = dm.widthPixels;
		p = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		
		p.width = width; // 宽度设置为屏幕宽度
		p.height = WindowManager.LayoutParams.WRAP_CONTENT; // 对话框的高度
		this.getWindow().setAttributes(p); // 设置生效
		
		sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        initView();
        
    } 
    
    private void initView(){
  		pic_viewpage = (ViewPager) findViewById(R.id.pic_viewpage);
  		picview_curpage=(TextView)findViewById(R.id.picview_curpage);
  		picview_totalpage=(TextView)findViewById(R.id.picview_totalpage);

  		// One full-size page per address, loading its picture, so an empty list gives no pages.
  		for(String address:picAddress){
	  		AutoLoadImageView picture=new AutoLoadImageView(context);
  			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
  			picture.setLayoutParams(lp);
  			picture.load(address);
  			lsView.add(picture);
  		}
  		// The total is the address count, while the current-page label is only written when a page
  		// gets selected.
  		picview_totalpage.setText(String.valueOf(picAddress.size()));
  		pic_viewpage.setAdapter(new ViewPagerAdapter(lsView));
  		pic_viewpage.setOnPageChangeListener(this);
  		
    }

	@Override
	public void onPageSelected(int position) {
		currIndex = position;
		// Pager positions start at 0, so the label is 1-based: selecting position 2 shows 3.
		picview_curpage.setText(String.valueOf(position + 1));
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	
		
	}
    
}
