/*
 * A mutable bean of four text fields, each with a getter and a setter; Rating and Version each
 * hold one as their prompt's texts.
 */
package com.norlevan.utility;

/**
 * Texts of a prompt (rate card or version dialog), as Remote Config gives them.
 */
public class UIModel {
    /**
     * All four texts start null, and nothing here replaces a missing text with a default, so
     * whoever reads them has to handle null.
     */
    private String title;
    private String body;
    private String positiveButton;
    private String negativeButton;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }
}
