package com.garlatia.toutiao.bean

import com.yilan.sdk.entity.MediaInfo

/** The locally collected videos, stored as JSON by ABPreferenceUtils. */
class VideoCollectionBean(val videoData: List<MediaInfo>)
