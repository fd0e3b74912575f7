/*
 * Guards against repeated login calls with a process-wide flag that isRepeatLogin claims and a
 * main-looper countdown that clears it after repeatDuration milliseconds. The window length, and
 * whether repeats are reported as such, come from the cached config item of type 1, which is
 * loaded once when the object is first used. Each check is logged through AppLogEventUtils with
 * the time since lastLoginTime.
 */
package gsdk.impl.account.DEFAULT

import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.module.account.api.LoginLogger
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Login timing management
 */

object LoginSequenceManager {
    private const val tag: String = "LoginSequenceManager"

    private var repeatedCallOpen = false

    private var lastLoginTime = 0L

    private var isLogging = AtomicBoolean(false)

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Default window of 15 s, used only when no type 1 config item is found.
     */
    private var repeatDuration = 15 * 1000L

    init {
        loadRepeatConfig()
    }

    @JvmStatic
    fun setLastLoginTime(lastLoginTime: Long) {
        LoginSequenceManager.lastLoginTime = lastLoginTime
    }

    @JvmStatic
    fun getHandler() = handler

    /**
     * 设定是否已登录状态，不出现并发
     */
    fun tryBeginLogin(begin: Boolean): Boolean {
        LoginLogger.d(tag, "isLogging info:$isLogging")
        // Succeeds only when the flag holds the opposite of begin: true claims a free flag and
        // false releases a held one, and each returns false if the flag was already in the target
        // state.
        return isLogging.compareAndSet(!begin, begin)
    }

    fun startCountdown() {
        lastLoginTime = System.currentTimeMillis()
        handler.postDelayed(CountdownRunnable(), repeatDuration)
    }

    /**
     * Determine whether it is a repeat login
     */
    fun isRepeatLogin(): Boolean {
        LoginLogger.d(tag, "isRepeatLogin:$isLogging")
        // The first call claims the flag and is not a repeat. While the flag is held, a call
        // counts as a repeat only if the config switch is open; otherwise it still returns false
        // and leaves the flag held.
        if (tryBeginLogin(true) || isWithinRepeatWindow().not()) {
            AppLogEventUtils.interfaceRepeatedCall(
                false,
                System.currentTimeMillis() - lastLoginTime,
                repeatedCallOpen,
                repeatDuration,
                1
            )
            return false
        }

        AppLogEventUtils.interfaceRepeatedCall(
            true,
            System.currentTimeMillis() - lastLoginTime,
            repeatedCallOpen,
            repeatDuration,
            1
        )
        return true
    }

    /**
     * Check if it is within the repeat window
     */
    private fun isWithinRepeatWindow(): Boolean = repeatedCallOpen && isLogging.get()

    /**
     * Load repeated call configuration
     */
    private fun loadRepeatConfig() {
        ModuleManager.getService(ICacheService::class.java)?.let {
            val config = it.optJsonArray("gsdk_account_interface_repeated_calls_config")
            if (config != null) {
                for (index in 0 until config.length()) {
                    val configItem = config.get(index) as JSONObject?
                    val type = configItem?.optInt("type", 0)
                    if (type == 1 && configItem != null) {
                        repeatedCallOpen = configItem.optBoolean("isOpen")
                        // Only the first type 1 item is used; if it has no duration, optLong gives
                        // 0 and the countdown fires on the next main-looper pass.
                        repeatDuration = configItem.optLong("duration")
                        break
                    }
                }
            }
        }
    }

    class CountdownRunnable : Runnable {
        override fun run() {
            // Releases the flag and clears lastLoginTime so the next login is treated as a fresh
            // one.
            val result = LoginSequenceManager.tryBeginLogin(false)
            LoginSequenceManager.setLastLoginTime(0)
            LoginLogger.d(tag, "Countdown ends，result:$result")
            LoginSequenceManager.getHandler().removeCallbacks(this)
        }
    }
}
