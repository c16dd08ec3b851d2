/*
 * Stand-in for the Appnext SDK's job config (outside code): a job's id and its key.
 */
package com.appnext.base.a.b;

public class c {
    private final String id;
    private final String key;

    public c(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String ap() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
