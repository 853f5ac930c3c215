/*
 * Face-library screen with only AIFaceLibFragment's behaviour; its TAG equals its simple class
 * name.
 */
package com.ml.yunmonitord.ui.fragment;

/**
 * A face-library screen (the dialogs call it back by type; HomeAcitivty's picture results are sent
 * on the bus to its TAG).
 */
public class AIFaceLibInfo4HVRFragment extends AIFaceLibFragment {
    public static final String TAG = "AIFaceLibInfo4HVRFragment";
}
