/*
 * Concrete binding whose view fields all come from ActivityVideoCollectionBinding; it adds nothing
 * itself.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityVideoCollectionBindingImpl extends ActivityVideoCollectionBinding {

    public ActivityVideoCollectionBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
