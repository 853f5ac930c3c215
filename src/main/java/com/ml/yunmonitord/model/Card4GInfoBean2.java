/*
 * Gives the 4G screens one card record whichever platform answered. The setters fill it from a
 * converted bean, and Gson fills it from a reply by field name. It crosses a Parcel field by
 * field: nullable numbers are written as values so that null survives, and the card type is
 * written as its ordinal or -1.
 */
package com.ml.yunmonitord.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A 4G card's data in one shape for both card platforms: the "body" of 65670 (read with Gson by
 * these field names) or a converted Card4GInfoBean (65694). Traffic is in KB; threshold is the
 * device's traffic alarm threshold in MB (null until the device reports one).
 */
public class Card4GInfoBean2 implements Parcelable {

    /**
     * Names the card platform the data came from; the constants cross a Parcel as ordinals, so the
     * writer and the reader must share this order.
     */
    public enum CardType {
        TianjiOnlineCard,
        EastCard
    }

    /**
     * Boxed, so an absent status or auth flag stays null rather than reading as 0.
     */
    private Integer card_status;
    private Integer real_name_auth;
    /**
     * Plain ints, so an absent total or used amount reads as 0 KB.
     */
    private int flow_total;
    private int used_flow_size;
    private String operator_code;
    private Integer threshold;
    private CardType cardType;

    public Card4GInfoBean2() {
    }

    protected Card4GInfoBean2(Parcel in) {
        // readValue returns null when writeValue wrote null, which keeps a missing status distinct
        // from 0.
        card_status = (Integer) in.readValue(Integer.class.getClassLoader());
        real_name_auth = (Integer) in.readValue(Integer.class.getClassLoader());
        flow_total = in.readInt();
        used_flow_size = in.readInt();
        operator_code = in.readString();
        threshold = (Integer) in.readValue(Integer.class.getClassLoader());
        int type = in.readInt();
        // -1 is the null marker written by writeToParcel; any other value indexes the enum, so 1
        // reads back as EastCard.
        cardType = type < 0 ? null : CardType.values()[type];
    }

    public Integer getCard_status() {
        return card_status;
    }

    public void setCard_status(Integer card_status) {
        this.card_status = card_status;
    }

    public Integer getReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(Integer real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    public int getFlow_total() {
        return flow_total;
    }

    public void setFlow_total(int flow_total) {
        this.flow_total = flow_total;
    }

    public int getUsed_flow_size() {
        return used_flow_size;
    }

    public void setUsed_flow_size(int used_flow_size) {
        this.used_flow_size = used_flow_size;
    }

    public String getOperator_code() {
        return operator_code;
    }

    public void setOperator_code(String operator_code) {
        this.operator_code = operator_code;
    }

    public Integer getThreshold() {
        return threshold;
    }

    public void setThreshold(Integer threshold) {
        this.threshold = threshold;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(card_status);
        dest.writeValue(real_name_auth);
        dest.writeInt(flow_total);
        dest.writeInt(used_flow_size);
        dest.writeString(operator_code);
        dest.writeValue(threshold);
        // Writes -1 for a card type that was never set, since null has no ordinal.
        dest.writeInt(cardType == null ? -1 : cardType.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Card4GInfoBean2> CREATOR = new Creator<Card4GInfoBean2>() {
        @Override
        public Card4GInfoBean2 createFromParcel(Parcel in) {
            return new Card4GInfoBean2(in);
        }

        @Override
        public Card4GInfoBean2[] newArray(int size) {
            return new Card4GInfoBean2[size];
        }
    };
}
