package com.ml.yunmonitord.adapter;

/**
 * The AI pages' item list (person, e-bike, video-hide...): rows as in the settings lists, a tap
 * hands the item (its type says which screen) to the page's OnItemClick.
 */
public class DeviceAIAdapter extends DeviceSetAdapter {
}
