package `fun`.harshit.leetcodecompanion.ambient

import android.content.Context
import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build

// tracks the hinge angle sensor while at least one caller has started it
object FoldTracker : SensorEventListener {

    /**
     * written on the sensor callback thread and read without the lock.
     */
    @Volatile private var hinge: Float? = null
    private var users = 0
    private var sm: SensorManager? = null
    private var foldable = false

    // null = not measured (older OS, no hinge sensor, or not started)
    fun hingeAngle(): Float? = hinge

    @Synchronized
    fun start(c: Context) {
        // reference counted; only the first caller registers, later calls just count.
        if (users++ > 0) return
        foldable = c.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")
        sm = c.getSystemService(SensorManager::class.java)
        val s = if (Build.VERSION.SDK_INT >= 30) {
            sm?.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)
        } else null
        // a failed registration is ignored; the angle stays null and state falls back to screen
        // width.
        runCatching { if (s != null) sm?.registerListener(this, s, SensorManager.SENSOR_DELAY_NORMAL) }
    }

    @Synchronized
    fun stop() {
        // extra stop calls cannot drive the count negative.
        if (users == 0) return
        if (--users == 0) {
            runCatching { sm?.unregisterListener(this) }
            // clears the last angle so a later start never reports a stale posture.
            hinge = null
        }
    }

    /**
     * an empty values array records null.
     */
    override fun onSensorChanged(e: SensorEvent) { hinge = e.values.getOrNull(0) }
    override fun onAccuracyChanged(s: Sensor, a: Int) {}

    // resolves the current posture from the hinge sensor and the screen width
    fun state(c: Context): FoldState =
        FoldState.from(foldable || c.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle"),
            hinge, Resources.getSystem().configuration.smallestScreenWidthDp)
}
