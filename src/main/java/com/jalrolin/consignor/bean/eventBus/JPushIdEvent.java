package com.jalrolin.consignor.bean.eventBus;

/**
 * Carries one registration ID string, set by the constructor and only read afterwards.
 */
public class JPushIdEvent {

    private String registrationId;

    public JPushIdEvent(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
