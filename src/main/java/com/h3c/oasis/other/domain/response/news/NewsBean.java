/*
 * Plain holder for a question text and its _id string; the getters and setters only read and write
 * the public fields, with no checks.
 */
package com.h3c.oasis.other.domain.response.news;

public class NewsBean {
    public String question;
    public String _id;


    public String getQuestion() {
        return question;
    }


    public String get_id() {
        return _id;
    }


    public void setQuestion(String question) {
        this.question = question;
    }


    public void set_id(String _id) {
        this._id = _id;
    }
}
