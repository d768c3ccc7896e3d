/*
 * Keeps a static list of weakly held listeners and broadcasts an event name and status to each
 * live one, pruning collected entries as it goes; put skips a listener whose hash code matches a
 * live entry, while putOnly replaces all registrations.
 */
package cn.melrarix.mc.framework.monitor;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class Cache {

    private static volatile List<WeakReference<EventListener>> listenerList;
                
    static {
        listenerList = new LinkedList<>();
    }

    public static void put(EventListener listener){
        if (!listenerList.contains( listener)){
            boolean isNew = true;
            for (WeakReference<EventListener> wr : listenerList){
                // Cleared references are skipped here, not removed; notifyChanged prunes them
                // later.
                if (wr==null || wr.get()==null || wr.get().hashCode()!=listener.hashCode()){
                    continue;
                }
                isNew = false;
                break;
            }
            if (isNew){
                listenerList.add(new WeakReference<>(listener));
            }
        }
    }

    public static void putOnly(EventListener listener){
        listenerList.clear();
        listenerList.add(new WeakReference<>(listener));
    }

    public static void notifyChanged(String event,int status) {
        if (listenerList.isEmpty()) {
            return;
        }

        try {
            for (int i = 0;i<listenerList.size();i++){
                final WeakReference<EventListener> wr = listenerList.get(i);
                final EventListener l  = wr.get();
                if (l == null) {
                    listenerList.remove(i);
                    // Stepping back keeps the element that shifted into slot i from being skipped.
                    i--;
                    continue;
                }
                l.onMessageNotification(event,status);
            }
        } catch (Exception ex) {
            // An exception from any listener stops the remaining notifications and is rethrown
            // unchecked, carrying only its string form.
            throw new RuntimeException(ex.toString());
        }
    }

}
