package com.ml.yunmonitord.model;

/**
 * The empty "Data" object of a device query that takes no arguments (disk info, format progress,
 * reboot, smart ability): Gson writes it as {}.
 */
public class AlarmMessageBean {
}
