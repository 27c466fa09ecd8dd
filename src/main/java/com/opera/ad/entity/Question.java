/*
 * Holds one survey question, made of its kind, a description and the answer choices. The choices
 * list is stored by reference, not copied. QuestionType pairs each kind with a matching string,
 * and ILLEGAL is one of the kinds.
 */
package com.opera.ad.entity;

import java.util.ArrayList;

public class Question {
    public final QuestionType type;
    public final String description;
    public final ArrayList<String> choices;

    public Question(QuestionType type, String description, ArrayList<String> choices) {
        this.type = type;
        this.description = description;
        this.choices = choices;
    }

    public enum QuestionType {
        SINGLE("SINGLE"), MULTIPLE("MULTIPLE"), ILLEGAL("ILLEGAL");
        public final String type;

        QuestionType(String type) {
            this.type = type;
        }
    }
}
