/*
 * Binding with no view fields; PlainBinding supplies all behaviour.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class TimerViewBindingImpl extends PlainBinding {

    public TimerViewBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
