package com.jalrolin.Content;

/**
 * Transport state codes of one vehicle of an order (TransportCarList rows' state):
 * W 待接单 (invited, not yet accepted), D 已接单 (accepted, waiting to load), T 运输中,
 * P 已完成, R 已拒绝 (the driver declined), C 已取消.
 */
public class CarState {

    private static final String WAIT_ORDER = "W";
    private static final String ALREADY_TAKE = "D";
    private static final String IN_TRAN = "T";
    private static final String COMPLETE = "P";
    private static final String REFUSE = "R";
    private static final String CANCEL = "C";

    private CarState() {
    }

    /** Chinese text of a state code; "未知状态" for null or unknown codes. */
    public static String getStateDes(String state) {
        if (state == null) {
            return "未知状态";
        }
        switch (state) {
            case WAIT_ORDER:
                return "待接单";
            case ALREADY_TAKE:
                return "已接单";
            case IN_TRAN:
                return "运输中";
            case COMPLETE:
                return "已完成";
            case REFUSE:
                return "已拒绝";
            case CANCEL:
                return "已取消";
            default:
                return "未知状态";
        }
    }

    /** The vehicle was invited and has not accepted yet. */
    public static boolean isWaitOrder(String state) {
        return WAIT_ORDER.equals(state);
    }

    /** The vehicle finished its transport. */
    public static boolean isComplete(String state) {
        return COMPLETE.equals(state);
    }
}
