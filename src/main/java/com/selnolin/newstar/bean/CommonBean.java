/*
 * Pairs an integer Id with a Text string through plain getters and setters; Id defaults to 0 and
 * Text to null.
 */
package com.selnolin.newstar.bean;

public class CommonBean {

    private int Id;
    private String Text;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }
}
