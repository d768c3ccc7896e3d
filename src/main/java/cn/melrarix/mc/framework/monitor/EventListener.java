/*
 * Receives an event name and integer status broadcast by Cache.
 */
package cn.melrarix.mc.framework.monitor;

public interface EventListener {
    void onMessageNotification(String event,int status);
}
