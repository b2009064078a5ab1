/*
 * A news header slide: an image and a title over a translucent title bar, with the views bound by
 * AndroidAnnotations. setData fills them from one NewsList and returns the view, so building and
 * filling fit in one chained call.
 */
package net.welbelix.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.njzx.app.R;

import net.welbelix.table.NewsList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import gartaro.AutoLoadImageView;

@EViewGroup(R.layout.news_head_item)
public class NewsHeaderItem extends LinearLayout {

    @ViewById(R.id.avatar)
    AutoLoadImageView avatar;

    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.title_view)
    View title_view;

    public NewsHeaderItem(Context context) {
        super(context);
    }

    @AfterViews
    void afterView() {
        // An alpha of 180 out of 255 makes the title bar background partly transparent. This runs
        // after injection, when title_view has been set.
        title_view.getBackground().setAlpha(180);
    }

    public NewsHeaderItem setData(NewsList data) {
        title.setText(data.getTitle());
        avatar.load(data.getImg());
        return this;
    }

}
