/*
 * Detects a shake from accelerometer readings through one static instance and a shared
 * SensorManager. init must run before start, which registers that instance for accelerometer
 * events; stop unregisters it, and destroy also drops both static references. Each event may be
 * kept as a sample, then checkShake scans all kept samples for repeated sign changes on one axis,
 * calls the listener and clears the samples. onSensorChanged, checkShake and updateConfig share
 * the sample list under mLock.
 */
package com.melvenix.android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Iterator;

public class ShakeDetector implements SensorEventListener {
    private static SensorManager sensorManager;
    private ShakeListener listener;
    private static ShakeDetector instance;
    /**
     * Kept readings, each more than 200 ms after the previous one; cleared only after a shake or a
     * sensitivity change.
     */
    private ArrayList<SensorSample> samples;
    /**
     * Minimum gap between kept samples, converted to nanoseconds for SensorEvent timestamps.
     */
    private final static int SHAKE_INTERVAL_MS = 200;
    private final static int SHAKE_COUNT = 3;
    private final static float SHAKE_THRESHOLD = 2.0f;

    /**
     * An axis reading counts when it is above threshold or below -threshold.
     */
    private float threshold;
    /**
     * Crossings needed in each direction on one axis.
     */
    private int requiredCount;
    private Object mLock;

    private ShakeDetector(ShakeListener listener) {
        if (listener == null) throw new IllegalArgumentException("Shake listener must not be null");
        this.listener = listener;
        this.samples = new ArrayList<SensorSample>();
        this.mLock = new Object();
        this.threshold = SHAKE_THRESHOLD;
        this.requiredCount = SHAKE_COUNT;
    }

    /**
     * Requires init to have run first; it also drops the collected samples.
     */
    public static void setSensitivity(float threshold, int count) {
        ShakeDetector.instance.updateConfig(threshold, count);
    }

    /**
     * connect to SensorService
     */
    public static boolean init(final Context context, ShakeListener listener) {
        if (context == null) throw new IllegalArgumentException("Context must not be null");
        if (ShakeDetector.sensorManager == null)
            ShakeDetector.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A previous instance is unregistered and replaced, so start has to be called again after
        // init. The SensorManager from the first call is kept.
        if (ShakeDetector.instance != null) stop();
        instance = new ShakeDetector(listener);
        return false;
    }

    private void checkShake() {
        synchronized (mLock) {
            // triggered holds the last sign seen per axis (0 at start, then 1 or -1), and counts
            // holds per axis the number of moves into the positive and into the negative range.
            int[] triggered = {0, 0, 0};
            int[][] counts = {{0, 0}, {0, 0}, {0, 0}};
            Iterator<SensorSample> samplesIter = this.samples.iterator();
            while (samplesIter.hasNext()) {
                // Repeated readings on the same side count once; only a move to the other side
                // adds to a count.
                SensorSample sample = samplesIter.next();
                // count only direction changes per axis
                if (sample.getX() > threshold && triggered[0] < 1) {
                    triggered[0] = 1;
                    counts[0][0]++;
                }
                if (sample.getX() < -threshold && triggered[0] > -1) {
                    triggered[0] = -1;
                    counts[0][1]++;
                }
                if (sample.getY() > threshold && triggered[1] < 1) {
                    triggered[1] = 1;
                    counts[1][0]++;
                }
                if (sample.getY() < -threshold && triggered[1] > -1) {
                    triggered[1] = -1;
                    counts[1][1]++;
                }
                if (sample.getZ() > threshold && triggered[2] < 1) {
                    triggered[2] = 1;
                    counts[2][0]++;
                }
                if (sample.getZ() < -threshold && triggered[2] > -1) {
                    triggered[2] = -1;
                    counts[2][1]++;
                }
            }

            boolean shaken = false;
            for (int i = 0; i < counts.length; i++) {
                // Example with threshold 2.0 and count 3: x values 3, -3, 3, -3, 3, -3 give
                // counts[0] of {3, 3}, which is a shake; 3, 3, 3, -3 give only {1, 1}.
                if (counts[i][0] >= requiredCount && counts[i][1] >= requiredCount) shaken = true;
            }
            if (!shaken) return;
            listener.onShake();
            // Clearing makes the next shake count only from new samples.
            samples.clear();
        }
    }

    private void updateConfig(float threshold, int count) {
        this.threshold = threshold;
        this.requiredCount = count;
        synchronized (mLock) {
            this.samples.clear();
        }
    }

    public static void destroy() {
        if (ShakeDetector.instance != null) stop();
        ShakeDetector.sensorManager = null;
        ShakeDetector.instance = null;
    }


    /**
     * start listener
     */
    public static boolean start() {
        // Returns false when init has not run or destroy has cleared the state; otherwise the
        // result of registerListener.
        if (ShakeDetector.sensorManager == null || ShakeDetector.instance == null) return false;
        boolean result = ShakeDetector.sensorManager.registerListener(instance,
                ShakeDetector.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
        return result;
    }
    /**
     * stop listener
     */
    public static void stop() {
        if (ShakeDetector.sensorManager != null) {
            ShakeDetector.sensorManager.unregisterListener(instance);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorSample currentSample = new SensorSample(event.values[0], event.values[1], event.values[2],
                event.timestamp);
        synchronized (mLock) {
            if (this.samples.size() == 0) {
                this.samples.add(currentSample);
            } else {
                SensorSample lastSample = this.samples.get(this.samples.size() - 1);
                // SensorEvent timestamps are in nanoseconds, so 200 ms is 200,000,000; a reading
                // closer than that to the last kept one is dropped, though checkShake still runs.
                if (currentSample.getTimestamp() - lastSample.getTimestamp() > SHAKE_INTERVAL_MS * 1000000L) {
                    this.samples.add(currentSample);
                }
            }
        }
        checkShake();
    }

    private class SensorSample {

        /**
         * X acceleration
         */
        private final float x;

        /**
         * Y acceleration
         */
        private final float y;

        /**
         * Z acceleration
         */
        private final float z;

        /**
         * currently timestamp
         */
        private final long timestamp;

        public SensorSample(float x, float y, float z, long timestamp) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.timestamp = timestamp;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public String toString() {
            return "SensorBundle{" +
                    "mXAcc=" + x +
                    ", mYAcc=" + y +
                    ", mZAcc=" + z +
                    ", mTimestamp=" + timestamp +
                    '}';
        }
    }

    /**
     * listener's callback
     */
    public interface ShakeListener {
        void onShake();
    }
}
