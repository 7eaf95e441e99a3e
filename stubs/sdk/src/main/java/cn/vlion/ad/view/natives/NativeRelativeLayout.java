// Stands in for VLion's ad container: a RelativeLayout that keeps the last touch for click reports.
package cn.vlion.ad.view.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NativeRelativeLayout extends RelativeLayout {
    private MotionEvent lastTouch;

    public NativeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        lastTouch = MotionEvent.obtain(event);
        return super.dispatchTouchEvent(event);
    }

    public MotionEvent getMonitorEvent() {
        return lastTouch;
    }
}
