package com.garlatia.toutiao.ui.adapter.recyclerview.treeAdapter.bean

/** Element type of MineVM.itemData, which nothing fills. */
class Level2Bean
