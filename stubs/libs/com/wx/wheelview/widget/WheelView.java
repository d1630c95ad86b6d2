// Stand-in for the WheelView library (not the library itself): a plain scrolling
// list of the items' toString() in which one item is selected and highlighted.
package com.wx.wheelview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends ListView {

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final int SELECTED_BACKGROUND = 0xFF1E88E5;

    private final List<T> items = new ArrayList<T>();
    private final Rows rows = new Rows();
    private int currentPosition = -1;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdapter(rows);
        // A row becomes selected when it is tapped, not when it is scrolled to the centre as in
        // the library's wheel, so scrolling alone never changes the selected item or calls the
        // listener.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
            }
        });
    }

    /** Shows the items and selects the first one without notifying the listener. */
    public void setWheelData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        currentPosition = items.isEmpty() ? -1 : 0;
        rows.notifyDataSetChanged();
        if (currentPosition == 0) {
            super.setSelection(0);
        }
    }

    public T getSelectionItem() {
        return currentPosition >= 0 && currentPosition < items.size() ? items.get(currentPosition) : null;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Selects, highlights and scrolls to the item, then notifies the listener. */
    @Override
    public void setSelection(int position) {
        // The ListView constructor may get here before this class's fields exist.
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        currentPosition = position;
        rows.notifyDataSetChanged();
        super.setSelection(position);
        if (listener != null) {
            listener.onItemSelected(position, items.get(position));
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    private class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row;
            if (convertView instanceof TextView) {
                row = (TextView) convertView;
            } else {
                row = new TextView(parent.getContext());
                int pad = Math.round(10 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Keeps the theme's text colour for rows that are not selected.
                row.setTag(row.getTextColors());
            }
            Object item = items.get(position);
            row.setText(item != null ? item.toString() : "");
            if (position == currentPosition) {
                row.setBackgroundColor(SELECTED_BACKGROUND);
                row.setTextColor(Color.WHITE);
                row.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                row.setBackgroundColor(Color.TRANSPARENT);
                row.setTextColor((ColorStateList) row.getTag());
                row.setTypeface(Typeface.DEFAULT);
            }
            return row;
        }
    }
}
