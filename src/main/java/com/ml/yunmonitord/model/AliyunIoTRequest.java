/*
 * Collects what one gateway call needs and lets it cross component boundaries as a Parcelable.
 * Callers fill it through the setters and the live params map, writeToParcel flattens it, and the
 * Parcel constructor rebuilds it by reading the fields in the same order.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import java.util.HashMap;
import java.util.Map;

/**
 * One Aliyun IoT API gateway request: path, API version, scheme, auth type and its params. It
 * travels in the request Bundle under "AliyunIoTRequest" and comes back with the reply.
 */
public class AliyunIoTRequest implements Parcelable {
    private String path;
    private String APIVersion;
    private Scheme scheme = Scheme.HTTPS;
    private String authType;
    /**
     * Created with the object, so the Parcel constructor's readMap has a map to fill; getParams
     * hands out this same map, so callers add params to it directly.
     */
    private HashMap<String, Object> params = new HashMap<>();

    public AliyunIoTRequest() {
    }

    protected AliyunIoTRequest(Parcel in) {
        path = in.readString();
        APIVersion = in.readString();
        // The enum crosses as its ordinal, so this works only while the writer and the reader
        // share the same Scheme constant order.
        scheme = Scheme.values()[in.readInt()];
        authType = in.readString();
        in.readMap(params, AliyunIoTRequest.class.getClassLoader());
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAPIVersion() {
        return APIVersion;
    }

    public void setAPIVersion(String APIVersion) {
        this.APIVersion = APIVersion;
    }

    public Scheme getScheme() {
        return scheme;
    }

    public void setScheme(Scheme scheme) {
        this.scheme = scheme;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(APIVersion);
        // setScheme must not receive null, because ordinal() here needs a constant.
        dest.writeInt(scheme.ordinal());
        dest.writeString(authType);
        // Each param value must be a type Parcel can write as a value, such as a String, a number
        // or a nested map, or writing fails.
        dest.writeMap(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AliyunIoTRequest> CREATOR = new Creator<AliyunIoTRequest>() {
        @Override
        public AliyunIoTRequest createFromParcel(Parcel in) {
            return new AliyunIoTRequest(in);
        }

        @Override
        public AliyunIoTRequest[] newArray(int size) {
            return new AliyunIoTRequest[size];
        }
    };
}
