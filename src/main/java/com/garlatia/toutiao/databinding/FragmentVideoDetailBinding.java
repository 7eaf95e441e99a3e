/*
 * Binding that exposes one view, the RecyclerView with id rv_home, found once under root at
 * construction; the field is null if the id is absent.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garlatia.toutiao.R;

public abstract class FragmentVideoDetailBinding extends PlainBinding {

    public final RecyclerView rvHome;

    protected FragmentVideoDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        rvHome = root.findViewById(R.id.rv_home);
    }
}
