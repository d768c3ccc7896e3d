/*
 * Fluent contract for an animated number view: a target as float or int, a duration, an end
 * listener and a start; five of the seven methods return the view for chaining.
 */
package cn.melrarix.mc.view.NumberBase;

public interface RiseNumberBase {

    RiseNumberTextView withNumber(float number);

    RiseNumberTextView withNumber(int number);

    RiseNumberTextView setDuration(long duration);

    void setOnEnd(RiseNumberTextView.EndListener callback);

    RiseNumberTextView startNumber(float number);

    RiseNumberTextView startNumber(int number);

    void start();
}
