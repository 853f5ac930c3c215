/*
 * Empty type whose only trait is implementing Serializable; it holds no state.
 */
package com.ml.yunmonitord.model;

import java.io.Serializable;

public class TTT implements Serializable {
}
