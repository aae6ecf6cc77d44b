package com.jalrolin.consignor.bean.base;

/**
 * EventBus event of a real-name audit push: pass is true when approved, false when rejected.
 */
public class RealNameApproveResult {
    private boolean pass;

    public RealNameApproveResult(boolean pass) {
        this.pass = pass;
    }

    public boolean isPass() {
        return pass;
    }
}
