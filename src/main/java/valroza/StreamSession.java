/*
 * Holds data for one stream session, where name, handle, params and payload can be set from
 * outside, while timestamp, token and stream only have getters.
 */
package valroza;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import lvlong.SessionHandle;

public class StreamSession {
    private long timestamp;
    public String name;
    public SessionHandle handle;
    private byte[] payload;
    private String token;
    private InputStream stream;
    public Map<String,String> params = new HashMap<>();

    /**
     * Returns the field's own map, so callers' changes alter this session's parameters.
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Stores the caller's array itself, so later writes to it show through getPayload.
     */
    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public SessionHandle getHandle() {
        return handle;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getToken() {
        return token;
    }

    public InputStream getStream() {
        return stream;
    }
}
