package com.ml.yunmonitord.zxing.activity;

/**
 * Scans the share QR code of the account a device is shared to (started for result 11006 from
 * the share-to-account page): like CaptureActivity, the text read comes back as the
 * "QRScanResult" extra of a RESULT_OK Intent.
 */
public class CaptureActivity2 extends CaptureActivity {
}
