/*
 * The field starts with BaseTask.address(). Saving stores the trimmed text under
 * BaseTask.KEY_ADDRESS, or removes the key when the text is blank, then closes the page.
 */
package com.garlatia.toutiao.ui.activity.other

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.garlatia.toutiao.R
import com.garlatia.toutiao.grpc.api.BaseTask
import com.garlatia.toutiao.ui.activity.base.BaseTitleActivity
import com.garlatia.toutiao.utils.ABPreferenceUtils

/** Shows the backend address every call uses and saves a new one; an empty one restores the default. */
class ServerActivity : BaseTitleActivity() {

    override fun getBodyLayoutId(): Int = R.layout.activity_server

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setTitle(getString(R.string.server_title))
        val address = bodyView.findViewById<EditText>(R.id.et_server_address)!!
        address.setText(BaseTask.address())
        bodyView.findViewById<View>(R.id.btn_server_save)!!.setOnClickListener {
            val value = address.text.toString().trim()
            // Input of only spaces is empty after trim, so it deletes the key rather than saving a
            // blank address.
            if (value.isEmpty()) ABPreferenceUtils.removeKey(BaseTask.KEY_ADDRESS)
            else ABPreferenceUtils.saveParam(BaseTask.KEY_ADDRESS, value)
            toast(getString(R.string.server_saved))
            finish()
        }
    }
}
