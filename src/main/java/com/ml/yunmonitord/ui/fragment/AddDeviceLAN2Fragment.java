package com.ml.yunmonitord.ui.fragment;

/**
 * The LAN search screen of the older manual add screen (AddDeviceFragment): the same search and
 * bind as AddDeviceLAN2Fragment2, which carries its tag.
 */
public class AddDeviceLAN2Fragment extends AddDeviceLAN2Fragment2 {
}
