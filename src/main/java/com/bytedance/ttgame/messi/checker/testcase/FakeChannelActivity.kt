/*
 * Stands in for a channel SDK screen: it shows the fake_channel layout and, one second later,
 * returns RESULT_OK with an empty Intent to its caller and finishes.
 */
package com.bytedance.ttgame.messi.checker.testcase

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.bytedance.ttgame.messi.checker.CheckerRealChannel
import com.bytedance.ttgame.messi.checker.R

class FakeChannelActivity: Activity() {

    /**
     * Created during construction on the main thread, so the delayed finish runs there too.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(CheckerRealChannel.T, "FakeChannelActivity onCreate")
        setContentView(R.layout.fake_channel)
        simulateChannelSdk()
    }

    private fun simulateChannelSdk() {
        handler.postDelayed({
            setResult(RESULT_OK, Intent())
            finish()
        }, 1000)

    }
}
