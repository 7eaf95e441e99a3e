package com.garlatia.toutiao.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The withdraw page's phone field. */
public class PhoneEditText extends AppCompatEditText {

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number as typed, without the spaces a user may put between digit groups. */
    public String getPhoneText() {
        return String.valueOf(getText()).replace(" ", "");
    }
}
