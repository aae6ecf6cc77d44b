/*
 * Tests an account property for exact, case-sensitive equality with "V"; a null argument throws
 * NullPointerException.
 */
package com.jalrolin.consignor.bean.mine;

public class InvitationMan {
    /**
     * manager不是车辆
     */
    public static final String MANAGER = "M";
    public static final String VEHICLE = "V";


    public static boolean isVehicle(String AccountProp) {
      if(AccountProp.equals(VEHICLE)){
          return true;
      }
        return false;
    }
}
