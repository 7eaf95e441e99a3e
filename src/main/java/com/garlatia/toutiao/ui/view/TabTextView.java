/*
 * Text view for a tab whose tag holds the tab's name as a String. Each time selection changes, it
 * first applies the normal selected state, then on deselection resets the shown text to that tag.
 */
package com.garlatia.toutiao.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.garlatia.toutiao.R;
import com.garlatia.toutiao.utils.ResourceUtil;

public class TabTextView extends AppCompatTextView {

    public TabTextView(Context context) {
        super(context);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Any exception, such as a ClassCastException from a non-String tag, is caught and
        // ignored, so the selection still takes effect and the text is left as it was.
        try {
            String tab = (String) getTag();
            if (selected) {
                if (TextUtils.equals(ResourceUtil.INSTANCE.getString(R.string.main_tab_name_home), tab)) {
                } else if (TextUtils.equals(ResourceUtil.INSTANCE.getString(R.string.main_tab_name_video), tab)) {
                }
            } else {
                setText(tab);
            }
        } catch (Exception e) {

        }
    }
}
