/*
 * Shows the license update message with agree and decline buttons. Both buttons, and back, go
 * through answer. Agreeing first saves the protocol agreement flag in the "Login" preferences.
 * Each path then posts ProtocolManageEvent type 6 with hasAgreed and finishes the screen.
 */
package com.bytedance.ttgame.module.compliance.impl.protocol.ui

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolManageEvent
import com.bytedance.ttgame.module.compliance.impl.protocol.R

import org.greenrobot.eventbus.EventBus

/**
 * The license update screen: the user agrees to the updated protocols or declines (back declines).
 * The answer is posted as event type 6.
 */
class LicenseUpdateActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // setPadding takes pixels, so this 48 margin does not scale with screen density.
        layout.setPadding(48, 48, 48, 48)
        val message = TextView(this)
        message.setText(R.string.protocol_update_message)
        layout.addView(message)
        val agreeButton = Button(this)
        agreeButton.setText(R.string.protocol_update_agree)
        agreeButton.setOnClickListener { answer(true) }
        layout.addView(agreeButton)
        val declineButton = Button(this)
        declineButton.setText(R.string.protocol_update_decline)
        declineButton.setOnClickListener { answer(false) }
        layout.addView(declineButton)
        setContentView(layout)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        answer(false)
    }

    private fun answer(agreed: Boolean) {
        if (agreed) {
            // The agreement flag the guide cleared before opening this screen.
            getSharedPreferences("Login", MODE_PRIVATE).edit().putBoolean("key_cb_agree_protocol", true).apply()
        }
        EventBus.getDefault().post(ProtocolManageEvent(6, hasAgreed = agreed))
        finish()
    }
}
