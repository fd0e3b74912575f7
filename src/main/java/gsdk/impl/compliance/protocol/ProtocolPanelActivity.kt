/*
 * Builds the whole layout in code as a vertical list: one title row per entry and a close button,
 * with a web view under them. Every title loads into that same web view, so opening another title
 * replaces the page shown. The close button and the back key both go through closeByUser, so the
 * optional close event is posted the same way for either.
 */
package gsdk.impl.compliance.protocol

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.ttgame.module.compliance.api.protocol.pojo.ProtocolInfo
import com.bytedance.ttgame.module.compliance.impl.protocol.ProtocolManageEvent
import com.bytedance.ttgame.module.compliance.impl.protocol.R

import org.greenrobot.eventbus.EventBus

/**
 * The protocol panel: lists the titles of the "protocol_info" entries, a title opens its URL in
 * the panel's page view.
 * Closed by the user (close button or back), it posts event type 4 with result code 19 when
 * "is_need_close_event" is set.
 */
class ProtocolPanelActivity : Activity() {
    private lateinit var page: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(48, 48, 48, 48)
        // A missing extra or one that is not a List casts to null, so no title rows are added and
        // only the close button and page appear.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val infos = intent.getSerializableExtra("protocol_info") as? List<ProtocolInfo>
        infos?.forEach { info ->
            val title = TextView(this)
            title.text = info.protocolTitle
            title.setPadding(0, 24, 0, 24)
            title.setOnClickListener { openUrl(info.protocolUrl) }
            list.addView(title)
        }
        val closeButton = Button(this)
        closeButton.setText(R.string.protocol_panel_close)
        closeButton.setOnClickListener { closeByUser() }
        list.addView(closeButton)
        page = WebView(this)
        // Height 0 with weight 1 lets the page take whatever height the rows and button leave.
        list.addView(page, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(list)
    }

    private fun openUrl(url: String?) {
        // A null or empty URL is only logged, and the page keeps what it was showing.
        if (url.isNullOrEmpty()) {
            ProtocolLogger.log("ProtocolPanel", "no url")
            return
        }
        page.loadUrl(url)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        closeByUser()
    }

    private fun closeByUser() {
        if (intent.getBooleanExtra("is_need_close_event", false)) {
            EventBus.getDefault().post(ProtocolManageEvent(4, ProtocolManageEvent.Result(19)))
        }
        finish()
    }
}
