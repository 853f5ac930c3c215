/*
 * Read-only Gson model of the decoded QR content, with getters only. The annotations repeat the
 * field names, so the keys stay fixed even if the Java fields are renamed later.
 */
package com.ml.yunmonitord.model;

import com.google.gson.annotations.SerializedName;

/**
 * The content of a device's password QR code: the temporary password (encoded), the mode (1 shows the
 * password at once), the serial number, where to send it (phone, encoded email) and the test flag.
 */
public class FindDevPwd {

    /**
     * Kept exactly as received; this class does not decode it.
     */
    @SerializedName("temp_password")
    private String temp_password;

    /**
     * Boxed, so comparing it with 1 needs a null check, or an equals call on the constant, when
     * the key is missing.
     */
    @SerializedName("model")
    private Integer model;

    @SerializedName("sn")
    private String sn;

    @SerializedName("phone")
    private String phone;

    /**
     * Held as received, still encoded; any decoding happens wherever this is read.
     */
    @SerializedName("email")
    private String email;

    /**
     * A String, not a boolean, so it is compared as text.
     */
    @SerializedName("test_self")
    private String test_self;

    public String getTemp_password() {
        return temp_password;
    }

    public Integer getModel() {
        return model;
    }

    public String getSn() {
        return sn;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getTest_self() {
        return test_self;
    }
}
