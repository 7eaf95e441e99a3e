/*
 * Supplies the marquee library with one view per notice: each CharSequence passed to
 * generateMarqueeItemView becomes a TextView inflated from the notice_item layout, using an
 * inflater created once in the constructor.
 */
package com.garlatia.toutiao.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.garlatia.toutiao.R;

public class NoticeMFView extends MarqueeFactory<TextView, CharSequence> {

    private LayoutInflater inflater;

    public NoticeMFView(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public TextView generateMarqueeItemView(CharSequence data) {
        TextView marqueeView = (TextView) inflater.inflate(R.layout.notice_item, null);
        marqueeView.setText(data);
        return marqueeView;
    }
}
