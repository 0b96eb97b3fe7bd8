/*
 * Animates a float toward a target over a fixed duration using wall-clock time, and also offers
 * stateless time-based oscillators. setTarget restarts the timer from the value currently shown,
 * so a change mid-animation continues without a jump. get computes the eased position fresh on
 * each call, and the first setTarget snaps instead of animating.
 */
package com.prirefen.util;

public class AnimationUtil {
    
    private float currentValue;
    private float targetValue;
    private long lastUpdateTime;
    private final float durationMs;
    
    /**
     * The first target is applied instantly, so the initial reading does not animate from the
     * constructor's value.
     */
    private boolean firstValue = true;
    
    public AnimationUtil(float initialValue, float durationMs) {
        this.currentValue = initialValue;
        this.targetValue = initialValue;
        this.lastUpdateTime = System.currentTimeMillis();
        this.durationMs = durationMs;
    }
    
    public void setTarget(float target) {
        if (this.firstValue) {
            this.firstValue = false;
            this.currentValue = target;
            this.targetValue = target;
            this.lastUpdateTime = System.currentTimeMillis();
            return;
        }
        if (target != this.targetValue) {
            // Freezing the in-progress value before resetting the clock makes a new target start
            // from what is on screen; repeating the same target skips this, so per-frame calls do
            // not restart the animation.
            this.currentValue = get();
            this.targetValue = target;
            this.lastUpdateTime = System.currentTimeMillis();
        }
    }
    
    public float get() {
        long now = System.currentTimeMillis();
        float elapsed = now - this.lastUpdateTime;

        // Returning the exact target here also keeps t from exceeding 1.
        if (elapsed >= this.durationMs) {
            return this.targetValue;
        }
        
        // Smooth ease-out curve for rolling numbers
        float t = elapsed / this.durationMs;
        // Example: at half the duration t=0.5 becomes 0.75, so three quarters of the change is
        // already covered.
        t = 1.0f - (1.0f - t) * (1.0f - t); // Quadratic easing
        
        return this.currentValue + (this.targetValue - this.currentValue) * t;
    }
    
    public boolean isAnimating() {
        return (System.currentTimeMillis() - this.lastUpdateTime) < this.durationMs;
    }
    
    // This method creates a pulsing animation
    public static float pulse(float speedMultiplier) {
        // The output swings between 0 and 1 with a period of about 3142 ms at speed 1; doubling
        // the speed halves the period.
        return (float)(0.5 + 0.5 * Math.sin(System.currentTimeMillis() / (500.0 / speedMultiplier)));
    }
    
    // This method is used for the shimmering color effect
    public static float shimmer() {
        // Divide current time by a fixed value to create a clean oscillation
        return (float)(0.6 + 0.4 * Math.sin(System.currentTimeMillis() / 318.0));
    }
}
