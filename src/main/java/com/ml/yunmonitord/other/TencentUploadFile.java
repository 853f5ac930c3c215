/*
 * Declares an empty class with no fields or methods.
 */
package com.ml.yunmonitord.other;

public class TencentUploadFile {
}
