package com.garlatia.toutiao.ad

/** An ad list answer of an earlier ad service; FeedsAdData can still hold one of its ads. */
class AdsRsp {
    class Ad
}
