// Stand-in for androidx.activity.result (not served here): ActivityResult, ActivityResultCallback,
// ActivityResultLauncher, ActivityResultRegistry(Owner). A launch with a synchronous answer (a permission already
// granted) calls back at once; a permission request goes to Activity.requestPermissions and its answer comes back
// through onRequestPermissionsResult; any other contract goes to startActivityForResult and comes back through
// onActivityResult (ComponentActivity hands both to dispatchResult). Under Robolectric a test answers with
// activity.onRequestPermissionsResult(...) or shadowOf(activity).receiveResult(...).
package androidx.activity.result

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ActivityResult(val resultCode: Int, val data: Intent?) {
    override fun toString() = "ActivityResult{resultCode=$resultCode, data=$data}"
}

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

abstract class ActivityResultLauncher<I> {
    abstract val contract: ActivityResultContract<I, *>
    abstract fun launch(input: I)
    abstract fun unregister()
}

interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry
}

class ActivityResultRegistry(private val activity: Activity) {
    private class Entry<O>(val contract: ActivityResultContract<*, O>, val callback: ActivityResultCallback<O>) {
        fun deliver(resultCode: Int, data: Intent?) = callback.onActivityResult(contract.parseResult(resultCode, data))
    }

    private val nextCode = AtomicInteger(0x10000)
    private val registered = ConcurrentHashMap<Int, Entry<*>>()
    /** Request codes launched and not answered yet. */
    private val pending = ConcurrentHashMap.newKeySet<Int>()

    fun <I, O> register(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        val code = nextCode.getAndIncrement()
        registered[code] = Entry(contract, callback)
        return object : ActivityResultLauncher<I>() {
            override val contract: ActivityResultContract<I, *> = contract
            override fun launch(input: I) {
                check(registered.containsKey(code)) { "Launcher was unregistered" }
                val now = contract.getSynchronousResult(activity, input)
                if (now != null) {
                    callback.onActivityResult(now.value)
                    return
                }
                val intent = contract.createIntent(activity, input)
                pending.add(code)
                try {
                    if (intent.action == ActivityResultContracts.ACTION_REQUEST_PERMISSIONS) {
                        val permissions = intent.getStringArrayExtra(ActivityResultContracts.EXTRA_PERMISSIONS) ?: emptyArray()
                        activity.requestPermissions(permissions, code)
                    } else {
                        @Suppress("DEPRECATION")
                        activity.startActivityForResult(intent, code)
                    }
                } catch (e: Exception) {
                    pending.remove(code)
                    throw e
                }
            }
            override fun unregister() {
                registered.remove(code)
                pending.remove(code)
            }
        }
    }

    /** Hands a result to the launcher that asked for [requestCode]; false if none did. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (!pending.remove(requestCode)) return false
        val entry = registered[requestCode] ?: return true
        entry.deliver(resultCode, data)
        return true
    }
}
