package com.hb.weex.broadcast;

/**
 * 应用内广播动作
 */
public class BroadcastActions {
    /** 状态变化，附带 int "state" */
    public static final String ACTION_STATE = "com.hb.weex.ACTION_STATE";
}
