/*
 * Binding with no view fields; PlainBinding supplies all behaviour from the given component and
 * root.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutCommonCommentBindingImpl extends PlainBinding {

    public LayoutCommonCommentBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
