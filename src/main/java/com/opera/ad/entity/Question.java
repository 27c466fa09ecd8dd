package com.opera.ad.entity;

public class Question {
    public enum QuestionType {
        /**
         * The type string always equals the constant's name, ILLEGAL included.
         */
        SINGLE("SINGLE"), MULTIPLE("MULTIPLE"), ILLEGAL("ILLEGAL");
        public final String type;

        QuestionType(String type) {
            this.type = type;
        }
    }
}
