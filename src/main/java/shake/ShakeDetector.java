/*
 * Turns accelerometer samples into shake callbacks. start registers this detector with the sensor
 * service, and each sample whose acceleration passes the threshold counts as a peak. A second peak
 * within the window of the first fires the listener. stop unregisters it.
 */
package shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells the listener when the device is shaken: an acceleration above 2.5 g, twice within a
 * second.
 */
public final class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void onShake();
    }

    /**
     * This is about 24.5 m/s². Raw readings include gravity, so a device at rest reads about 1 g
     * and stays below it.
     */
    private static final float THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private static final long WINDOW_NS = 1_000_000_000L;

    private final SensorManager sensorManager;
    private final Listener listener;
    /**
     * Sensor timestamp, in nanoseconds, of the unpaired peak; 0 means no peak is pending.
     */
    private long lastPeak;

    public ShakeDetector(Context context, Listener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    /** False when the device has no accelerometer. */
    public boolean start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /** Stops listening; reset also forgets a first peak. */
    public void stop(boolean reset) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (reset) {
            lastPeak = 0;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Squared lengths are compared to skip a square root. A sample of (20, 10, 10) gives 600,
        // just under about 601, so it is ignored.
        if (x * x + y * y + z * z < THRESHOLD * THRESHOLD) {
            return;
        }
        // A peak 400,000,000 ns after the first pairs with it and fires. Clearing lastPeak makes a
        // third peak start a new pair.
        if (lastPeak != 0 && event.timestamp - lastPeak <= WINDOW_NS) {
            lastPeak = 0;
            listener.onShake();
        } else {
            lastPeak = event.timestamp;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
