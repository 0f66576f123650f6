package `fun`.harshit.core.ds

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.runtime.mutableFloatStateOf

/**
 * The single tilt sensor for the whole UI. Ref-counted via [acquire]/[release]: the first caller
 * registers the listener and the last one unregisters it. Everything else reads the smoothed
 * [rx]/[ry].
 *
 * Smoothing and normalization live in [DsTiltMath].
 */
internal object DsTiltSensor {

    val rx = mutableFloatStateOf(0f)   // smoothed x tilt
    val ry = mutableFloatStateOf(0f)   // smoothed y tilt

    /**
     * NaN marks "no neutral yet"; the first reading after registration fills both bases.
     */
    private var baseX = Float.NaN         // calibration — neutral = wherever you first hold it
    private var baseY = Float.NaN
    private var smX = 0f
    private var smY = 0f

    private var users = 0
    /**
     * Only ever raised: each acquire keeps the largest range asked for, and release never lowers
     * it.
     */
    private var maxDeg = 8f
    private var mgr: SensorManager? = null

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(e: SensorEvent) {
            // Dividing by 9.81 gives g units clamped to ±1, e.g. 4.905 → 0.5.
            val nx = (e.values[0] / 9.81f).coerceIn(-1f, 1f)
            val ny = (e.values[1] / 9.81f).coerceIn(-1f, 1f)
            if (baseX.isNaN()) {
                baseX = ny; baseY = nx   // capture neutral on first reading
            }
            // Very slow drift toward current so the zero re-centers if you settle in a new pose.
            baseX = DsTiltMath.lowPass(baseX, ny, 0.01f)
            baseY = DsTiltMath.lowPass(baseY, nx, 0.01f)
            val t = DsTiltMath.fromGravity(e.values[0], e.values[1], baseX, baseY, maxDeg)
            smX = DsTiltMath.lowPass(smX, t.x, 0.18f)
            smY = DsTiltMath.lowPass(smY, t.y, 0.18f)
            rx.floatValue = smX
            ry.floatValue = smY
        }
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    @Synchronized
    fun acquire(context: Context, maxDegrees: Float) {
        // users counts before the sensor lookup, so a device without an accelerometer still needs
        // a matching release.
        maxDeg = maxOf(maxDeg, maxDegrees)
        users++
        if (users > 1) return
        val m = context.applicationContext.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        val accel = m.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        mgr = m
        // Re-captures neutral on every fresh registration, not on later acquires.
        baseX = Float.NaN
        runCatching { m.registerListener(listener, accel, SensorManager.SENSOR_DELAY_UI) }
    }

    @Synchronized
    fun release() {
        // An extra release is ignored, so the count never goes negative.
        if (users <= 0) return
        users--
        if (users == 0) {
            runCatching { mgr?.unregisterListener(listener) }
            mgr = null
            // Readers see a level zero while nobody holds the sensor.
            rx.floatValue = 0f; ry.floatValue = 0f
            smX = 0f; smY = 0f
        }
    }
}
