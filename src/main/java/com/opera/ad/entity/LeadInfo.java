/*
 * Holds one lead-form field, made of a field kind and a hint text. The two enums list the allowed
 * field kinds and display modes. Each constant carries a string equal to its own name, with
 * ILLEGAL as an extra constant in both.
 */
package com.opera.ad.entity;

public class LeadInfo {
    public final LeadInfoType type;
    public final String hint;

    public LeadInfo(LeadInfoType type, String hint) {
        this.type = type;
        this.hint = hint;
    }

    public enum LeadInfoType {
        NAME("NAME"), PHONE("PHONE"), EMAIL("EMAIL"), GENDER("GENDER"), AGE("AGE"), ADDRESS1("ADDRESS1"),
        ADDRESS2("ADDRESS2"), COMPANY("COMPANY"), COUNTRY("COUNTRY"), SURNAME("SURNAME"), ILLEGAL("ILLEGAL");

        /**
         * The string always equals the constant's name, so it can be matched against text values.
         */
        public final String type;

        LeadInfoType(String type) {
            this.type = type;
        }
    }

    public enum LeadModeType {
        FULLSCREEN("FULLSCREEN"), DIALOG("DIALOG"), ILLEGAL("ILLEGAL");

        public final String type;

        LeadModeType(String type) {
            this.type = type;
        }
    }
}
