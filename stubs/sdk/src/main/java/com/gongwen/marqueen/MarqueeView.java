// Stands in for the marquee library's view: a ViewFlipper over the factory's item views.
package com.gongwen.marqueen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <E> void setMarqueeFactory(MarqueeFactory<?, E> factory) {
        removeAllViews();
        for (E item : factory.getData()) addView(factory.generateMarqueeItemView(item));
    }
}
