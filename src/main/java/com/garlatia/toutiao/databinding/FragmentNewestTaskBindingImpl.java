/*
 * Binding with no view fields; the component and root go straight to PlainBinding, which supplies
 * everything.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class FragmentNewestTaskBindingImpl extends PlainBinding {

    public FragmentNewestTaskBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
