/*
 * Same rows as DialogPopListAdapter; taps report only when a listener is set, and this class sets
 * none.
 */
package com.ml.yunmonitord.adapter;

import java.util.List;

/**
 * The lines of a message-list dialog (no action on tap).
 */
public class DialogMsgListSAdapter extends DialogPopListAdapter {

    public DialogMsgListSAdapter(List<String> data) {
        super(data);
    }
}
