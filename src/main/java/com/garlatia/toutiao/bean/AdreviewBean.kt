package com.garlatia.toutiao.bean

/** The "adreview" config: the red pack is hidden for these channels at this version code. */
class AdreviewBean(val channel: String? = null, val version: Int? = null)
