package com.ml.yunmonitord.model;

import java.util.Arrays;

/**
 * Keeps the packet header and the payload as separate byte arrays, each copied at the moment it is
 * set.
 */
public class RealPlayPacket {
                /*监视编码数据包头*/

    /*
    typedef struct  _realplay_packet_header_  //包头
    {
        unsigned char PacketType;           //包类型 0: 音频  1:视频  2:广告
        unsigned char EncodeType;		    //H.264/H.265/G.711A/G.711U 使用NET_SDK_ENCODE_FORMAT
        unsigned int  Timestamp;            //时间戳
        unsigned int  SequnceNumber;        //帧号
        unsigned int  TotalPacket;          //数据包总个数
        unsigned int  CurPacketIndex;       //数据包当前索引
    }realplay_packet_header;
    */
    byte[] mHeader = null;

    /*监视编码数据*/

    /*
     typedef struct _realplay__packet_             //一个数据包
    {
        realplay_packet_header_t header;         //包头
        unsigned char payload[0];                //数据包实际内容
    }realplay_packet_t;
    */
    byte[] mBody = null;

    public byte[] getHeader() {
        return mHeader;
    }

    public byte[] getBody() {
        return mBody;
    }

    /**
     * Returns 0 when no header has been set yet, instead of throwing.
     */
    public int getHeaderSize() {
        return mHeader == null ? 0 : mHeader.length;
    }

    public int getBodySize() {
        return mBody == null ? 0 : mBody.length;
    }

    /**
     * Copies the first dataSize bytes, so later changes to src do not reach this packet. If
     * dataSize is longer than src, the copy is padded with zeros, and a negative dataSize throws.
     */
    public void setHeader(byte[] src, int dataSize) {
        mHeader = Arrays.copyOf(src, dataSize);
    }

    public void setBody(byte[] src, int dataSize) {
        mBody = Arrays.copyOf(src, dataSize);
    }
}
