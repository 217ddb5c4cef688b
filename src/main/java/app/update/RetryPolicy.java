/*
 * Plain holder with a fixed 0.3 jitter ratio and mutable start, elapsed and factor fields.
 */
package app.update;

public final class RetryPolicy {
    public final double jitterRatio = 0.3;
    public long startTimeMillis;
    public long elapsedMillis;
    public double factor;
}
