// Stand-in for iFlytek's SpeechEvent: the event type and bundle key of the session id event.
package com.iflytek.cloud;

public class SpeechEvent {
    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";
}
