// Stand-in for Baidu speech's EventListener: receives the recognizer's named events.
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
