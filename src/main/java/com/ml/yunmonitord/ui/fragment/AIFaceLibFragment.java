/*
 * Keeps the latest values that dialogs and the bus hand to a face-library screen, without acting
 * on them. Each callback overwrites shared fields, so only the most recent pick, entry,
 * confirmation or picture survives. The bus registration lasts from onCreate to onDestroy under
 * the runtime class's simple name, so each subclass has its own tag.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.ml.yunmonitord.controller.LiveDataBusController;

/**
 * Common part of the face-library screens, which the dialogs call back by type: a picked list
 * value (editChange), an entered name or number (editChange2/3/4, by the dialog's type) and a
 * confirmation (selectSure). Each keeps the last value it was given. While it exists, a screen
 * gets the pictures HomeAcitivty sends on the bus to its TAG (its class name): the picker's
 * result (65890) or the cropped picture's bytes (65891); it keeps the last one.
 */
public class AIFaceLibFragment extends Fragment implements LiveDataBusController.LiveDataBusCallBack {
    /**
     * mValue and mType are shared by the list, name and number callbacks, so a later call of any
     * of them replaces the others' values.
     */
    String mValue;
    int mType;
    int mPosition;
    boolean mSure;
    /**
     * Whichever of the two picture messages came last; its type depends on the code.
     */
    Object mPicture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass gives the subclass, so the tag matches the subclass's TAG.
        LiveDataBusController.getInstance().addRegister(getClass().getSimpleName(), this, null);
    }

    @Override
    public void onDestroy() {
        // Same tag as in onCreate, so the bus stops delivering to this screen.
        LiveDataBusController.getInstance().removeRegister(getClass().getSimpleName(), this, null);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 65890 || msg.what == 65891) {
            // Other codes are ignored.
            mPicture = msg.obj;
        }
        return false;
    }

    public void editChange(String value, int position) {
        mValue = value;
        mPosition = position;
    }

    public void editChange(String value, int type, int position) {
        // The type is set here, then value and position by the two-argument form.
        mType = type;
        editChange(value, position);
    }

    public void editChange2(String name, int type) {
        mValue = name;
        mType = type;
    }

    public void editChange3(String name, int type) {
        editChange2(name, type);
    }

    public void editChange4(String name, int type) {
        editChange2(name, type);
    }

    public void selectSure(int type) {
        mType = type;
        // Nothing here clears mSure once it is set.
        mSure = true;
    }
}
