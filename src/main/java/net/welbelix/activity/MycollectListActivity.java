/*
 * Lists the news items the user has saved, read from the app's local database, and opens the
 * details screen for a tapped item. The list and the database are kept in step through
 * CollectEvent on the event bus. Code 0 removes the item from both. Any other code replaces the
 * item in the list and saves or updates it in the database. An event changes neither the list nor
 * the database when the adapter is null.
 */
package net.welbelix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.Myapplication;
import base.RecyclerItemClickListener;
import base.activity.MybaseActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.slideactivity.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import net.welbelix.adapter.NewsListAdapter;
import net.welbelix.adapter.NewsTextAdapter;
import net.welbelix.event.CollectEvent;
import net.welbelix.table.NewsList;

/**
 * 我的收藏列表
 */
public class MycollectListActivity extends MybaseActivity {
    private static final String TAG = null;

    private NewsTextAdapter adapter;

    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onEventMainThread receive CollectEvent while this screen exists.
        registerEventBus();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return the newest intent rather than the one that first created
        // the activity.
        setIntent(intent);

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.represent_list);
        ViewUtils.inject(this);
        setHeadText("我的收藏");
        head_goback.setImageResource(R.drawable.btn_back);
        // No delegate is set on the refresh layout in this class.
        intRefreshLayOut(refreshLayout);
    }

    @Override
    protected void setListener() {
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new NewsTextAdapter(context, new ArrayList<>(), "");
        listView.setAdapter(adapter);
        listView.addOnItemTouchListener(new RecyclerItemClickListener(context, listView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    NewsList vo;
                    // position - 1 is used only when the attached adapter is a NewsListAdapter;
                    // otherwise the position is the index as given.
                    if (listView.getAdapter() instanceof NewsListAdapter) {
                        vo = adapter.getItem(position - 1);
                    } else {
                        vo = adapter.getItem(position);
                    }
                    if (vo != null) {
                        IntentUtils.startPreviewActivity(context, new Intent(context, NewsDetailsActivity.class).putExtra("NewsList", vo));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void initData() {
        super.initData();
        List<NewsList> lsData = null;
        try {
            // Every stored NewsList row is loaded. If the query throws, the list stays empty.
            lsData = Myapplication.getApp().getDb().findAll(NewsList.class);
            adapter.addAll(lsData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(CollectEvent event) {
        try {
            // Code 0 removes every list entry with the same id, then deletes the event's item from
            // the database. Both steps run only when the adapter exists.
            if (event.code == 0) {//取消收藏
                if (adapter != null) {
                    for (NewsList item : adapter.getmObjects()) {
                        if (item.getId().equals(event.newsList.getId())) {
                            adapter.remove(item);
                        }
                    }
                    try {
                        Myapplication.getApp().getDb().delete(event.newsList);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any other code drops an older entry with the same id before adding the event's
                // item. The list then holds one copy of it, moved to the end, and the database row
                // is saved or updated.
                if (adapter != null) {
                    for (NewsList item : adapter.getmObjects()) {
                        if (item.getId().equals(event.newsList.getId())) {
                            adapter.remove(item);
                        }
                    }
                    adapter.add(event.newsList);
                    try {
                        Myapplication.getApp().getDb().saveOrUpdate(event.newsList);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
