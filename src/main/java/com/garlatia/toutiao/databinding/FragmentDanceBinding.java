/*
 * Binding whose only field wraps the included search bar in its own LayoutSeachBinding, so the
 * bar's red-pack row is reached as search.llRedPack.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.garlatia.toutiao.R;

public abstract class FragmentDanceBinding extends PlainBinding {

    public final LayoutSeachBinding search;

    protected FragmentDanceBinding(DataBindingComponent component, View root) {
        super(component, root);
        search = new LayoutSeachBindingImpl(component, root.findViewById(R.id.search));
    }
}
