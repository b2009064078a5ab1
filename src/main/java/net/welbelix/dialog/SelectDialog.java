/*
 * Pops up a content-sized list of EntityBase items and reports the tapped item through
 * OnSelectSuccess. The constructor stores the list; onCreate sets the layout, and initView wraps
 * the list in the inner Adapter, which shows each item's getName text. A tap passes the adapter's
 * item at that position to the listener and closes the dialog. The negative button only closes it.
 */
package net.welbelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.adapter.ArrayWapperAdapter;

import cn.njzx.app.R;

import java.util.List;

import net.welbelix.table.EntityBase;

public class SelectDialog extends Dialog {
	WindowManager.LayoutParams p;
	Context context;
	private ListView message;
	Button positiveButton;
	Button negativeButton;
	private List<EntityBase> data;
	private OnSelectSuccess listener;
	/**
	 * The raw List must hold only EntityBase objects, because both the adapter and the item-click
	 * handler treat elements as that type.
	 */
	public SelectDialog(Context context,List data,OnSelectSuccess listener) {
		super(context, R.style.mydialog2);
		this.context=context;
		this.data=data;
		this.listener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题 
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.setContentView(R.layout.customer_dialog_list_layout);
		p = this.getWindow().getAttributes(); //获取对话框当前的参数值
		// Width and height both follow the content, so the dialog grows with the longest row and
		// the number of items.
		p.width=WindowManager.LayoutParams.WRAP_CONTENT; //宽度自适应
		p.height=WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
		this.getWindow().setAttributes(p); //设置生效
		initView();
	}
	
	private void initView() {
		message=(ListView) findViewById(R.id.message);
		negativeButton=(Button) findViewById(R.id.negativeButton);
		Adapter adapter = new Adapter(context, data);
		message.setAdapter(adapter);
		message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EntityBase item = (EntityBase) parent.getAdapter().getItem(position);
				// Without a listener a tap does nothing and the dialog stays open; dismissal
				// happens only after the callback has run.
				if(listener!=null){
					listener.succress(item);
					dismiss();
				}
			}
		});
		negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	
	
	}

	class Adapter extends ArrayWapperAdapter<EntityBase> {

		public Adapter(Context context, List<EntityBase> objects) {
			super(context, objects);
		}

		/**
		 * Reuses a recycled row and its tagged ViewHolder when one is given, inflating
		 * item_dialog_list only for new rows. A null name is shown as the text "null" because of
		 * the concatenation.
		 */
		@Override
		public View getView(int position, View recycledView, ViewGroup parent) {
			ViewHolder holder = null;
			View convertView=null;
			if (recycledView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_list, null);
				holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
				convertView.setTag(holder);
			} else {
				convertView = recycledView;
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvTitle.setText(getItem(position).getName() + "");
			return convertView;
		}

		class ViewHolder {
			public ImageView ivIcon;
			public TextView tvTitle;

		}
	}
	/**
	 * Receives the EntityBase object shown at the tapped position.
	 */
	public interface OnSelectSuccess {
		public void succress(EntityBase item);
	}
}
