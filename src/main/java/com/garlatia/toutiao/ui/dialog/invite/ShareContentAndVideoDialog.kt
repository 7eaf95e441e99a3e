/*
 * Opens a two-item choice dialog over the given activity. The first item shares the title, text,
 * link and image through ShareSDK's WeChat platform; the second copies the link to the clipboard.
 * Results are reported as toasts through the activity's toast method.
 */
package com.garlatia.toutiao.ui.dialog.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AlertDialog
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.garlatia.toutiao.ui.activity.base.BaseActivity

/** Shares a page (type "1") or a video (type "2"): to WeChat, or its link copied. */
class ShareContentAndVideoDialog(val activity: BaseActivity) {

    fun show(title: String?, text: String, url: String?, imgUrl: String?, type: String) {
        // Any type other than "2" gets the plain share title. In the click handler, which is the
        // list index: 0 is the WeChat item, and any other value copies.
        AlertDialog.Builder(activity)
            .setTitle(if (type == "2") "分享视频" else "分享")
            .setItems(arrayOf("微信好友", "复制链接")) { _, which ->
                if (which == 0) wechat(title, text, url, imgUrl) else copy(url)
            }
            .show()
    }

    private fun wechat(title: String?, text: String, url: String?, imgUrl: String?) {
        val params = Platform.ShareParams().apply {
            setTitle(title)
            setText(text)
            setUrl(url)
            setImageUrl(imgUrl)
        }
        ShareSDK.getPlatform(Wechat.NAME).apply {
            // The listener is set before share so this share's result reaches it; a cancel shows
            // no toast.
            setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform, action: Int, result: HashMap<String, Any>) =
                    activity.toast("分享成功")

                override fun onError(platform: Platform, action: Int, error: Throwable) = activity.toast("分享失败")

                override fun onCancel(platform: Platform, action: Int) {}
            })
            share(params)
        }
    }

    private fun copy(url: String?) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip's label is "url", and its text is the link itself, so pasting gives the
        // address.
        clipboard.setPrimaryClip(ClipData.newPlainText("url", url))
        activity.toast("链接已复制")
    }
}
