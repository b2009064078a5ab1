/*
 * Backs a calendar grid of Dates. Each cell shows its day of the month. Days before today or after
 * the last day of the month given to the constructor are grey, and the rest are black. Today's
 * cell reads 今 in place of its number, and a null item shows as a blank cell.
 */
package net.welbelix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.adapter.ArrayWapperAdapter;
import base.util.DateUtil;

import cn.njzx.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateSelectAdapter extends ArrayWapperAdapter<Date> {

    /**
     * Formats dates as year/month/day, so comparing two formatted strings ignores the time of day.
     */
    private SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy/MM/dd");
    private int selectBegin = -1;
    private int selectEnd = -1;
    /**
     * Read once, when the adapter is built, and not refreshed afterwards.
     */
    private Date currentDay = DateUtil.getCurrentDay();
    private Date lastDay;
    public DateSelectAdapter(Context context, List<Date> objects,int currentYear,int currentMonth) {
        super(context, objects);
        // Upper bound for black text, worked out from the year and month passed to the
        // constructor.
        this.lastDay = DateUtil.getLastDayOfMonth(currentYear,currentMonth);
    }

    @SuppressLint("DefaultLocale")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell inflates the layout and keeps its holder in the untagged slot; a recycled
        // cell reuses that holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.date_list_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (getItem(position) != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(getItem(position));

            viewHolder.title.setText(c.get(Calendar.DAY_OF_MONTH) + "");

            // Stores the position under the R.id.title key, which is separate from the untagged
            // slot that holds the ViewHolder.
            convertView.setTag(R.id.title, position);
            // Both tests are strict, so a date equal to currentDay or to lastDay stays black.
            if (c.getTime().before(currentDay) || c.getTime().after(lastDay)) {
                viewHolder.title.setTextColor(Color.GRAY);
            } else {
                viewHolder.title.setTextColor(Color.BLACK);
            }
            // Compares formatted strings because the item and new Date() can differ in time of
            // day; a match replaces the day number set above.
            if (dateFormate.format(getItem(position)).equals(dateFormate.format(new Date()))) {
                viewHolder.title.setText("今");
            }
        } else {
            viewHolder.title.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView title;
        public TextView comment;

    }
}
