/*
 * Builds and shows the app's modal dialogs through static calls. They include two-button messages,
 * an editable message, a firmware list and progress view, a blocking spinner, bottom sheets,
 * pop-up lists, title/body prompts, an image preview sheet, a name and id card, a device detail
 * view and a text input box. Most show methods follow one path: resolve the context, create a
 * styled Dialog, show it, inflate a layout into it, set dim and width, then fill views and attach
 * the caller's listeners. Each one that gets past its null checks stores its Dialog in the single
 * static dialog field, so only the latest one is reachable later by dismiss() or the edge-tap
 * handlers. The static layout field links showLoadDialogPB to changeContext, and dismiss() clears
 * both fields.
 */
package com.ml.yunmonitord.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DialogListAdapter;
import com.ml.yunmonitord.adapter.DialogListAdapterLower;
import com.ml.yunmonitord.adapter.DialogMsgListSAdapter;
import com.ml.yunmonitord.adapter.DialogPopListAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.FirmwareUpgradeBean;
import com.ml.yunmonitord.model.SearchDeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Every member is static, so all screens share one current dialog and one loading layout. Callers
 * close dialogs either through dismiss() or inside their own listeners.
 */
public class ShowLoadWindowUtil {

    /**
     * Root view of the loading dialog. It is set only by showLoadDialogPB, read by changeContext
     * to find the message text, and reset to null by dismiss(). The other show methods declare a
     * local variable of the same name, which hides this field inside them and leaves it untouched.
     */
    private static View layout;

    /**
     * Shared by every show method. Most of them assign a fresh Dialog here without dismissing the
     * previous one. showMsg, showMsgListS, showSearchDeviceInfo, showEdittext and
     * showLoadDialogPhoto dismiss an existing one first, and showLoadDialogPB an earlier loading
     * dialog; each then creates a new instance for the given context.
     */
    public static Dialog dialog;

    /**
     * Two-button message dialog with a title. The dialog is shown before its content view is set.
     * The window width is then widened to match the parent and pushed back with setAttributes, so
     * the change applies to the already visible window. isBack only decides whether a tap outside
     * closes it; the back key keeps the Dialog default.
     */
    public static void showMsgCS(Context context, String title, String msg, boolean isBack, String cancelText, View.OnClickListener cancelOnClickListener, String sureText, View.OnClickListener sureOnClickListener) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        // A null context returns here without creating anything, so dialog keeps whatever it held
        // before the call.
        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_sc, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        // A dim amount of 0.5 darkens what lies behind the dialog by half; 0 would leave it
        // undimmed and 1 fully black.
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        TextView msg_cs_title = layout.findViewById(R.id.load_msg_cs_title);
        TextView msg_cs_msg = layout.findViewById(R.id.load_msg_cs_msg);

        TextView msg_cs_cancel = layout.findViewById(R.id.load_msg_cs_cancel);
        TextView msg_cs_sure = layout.findViewById(R.id.load_msg_cs_sure);


        msg_cs_title.setText(title);
        msg_cs_msg.setText(msg);

        // The cancel view gets the caller's text and listener only when both are non-null. If
        // either is missing, it keeps the layout's own text and has no click handler, so tapping
        // it does nothing.
        if (cancelText != null && cancelOnClickListener != null) {
            msg_cs_cancel.setText(cancelText);
            msg_cs_cancel.setOnClickListener(cancelOnClickListener);
        }

        // Same both-or-nothing rule for the confirm view. Listeners receive only the tapped view;
        // closing the dialog is up to them, for example by calling dismiss().
        if (sureText != null && sureOnClickListener != null) {
            msg_cs_sure.setText(sureText);
            msg_cs_sure.setOnClickListener(sureOnClickListener);
        }
    }

    /**
     * Same two-button dialog without a title view, using its own layout and view ids; the text and
     * listener rules match showMsgCS.
     */
    public static void showMsgCSTitleNo(Context context, String msg, boolean isBack, String cancelText, View.OnClickListener cancelOnClickListener, String sureText, View.OnClickListener sureOnClickListener) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_sc_title_no, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView msg_cs_msg = layout.findViewById(R.id.load_msg_cs_tilte_no_msg);

        TextView msg_cs_cancel = layout.findViewById(R.id.load_msg_cs_tilte_no_cancel);
        TextView msg_cs_sure = layout.findViewById(R.id.load_msg_cs_tilte_no_sure);


        msg_cs_msg.setText(msg);

        // Cancel and confirm are wired only when both their text and their listener are given, as
        // in showMsgCS.
        if (cancelText != null && cancelOnClickListener != null) {
            msg_cs_cancel.setText(cancelText);
            msg_cs_cancel.setOnClickListener(cancelOnClickListener);
        }

        if (sureText != null && sureOnClickListener != null) {
            msg_cs_sure.setText(sureText);
            msg_cs_sure.setOnClickListener(sureOnClickListener);
        }
    }

    /**
     * Two-button dialog whose message is an editable field, using its own window style. The
     * caller's TextWatcher observes the field. This method returns nothing, so the confirm
     * listener has to obtain the text by its own means.
     */
    public static void showMsgEditCS(Context context, String title, String msg, boolean isBack, TextWatcher textWatcher, String cancelText, View.OnClickListener cancelOnClickListener, String sureText, View.OnClickListener sureOnClickListener) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowEditDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_time_set_time_service_layout, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        TextView msg_cs_title = layout.findViewById(R.id.load_msg_cs_title);
        EditText msg_cs_msg = layout.findViewById(R.id.load_msg_edit_cs_msg);
        // The watcher is attached before the initial text is set below, so it is also called for
        // that first setText of msg, not only for user edits.
        msg_cs_msg.addTextChangedListener(textWatcher);
        TextView msg_cs_cancel = layout.findViewById(R.id.load_msg_cs_cancel);
        TextView msg_cs_sure = layout.findViewById(R.id.load_msg_cs_sure);
        // Making the field focusable in touch mode and requesting focus puts the cursor in it as
        // soon as the dialog opens.
        msg_cs_msg.setFocusable(true);
        msg_cs_msg.setFocusableInTouchMode(true);
        msg_cs_msg.requestFocus();

        msg_cs_title.setText(title);
        msg_cs_msg.setText(msg);
        // Places the cursor after the last character; for example, msg "abcd" gives selection 4.
        // msg must not be null, because its length is read here.
        msg_cs_msg.setSelection(msg.length());

        if (cancelText != null && cancelOnClickListener != null) {
            msg_cs_cancel.setText(cancelText);
            msg_cs_cancel.setOnClickListener(cancelOnClickListener);
        }

        if (sureText != null && sureOnClickListener != null) {
            msg_cs_sure.setText(sureText);
            msg_cs_sure.setOnClickListener(sureOnClickListener);
        }
    }

    /**
     * Dialog with a title, a version line and two lists fed by adapters: the log entries and the
     * notice strings. Both adapters get the application context rather than the dialog's context,
     * along with a black colour resource and the dp_5 dimension resource.
     */
    public static void showMsgCS_firmware_upgrade(Context context, String title, String version, List<FirmwareUpgradeBean.LogListBean> logList,
                                                  List<String> noticeList, boolean isBack,
                                                  String cancelText, View.OnClickListener cancelOnClickListener,
                                                  String sureText, View.OnClickListener sureOnClickListener) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_firmware_upgrade, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView dialog_msg_firmware_upgrade_title = layout.findViewById(R.id.dialog_msg_firmware_upgrade_title);
        TextView dialog_msg_firmware_upgrade_version = layout.findViewById(R.id.dialog_msg_firmware_upgrade_version);
        ListView dialog_msg_firmware_upgrade_list_log = layout.findViewById(R.id.dialog_msg_firmware_upgrade_list_log);
        dialog_msg_firmware_upgrade_list_log.setAdapter(new DialogListAdapter(MyApplication.getInstance(), logList, R.color.black,R.dimen.dp_5));
        ListView dialog_msg_firmware_upgrade_list_notice = layout.findViewById(R.id.dialog_msg_firmware_upgrade_list_notice);
        dialog_msg_firmware_upgrade_list_notice.setAdapter(new DialogListAdapterLower(MyApplication.getInstance(), noticeList, R.color.black,R.dimen.dp_5));
        TextView dialog_msg_firmware_upgrade_cancel = layout.findViewById(R.id.dialog_msg_firmware_upgrade_cancel);
        TextView dialog_msg_firmware_upgrade_sure = layout.findViewById(R.id.dialog_msg_firmware_upgrade_sure);


        dialog_msg_firmware_upgrade_title.setText(title);
        dialog_msg_firmware_upgrade_version.setText(version);


        // Cancel and confirm follow the same both-or-nothing rule as the other two-button dialogs.
        if (cancelText != null && cancelOnClickListener != null) {
            dialog_msg_firmware_upgrade_cancel.setText(cancelText);
            dialog_msg_firmware_upgrade_cancel.setOnClickListener(cancelOnClickListener);
        }

        if (sureText != null && sureOnClickListener != null) {
            dialog_msg_firmware_upgrade_sure.setText(sureText);
            dialog_msg_firmware_upgrade_sure.setOnClickListener(sureOnClickListener);
        }
    }

    /**
     * Shows one snapshot of progress: name, current and target versions, a bar and a percentage
     * label. Nothing here updates the dialog later, so newer progress means calling this again,
     * which builds a fresh dialog.
     */
    public static void showMsgCS_firmware_upgrade_loading(Context context, String name, String version_now, String version_update, int progress, boolean isBack, String sureText, View.OnClickListener sureOnClickListener) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_firmware_upgrade_loading2, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView upgrade_loading_title = layout.findViewById(R.id.upgrade_loading_title);
        upgrade_loading_title.setText(name);

        TextView upgrade_loading_versionNow = layout.findViewById(R.id.upgrade_loading_versionNow);
        upgrade_loading_versionNow.setText(version_now);

        TextView upgrade_loading_versionUpdate = layout.findViewById(R.id.upgrade_loading_versionUpdate);
        upgrade_loading_versionUpdate.setText(version_update);

        ProgressBar upgrade_loading_progressBar = layout.findViewById(R.id.upgrade_loading_progressBar);
        // ProgressBar keeps the value within the min and max set for the bar in the layout.
        upgrade_loading_progressBar.setProgress(progress);

        TextView upgrade_loading_progressValue = layout.findViewById(R.id.upgrade_loading_progressValue);
        // The label is the raw number plus a percent sign; for example, 42 gives "42%". The label
        // is not limited to the bar's range.
        upgrade_loading_progressValue.setText(progress + "%");

        TextView loadMsg_upgrade_sure = layout.findViewById(R.id.upgrade_loading_sure);

        // This layout has only a confirm view; it is wired when both sureText and the listener are
        // non-null.
        if (sureText != null && sureOnClickListener != null) {
            loadMsg_upgrade_sure.setText(sureText);
            loadMsg_upgrade_sure.setOnClickListener(sureOnClickListener);
        }
    }

    /**
     * Blocking loading spinner. isBack is the dim amount, from 0 to 1, not a flag. Neither the
     * back key nor an outside tap closes it, so the caller must end it with dismiss(). While it
     * shows, changeContext can replace its message.
     */
    public static void showLoadDialogPB(float isBack, Context context, String msg) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        // An earlier dialog is dismissed here only when it contains the spinner view, which
        // normally means this method built it. Any other current dialog stays on screen and is
        // only replaced in the field. dismiss() also clears layout, which is set again below.
        if (dialog != null && dialog.findViewById(R.id.load_loading_pb) != null) dismiss();
        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        // Stored in the static field rather than in a local, so that changeContext can find the
        // message view later.
        layout = LayoutInflater.from(mContext).inflate(R.layout.load_window_loading, null);
        dialog.setContentView(layout);
        // Both cancel paths are turned off: setCancelable(false) blocks the back key and
        // setCanceledOnTouchOutside(false) blocks outside taps.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(isBack);
        // The layout holds several states. This one shows the progress bar and hides the image and
        // the trailing point view.
        ProgressBar loading = layout.findViewById(R.id.load_loading_pb);
        loading.setVisibility(View.VISIBLE);
        ImageView loading_img = layout.findViewById(R.id.load_loading_img);
        loading_img.setVisibility(View.GONE);
        TextView loading_msg = layout.findViewById(R.id.load_loading_msg);
        loading_msg.setText(msg);
        TextView loading_msg_point = layout.findViewById(R.id.load_loading_point);
        loading_msg_point.setVisibility(View.GONE);

    }


    /**
     * Rewrites the loading dialog's message text. It acts only while the current dialog is showing
     * and layout is set; after showLoadDialogPB that holds until dismiss(). Otherwise the call
     * does nothing.
     */
    public static void changeContext(String msg) {
        if (ShowLoadWindowUtil.dialog != null) {
            if (ShowLoadWindowUtil.dialog.isShowing()) {
                if (layout != null) {
                    TextView loading_msg = layout.findViewById(R.id.load_loading_msg);
                    loading_msg.setText(msg);
                }
            }
        }
    }

    /**
     * Bottom sheet with two options and a cancel row. state picks the highlight: 0 shows the first
     * option in gray and the second in red, 1 the reverse, and any other value keeps the layout's
     * colours. isBack is the dim amount, and an outside tap always closes the sheet.
     */
    public static void showLoadDialogAlarmSwitch(float isBack, Context context, int state, View.OnClickListener startOff_OnClick, View.OnClickListener closeOff_OnClick, View.OnClickListener cancel_OnClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowBottomDialogStyle);
        dialog.show();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_alarm_switch, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(isBack);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Bottom gravity and full width are written into the attributes and applied together by
        // setAttributes, anchoring the sheet across the bottom edge.
        window.setGravity(Gravity.BOTTOM);

        window.setAttributes(lp);

        TextView dialog_alarm_switch_startOff_txt = view.findViewById(R.id.dialog_alarm_switch_startOff_txt);
        TextView dialog_alarm_switch_closeOff_txt = view.findViewById(R.id.dialog_alarm_switch_closeOff_txt);
        LinearLayout dialog_alarm_switch_startOff = view.findViewById(R.id.dialog_alarm_switch_startOff);
        LinearLayout dialog_alarm_switch_closeOff = view.findViewById(R.id.dialog_alarm_switch_closeOff);
        LinearLayout dialog_alarm_switch_cancel = view.findViewById(R.id.dialog_alarm_switch_cancel);
        if (state == 0) {
            // Colours are read through the application's resources with getColor(int), which takes
            // no theme into account.
            dialog_alarm_switch_startOff_txt.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.font_base_color_gray));
            dialog_alarm_switch_closeOff_txt.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.red));
        } else if (state == 1) {
            dialog_alarm_switch_startOff_txt.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.red));
            dialog_alarm_switch_closeOff_txt.setTextColor(MyApplication.getInstance().getResources().getColor(R.color.font_base_color_gray));
        }

        // Each row gets a listener only when one is passed; a null listener leaves that row inert.
        if (startOff_OnClick != null)
            dialog_alarm_switch_startOff.setOnClickListener(startOff_OnClick);
        if (closeOff_OnClick != null)
            dialog_alarm_switch_closeOff.setOnClickListener(closeOff_OnClick);
        if (cancel_OnClick != null)
            dialog_alarm_switch_cancel.setOnClickListener(cancel_OnClick);

    }

    /**
     * Shows a list with a title and one button. An existing dialog is dismissed first and a new
     * instance is created for the given context.
     */
    public static void showMsgListS(Context context, String msg, List<String> mData, boolean isBack, String bt_msg, View.OnClickListener onClick) {
        // A null context returns before the existing dialog is dismissed.
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        // The previous dialog is closed with Dialog.dismiss(), not this class's dismiss(), so the
        // static layout field is not cleared here.
        if (dialog != null)
            dialog.dismiss();
        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);

        // show() runs only for an Activity that is not finishing. For a finishing Activity the
        // method returns with the new, unshown dialog already stored, and no content is set.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                dialog.show();
            } else return;
        }
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_list_s, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);

        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        TextView title = layout.findViewById(R.id.dialog_msg_list_s_title);
        title.setText(msg);

        RecyclerView listView = layout.findViewById(R.id.dialog_msg_list_s_list);
        // The list uses a vertical LinearLayoutManager, and the adapter receives mData as given.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        DialogMsgListSAdapter adapter = new DialogMsgListSAdapter(mData);
        listView.setAdapter(adapter);

        Button bt = layout.findViewById(R.id.dialog_msg_list_s_btn);
        // The button is wired only when bt_msg is non-empty and onClick is non-null.
        // TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(bt_msg) && onClick != null) {
            bt.setText(bt_msg);
            bt.setOnClickListener(onClick);
        }

    }

    /**
     * Pop-up list without a title. Item taps reach onClick through the adapter. In addition to
     * setCanceledOnTouchOutside(isBack), four views in the layout close the dialog when tapped.
     */
    public static void showPopList(Context context, List<String> mData, boolean isBack, final DialogPopListAdapter.OnItemClickListener onClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_pop_list, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        RecyclerView listView = layout.findViewById(R.id.dialog_pop_list_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        DialogPopListAdapter adapter = new DialogPopListAdapter(mData);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(onClick);

        View dialog_pop_list_top = layout.findViewById(R.id.dialog_pop_list_top);
        View dialog_pop_list_bottom = layout.findViewById(R.id.dialog_pop_list_bottom);
        View dialog_pop_list_left = layout.findViewById(R.id.dialog_pop_list_left);
        View dialog_pop_list_right = layout.findViewById(R.id.dialog_pop_list_right);
        // Each of the four views gets its own listener, and each listener accepts all four ids, so
        // a tap on any of them dismisses. The static dialog is read at tap time: if another show
        // method has replaced it since, the newer dialog is the one closed. Dialog.dismiss() is
        // called directly, so the static fields keep their values.
        dialog_pop_list_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_pop_list_top:
                    case R.id.dialog_pop_list_bottom:
                    case R.id.dialog_pop_list_left:
                    case R.id.dialog_pop_list_right:
                        if (dialog != null) dialog.dismiss();
                        break;
                }
            }
        });

        dialog_pop_list_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_pop_list_top:
                    case R.id.dialog_pop_list_bottom:
                    case R.id.dialog_pop_list_left:
                    case R.id.dialog_pop_list_right:
                        if (dialog != null) dialog.dismiss();
                        break;
                }
            }
        });

        dialog_pop_list_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_pop_list_top:
                    case R.id.dialog_pop_list_bottom:
                    case R.id.dialog_pop_list_left:
                    case R.id.dialog_pop_list_right:
                        if (dialog != null) dialog.dismiss();
                        break;
                }
            }
        });

        dialog_pop_list_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_pop_list_top:
                    case R.id.dialog_pop_list_bottom:
                    case R.id.dialog_pop_list_left:
                    case R.id.dialog_pop_list_right:
                        if (dialog != null) dialog.dismiss();
                        break;
                }
            }
        });

    }

    /**
     * Same pop-up list as showPopList, with a title view and its own layout and ids; its four edge
     * views close the dialog in the same way.
     */
    public static void showPopListWithTitle(Context context, String title, List<String> mData, boolean isBack, final DialogPopListAdapter.OnItemClickListener onClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_pop_list_title, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView dialog_pop_list_title = layout.findViewById(R.id.dialog_pop_list_title);
        dialog_pop_list_title.setText(title);

        RecyclerView listView = layout.findViewById(R.id.dialog_pop_list_title_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        DialogPopListAdapter adapter = new DialogPopListAdapter(mData);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(onClick);

        View dialog_pop_list_title_top = layout.findViewById(R.id.dialog_pop_list_title_top);
        View dialog_pop_list_title_bottom = layout.findViewById(R.id.dialog_pop_list_title_bottom);
        View dialog_pop_list_title_left = layout.findViewById(R.id.dialog_pop_list_title_left);
        View dialog_pop_list_title_right = layout.findViewById(R.id.dialog_pop_list_title_right);
        // As in showPopList, each listener reads the static dialog when tapped and calls
        // Dialog.dismiss() directly.
        dialog_pop_list_title_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_pop_list_title_top:
                    case R.id.dialog_pop_list_title_bottom:
                    case R.id.dialog_pop_list_title_left:
                    case R.id.dialog_pop_list_title_right:
                        if (dialog != null) dialog.dismiss();
                        break;
                }
            }
        });

        dialog_pop_list_title_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_pop_list_title_top:
                    case R.id.dialog_pop_list_title_bottom:
                    case R.id.dialog_pop_list_title_left:
                    case R.id.dialog_pop_list_title_right:
                        if (dialog != null) dialog.dismiss();
                        break;
                }
            }
        });

        dialog_pop_list_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_pop_list_title_top:
                    case R.id.dialog_pop_list_title_bottom:
                    case R.id.dialog_pop_list_title_left:
                    case R.id.dialog_pop_list_title_right:
                        if (dialog != null) dialog.dismiss();
                        break;
                }
            }
        });

        dialog_pop_list_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_pop_list_title_top:
                    case R.id.dialog_pop_list_title_bottom:
                    case R.id.dialog_pop_list_title_left:
                    case R.id.dialog_pop_list_title_right:
                        if (dialog != null) dialog.dismiss();
                        break;
                }
            }
        });

    }

    /**
     * Overload without isBack. Outside taps always close the dialog, the window width stays as the
     * style sets it, and there are no edge views. It uses its own layout but the same view ids as
     * the other titled list.
     */
    public static void showPopListWithTitle(Context context, String title, List<String> mData, final DialogPopListAdapter.OnItemClickListener onClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_pop_list_title2, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(0.5f);

        TextView dialog_pop_list_title = layout.findViewById(R.id.dialog_pop_list_title);
        dialog_pop_list_title.setText(title);

        RecyclerView listView = layout.findViewById(R.id.dialog_pop_list_title_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);
        DialogPopListAdapter adapter = new DialogPopListAdapter(mData);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(onClick);
    }

    /**
     * Prompt with a title, a text body and two buttons. Unlike the two-button message dialogs,
     * both button texts are always set, even when null or when the listener is missing. Each
     * listener is attached only when it is non-null.
     */
    public static void showDialogUpdateApp(Context context, boolean isBack,
                                           String title, String msg,
                                           String cancelText, View.OnClickListener cancelOnClick,
                                           String sureText, View.OnClickListener sureOnClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_version_layout, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView dialog_update_version_title = layout.findViewById(R.id.dialog_update_version_title);
        dialog_update_version_title.setText(title);

        TextView dialog_update_version_log = layout.findViewById(R.id.dialog_update_version_log);
        dialog_update_version_log.setText(msg);

        TextView dialog_update_version_update_later = layout.findViewById(R.id.dialog_update_version_update_later);
        // setText(null) shows an empty label, so a null cancelText leaves the button blank rather
        // than keeping the layout's text.
        dialog_update_version_update_later.setText(cancelText);
        if (cancelOnClick != null)
            dialog_update_version_update_later.setOnClickListener(cancelOnClick);

        TextView dialog_update_version_update = layout.findViewById(R.id.dialog_update_version_update);
        dialog_update_version_update.setText(sureText);
        if (sureOnClick != null)
            dialog_update_version_update.setOnClickListener(sureOnClick);

        View dialog_update_version_top = layout.findViewById(R.id.dialog_update_version_top);
        View dialog_update_version_bottom = layout.findViewById(R.id.dialog_update_version_bottom);
        View dialog_update_version_left = layout.findViewById(R.id.dialog_update_version_left);
        View dialog_update_version_right = layout.findViewById(R.id.dialog_update_version_right);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_update_version_top:
                    case R.id.dialog_update_version_bottom:
                    case R.id.dialog_update_version_left:
                    case R.id.dialog_update_version_right:
                        break;
                }
            }
        };
        dialog_update_version_top.setOnClickListener(onClick);
        dialog_update_version_bottom.setOnClickListener(onClick);
        dialog_update_version_left.setOnClickListener(onClick);
        dialog_update_version_right.setOnClickListener(onClick);
    }

    /**
     * Prompt with a title, a body, one agreement text with two tappable rows, and cancel and
     * confirm buttons. Every text is set as given, and each of the four listeners is attached only
     * when it is non-null.
     */
    public static void showDialogInfoProtectionGuidelines(Context context, boolean isBack,
                                                          String title, String msg,
                                                          String agreement, View.OnClickListener agreementOnClick, View.OnClickListener agreementOnClick2,
                                                          String cancelText, View.OnClickListener cancelOnClick,
                                                          String sureText, View.OnClickListener sureOnClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_protection_guidelines, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView dialog_protection_guidelines_title = layout.findViewById(R.id.dialog_protection_guidelines_title);
        dialog_protection_guidelines_title.setText(title);

        TextView dialog_protection_guidelines_content = layout.findViewById(R.id.dialog_protection_guidelines_content);
        dialog_protection_guidelines_content.setText(msg);

        TextView dialog_protection_guidelines_agreement_txt = layout.findViewById(R.id.dialog_protection_guidelines_agreement_txt);
        // The single agreement string goes to one text view. The two rows that receive
        // agreementOnClick and agreementOnClick2 are separate views.
        dialog_protection_guidelines_agreement_txt.setText(agreement);
        LinearLayout dialog_protection_guidelines_agreement = layout.findViewById(R.id.dialog_protection_guidelines_agreement);
        if (agreementOnClick != null)
            dialog_protection_guidelines_agreement.setOnClickListener(agreementOnClick);
        LinearLayout dialog_protection_guidelines_agreement2 = layout.findViewById(R.id.dialog_protection_guidelines_agreement2);
        if (agreementOnClick2 != null)
            dialog_protection_guidelines_agreement2.setOnClickListener(agreementOnClick2);

        TextView dialog_protection_guidelines_cancel = layout.findViewById(R.id.dialog_protection_guidelines_cancel);
        dialog_protection_guidelines_cancel.setText(cancelText);
        if (cancelOnClick != null)
            dialog_protection_guidelines_cancel.setOnClickListener(cancelOnClick);

        TextView dialog_protection_guidelines_sure = layout.findViewById(R.id.dialog_protection_guidelines_sure);
        dialog_protection_guidelines_sure.setText(sureText);
        if (sureOnClick != null)
            dialog_protection_guidelines_sure.setOnClickListener(sureOnClick);
    }

    /**
     * Bottom sheet that previews an image file, with delete, share and cancel rows and a dim of
     * 0.4. Row texts are always set, but each row's listener only when it is non-null. Two side
     * views close the sheet.
     */
    public static void showDialogScreenCaptureDSC(Context context,boolean isBack,
                                                  String imgFilePath,
                                                  String imgDelText,
                                                  View.OnClickListener imgDelOnClick,
                                                  String imgShareText,
                                                  View.OnClickListener imgShareOnClick,
                                                  String imgCancelText,
                                                  View.OnClickListener imgCancelOnClick){
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowBottomDialogStyle);
        dialog.show();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_screen_capture, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(isBack);
        dialog.getWindow().setDimAmount(0.4f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);

        window.setAttributes(lp);

        ImageView dialog_screen_capture_img = view.findViewById(R.id.dialog_screen_capture_img);
        // decodeFile returns null when the path cannot be decoded, and setImageBitmap(null) then
        // leaves the image empty. The whole file is decoded at full size on the calling thread.
        Bitmap bitmap = BitmapFactory.decodeFile(imgFilePath);
        dialog_screen_capture_img.setImageBitmap(bitmap);

        TextView dialog_screen_capture_delete = view.findViewById(R.id.dialog_screen_capture_delete);
        dialog_screen_capture_delete.setText(imgDelText);
        LinearLayout dialog_screen_capture_delete_lay = view.findViewById(R.id.dialog_screen_capture_delete_lay);
        if (imgDelOnClick != null) dialog_screen_capture_delete_lay.setOnClickListener(imgDelOnClick);

        TextView dialog_screen_capture_share = view.findViewById(R.id.dialog_screen_capture_share);
        dialog_screen_capture_share.setText(imgShareText);
        LinearLayout dialog_screen_capture_share_lay = view.findViewById(R.id.dialog_screen_capture_share_lay);
        if (imgShareOnClick != null) dialog_screen_capture_share_lay.setOnClickListener(imgShareOnClick);

        TextView dialog_screen_capture_cancel = view.findViewById(R.id.dialog_screen_capture_cancel);
        dialog_screen_capture_cancel.setText(imgCancelText);
        LinearLayout dialog_screen_capture_cancel_lay = view.findViewById(R.id.dialog_screen_capture_cancel_lay);
        if (imgCancelOnClick != null) dialog_screen_capture_cancel_lay.setOnClickListener(imgCancelOnClick);

        View dialog_screen_capture_left = view.findViewById(R.id.dialog_screen_capture_left);
        View dialog_screen_capture_right = view.findViewById(R.id.dialog_screen_capture_right);

        // The left and right views close whatever dialog the static field holds at tap time,
        // leaving both fields set.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_screen_capture_left:
                    case R.id.dialog_screen_capture_right:
                        dialog.dismiss();
                        break;
                }
            }
        };

        dialog_screen_capture_left.setOnClickListener(onClick);
        dialog_screen_capture_right.setOnClickListener(onClick);
    }

    /**
     * Closes the current dialog and clears both static fields, so changeContext stops acting and
     * the next showLoadDialogPB starts fresh. With no dialog it does nothing. If Dialog.dismiss()
     * throws, the exception is printed and swallowed, and the fields keep their values because the
     * clearing lines are skipped.
     */
    public static void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                layout = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message dialog with a title, content and one button. An existing dialog is dismissed first
     * and a new instance is created for the given context.
     */
    public static void showMsg(Context context, String title, String content, boolean isBack, String bt_msg, View.OnClickListener onClick) {
        // A null context returns before the existing dialog is touched.
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        // The old dialog is closed with Dialog.dismiss() rather than this class's dismiss(), so
        // layout is not cleared.
        if (dialog != null)
            dialog.dismiss();
        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);

        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_msg_show, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);

        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView dialog_title = layout.findViewById(R.id.dialog_msg_show_title);
        dialog_title.setText(title);

        TextView dialog_txt_content = layout.findViewById(R.id.dialog_msg_show_content);
        dialog_txt_content.setText(content);

        Button bt = layout.findViewById(R.id.dialog_msg_show_btn);
        // The button keeps its layout text and has no listener unless bt_msg is non-empty and
        // onClick is non-null.
        if (!TextUtils.isEmpty(bt_msg) && onClick != null) {
            bt.setText(bt_msg);
            bt.setOnClickListener(onClick);
        }

    }

    /**
     * Card showing nickName, id, an avatar loaded from headUrl and the caller's bitmap. The bitmap
     * is shown as given, so a null one leaves that image empty. Two views close the card when
     * tapped.
     */
    public static void showEWM(Context context, String nickName, String id, boolean isBack, String headUrl, Bitmap bitmap) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);
        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_ewm_show, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);

        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView dialog_nickName = layout.findViewById(R.id.dialog_ewm_show_nickname2);
        dialog_nickName.setText(nickName);

        TextView dialog_nickID = layout.findViewById(R.id.dialog_ewm_show_id2);
        dialog_nickID.setText(id);

        ImageView iv = layout.findViewById(R.id.dialog_ewm_show_iv);
        // The avatar is requested only for a non-empty headUrl; otherwise the image view keeps
        // what the layout sets. The options are circle-cropped and pass default_user_im for both
        // fallback images given to GlideUtils.
        if (!TextUtils.isEmpty(headUrl)) {
            RequestOptions options = GlideUtils.creatRequestCircleCropOptions();
            RequestOptions options1 = GlideUtils.optionsAddDefultErrorImage(options, R.mipmap.default_user_im, R.mipmap.default_user_im);
            GlideUtils.loadImage(mContext, headUrl, options1, iv);
        }
        ImageView dialog_ewm_show_ewm = layout.findViewById(R.id.dialog_ewm_show_ewm);
        dialog_ewm_show_ewm.setImageBitmap(bitmap);

        LinearLayout bt = layout.findViewById(R.id.dialog_ewm_show_ly);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        View dialog_ewm_show_ly1 = layout.findViewById(R.id.dialog_ewm_show_ly1);
        // Both closing views read the static dialog at tap time and call Dialog.dismiss(), leaving
        // the fields set.
        dialog_ewm_show_ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View dialog_ewm_show_ly2 = layout.findViewById(R.id.dialog_ewm_show_ly2);
        dialog_ewm_show_ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Device detail dialog filled from a SearchDeviceInfoBean, one bean field per text view, with
     * an optional button. A null info returns before the current dialog is touched, so the
     * previous one stays open.
     */
    public static void showSearchDeviceInfo(Context context, SearchDeviceInfoBean info, boolean isBack, String bt_msg, View.OnClickListener onClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        if (mContext == null) return;

        if (info == null) return;

        if (dialog != null)
            dialog.dismiss();
        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);

        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_search_info_show, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);

        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView dialog_title = layout.findViewById(R.id.dialog_search_info_tv1);
        dialog_title.setText(info.getSerialNo());

        TextView dialog_title2 = layout.findViewById(R.id.dialog_search_info_tv2);
        dialog_title2.setText(info.getProductKey());

        TextView dialog_title3 = layout.findViewById(R.id.dialog_search_info_tv3);
        dialog_title3.setText(info.getDeviceName());

        TextView dialog_title4 = layout.findViewById(R.id.dialog_search_info_tv4);
        dialog_title4.setText(info.getLocalIP());

        TextView dialog_title5 = layout.findViewById(R.id.dialog_search_info_tv5);
        dialog_title5.setText(info.getNetmask());

        TextView dialog_title6 = layout.findViewById(R.id.dialog_search_info_tv6);
        dialog_title6.setText(info.getGateway());

        TextView dialog_title7 = layout.findViewById(R.id.dialog_search_info_tv7);
        // The two ports are joined with a slash; for example, 80 and 554 give "80/554".
        dialog_title7.setText(info.getHttport() + "/" + info.getRtsport());

        TextView dialog_title8 = layout.findViewById(R.id.dialog_search_info_tv8);
        dialog_title8.setText(info.getP2PVersion());

        TextView dialog_title9 = layout.findViewById(R.id.dialog_search_info_tv9);
        dialog_title9.setText(info.getFirmwareVersion());

        TextView dialog_title10 = layout.findViewById(R.id.dialog_search_info_tv10);
        // Maps the numeric device type to a label: 1 gives DVR, 2 and 5 give NVR, 3 gives IPCAM, 4
        // gives DEC and 8 gives HVR. Any other value, such as 6, shows "Unknown".
        switch (info.getDevType()){
            case 1:
                dialog_title10.setText("DVR");
                break;
            case 2:
                dialog_title10.setText("NVR");
                break;
            case 3:
                dialog_title10.setText("IPCAM");
                break;
            case 4:
                dialog_title10.setText("DEC");
                break;
            case 5:
                dialog_title10.setText("NVR");
                break;
            case 8:
                dialog_title10.setText("HVR");
                break;
            default:
                dialog_title10.setText("Unknown");
                break;
        }

        // The button follows the same rule as in showMsg: a non-empty text and a non-null
        // listener.
        Button bt = layout.findViewById(R.id.dialog_search_info_btn);
        if (!TextUtils.isEmpty(bt_msg) && onClick != null) {
            bt.setText(bt_msg);
            bt.setOnClickListener(onClick);
        }
    }

    /**
     * Single-field input dialog. Confirm posts the trimmed text on the LiveDataBusController bus
     * and then runs onClick; cancel only closes the dialog. The returned string is computed when
     * the dialog opens, not from later edits.
     */
    public static String showEdittext(Context context, String key, int key2, int inputType, String title, String content, boolean isBack, String bt_msg, View.OnClickListener onClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        // With a null context, content is returned unchanged and nothing is shown.
        if (mContext == null) return content;

        if (dialog != null)
            dialog.dismiss();
        dialog = new Dialog(mContext, R.style.LoadWindowDialogStyle);

        dialog.show();
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_edittext, null);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(isBack);

        dialog.getWindow().setDimAmount(0.5f);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView dialog_title = layout.findViewById(R.id.dialog_edittext_title);
        dialog_title.setText(title);

        EditText editText = layout.findViewById(R.id.dialog_edittext_edit);
        // inputType 1 switches the field to digits; any other value keeps the input type from the
        // layout.
        if (inputType == 1){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // The text is set before the watcher below is added, so that watcher is not called for it.
        // That is why the clear icon's first visibility is set by hand afterwards.
        editText.setText(content);

        ImageView imageView = layout.findViewById(R.id.dialog_edittext_clear);
        imageView.setVisibility(View.GONE);
        // Tapping the clear icon empties the field; the watcher then sees empty text and hides the
        // icon.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });

        // The icon is visible only when content is non-empty: "cam1" shows it, while null or ""
        // hides it.
        if (!TextUtils.isEmpty(content)){
            imageView.setVisibility(View.VISIBLE);
        }else {
            imageView.setVisibility(View.GONE);
        }

        // Keeps the clear icon in step with the field on every change: non-empty text shows it and
        // empty text hides it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())){
                    imageView.setVisibility(View.VISIBLE);
                }else {
                    imageView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView dialog_cancel = layout.findViewById(R.id.dialog_edittext_cancle);
        // Cancel calls Dialog.dismiss() on whatever the static field holds when tapped; nothing is
        // posted on the bus.
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView dialog_sure = layout.findViewById(R.id.dialog_edittext_sure);
        // Without a non-empty bt_msg and a listener, the confirm view has no handler, so the input
        // cannot be submitted, and content is returned untrimmed.
        if (!TextUtils.isEmpty(bt_msg) && onClick != null) {
            dialog_sure.setText(bt_msg);
            dialog_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveDataBusController.getInstance().sendBusMessage(key, Message.obtain(null, key2, editText.getText().toString().trim()));
                    onClick.onClick(v);
                }
            });
            // The initial content is trimmed for the return value. For example, "  cam1 " becomes
            // "cam1". On each tap of the button, the field's current trimmed text is posted on the
            // bus under key with what = key2, before onClick runs.
            content = editText.getText().toString().trim();
        }

      return content;
    }
    /**
     * Bottom sheet for choosing between camera and album. isBack is the dim amount, and outside
     * taps always cancel it. An existing dialog is dismissed first.
     */
    public static void showLoadDialogPhoto(float isBack, Context context, View.OnClickListener photo_OnClick,View.OnClickListener album_OnClick,View.OnClickListener cancel_OnClick) {
        Context mContext = null;
        if (context != null) mContext = new WeakReference<>(context).get();

        // A null context returns before the old dialog is dismissed.
        if (mContext == null) return;

        if (dialog != null)
            dialog.dismiss();
        dialog = new Dialog(mContext, R.style.LoadWindowBottomDialogStyle);
        dialog.show();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setDimAmount(isBack);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);

        window.setAttributes(lp);


        LinearLayout dialog_photo_photo = view.findViewById(R.id.dialog_photo_photo);
        LinearLayout dialog_photo_album = view.findViewById(R.id.dialog_photo_album);
        LinearLayout dialog_photo_cancel = view.findViewById(R.id.dialog_photo_cancel);

        // Each row gets a listener only when one is passed. The rows do not close the sheet
        // themselves, so a listener that should close it has to call dismiss().
        if (photo_OnClick != null) {
            dialog_photo_photo.setOnClickListener(photo_OnClick);
        }
        if (album_OnClick != null) {
            dialog_photo_album.setOnClickListener(album_OnClick);
        }
        if (cancel_OnClick != null) {
            dialog_photo_cancel.setOnClickListener(cancel_OnClick);
        }

    }

}
