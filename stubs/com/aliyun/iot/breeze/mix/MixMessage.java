/**
 * Stand-in for the BLE library's com.aliyun.iot.breeze.mix.MixMessage (library not served): one message
 * for a BLE device. On the wire it is one byte of flags (bit 0: the sender asked for encryption; this
 * stand-in has no key exchange and sends the data as it is), one byte of channel, then the data.
 */
package com.aliyun.iot.breeze.mix;

public class MixMessage {
    private final boolean mEncrypt;
    private final int mChannel;
    private final byte[] mData;

    public MixMessage(boolean isEncrypt, int channel, byte[] data) {
        this.mEncrypt = isEncrypt;
        this.mChannel = channel;
        this.mData = data == null ? new byte[0] : data;
    }

    /** The control part of the message: its parameters are the message's data. */
    public ControlMessage getControlMessage() {
        return new ControlMessage(mData);
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[mData.length + 2];
        bytes[0] = (byte) (mEncrypt ? 1 : 0);
        bytes[1] = (byte) mChannel;
        System.arraycopy(mData, 0, bytes, 2, mData.length);
        return bytes;
    }

    public static class ControlMessage {
        private final byte[] mParameters;

        ControlMessage(byte[] parameters) {
            this.mParameters = parameters;
        }

        public byte[] getParameters() {
            return mParameters;
        }
    }
}
