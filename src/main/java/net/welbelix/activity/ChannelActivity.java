/*
 * Shows the user's channels and the remaining ones in two grids, and a tap on either grid moves
 * that channel to the other grid. Each move is first stored through ChannelManage.updateChannel
 * and then shown by changing the two adapters. setListener reads the grids that loadViewLayout
 * injects, so it only works after that step. Closing the screen posts a ResetTabEvent on the
 * default EventBus.
 */
package net.welbelix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import base.activity.MybaseActivity;

import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.welbelix.event.ResetTabEvent;
import net.welbelix.table.ChannelManage;

/**
 * 频道管理: tapping a channel moves it between the user's channels and the others; on closing,
 * the home tabs are rebuilt in the new order.
 */
public class ChannelActivity extends MybaseActivity {

    @ViewInject(R.id.userGridView)
    private GridView userGridView;
    @ViewInject(R.id.otherGridView)
    private GridView otherGridView;

    private ArrayAdapter<ChannelManage> userAdapter;
    private ArrayAdapter<ChannelManage> otherAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_channel);
        // Fills the @ViewInject fields; until this runs, userGridView and otherGridView are null,
        // and setListener would fail on them.
        ViewUtils.inject(this);
        setHeadText("频道管理");
        head_goback.setImageResource(R.drawable.btn_back);
    }

    @Override
    protected void setListener() {
        // Each adapter wraps the list ChannelManage returns, so remove and add below change what
        // the grids show at once.
        userAdapter = channelAdapter(ChannelManage.getUserChannel());
        otherAdapter = channelAdapter(ChannelManage.getOtherChannel());
        userGridView.setAdapter(userAdapter);
        otherGridView.setAdapter(otherAdapter);
        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The other channels have no order.
                ChannelManage channel = userAdapter.getItem(position);
                ChannelManage.updateChannel(channel, 0, 0);
                // The store is updated before the grids change; the channel goes to the end of the
                // other grid.
                userAdapter.remove(channel);
                otherAdapter.add(channel);
            }
        });
        otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An added channel goes after the last of the user's channels.
                ChannelManage channel = otherAdapter.getItem(position);
                int count = userAdapter.getCount();
                // Takes the last cell's order plus one: if the last user channel has order 7, the
                // new one gets 8; an empty grid starts at 1.
                int orderId = count == 0 ? 1 : userAdapter.getItem(count - 1).getOrderId() + 1;
                ChannelManage.updateChannel(channel, 1, orderId);
                otherAdapter.remove(channel);
                userAdapter.add(channel);
            }
        });
    }

    /**
     * One cell per channel, showing its name.
     */
    private ArrayAdapter<ChannelManage> channelAdapter(List<ChannelManage> channels) {
        // The platform's simple_list_item_1 has a TextView as its root, which is what makes the
        // cast in getView hold.
        return new ArrayAdapter<ChannelManage>(context, android.R.layout.simple_list_item_1, channels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // Shows the channel's name instead of the item's toString().
                tv.setText(getItem(position).getName());
                return tv;
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every close, whether or not any channel moved.
        EventBus.getDefault().post(new ResetTabEvent());
    }
}
