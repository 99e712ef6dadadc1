/*
 * Write-once holder: set stores only while the value is null; both methods lock the instance.
 */
package com.cynolix.offline;

public class CustomFinal<V> {

    public transient V value;

    public synchronized V get() {
        return value;
    }

    public synchronized void set(V value) {
        if (this.value == null) {
            this.value = value;
        }
    }

}
