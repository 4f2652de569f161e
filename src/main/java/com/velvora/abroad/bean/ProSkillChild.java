/*
 * Holds a subject string with its subjectprank string, both set at construction and replaceable
 * through setters.
 */
package com.velvora.abroad.bean;

public class ProSkillChild {
    private String subject;
    private String subjectprank;

    /**
     * Both arguments are strings, so the compiler does not check their order.
     */
    public ProSkillChild(String subject, String subjectprank) {
        this.subject = subject;
        this.subjectprank = subjectprank;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectprank() {
        return subjectprank;
    }

    public void setSubjectprank(String subjectprank) {
        this.subjectprank = subjectprank;
    }
}
