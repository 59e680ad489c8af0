package com.alretra.help.bean;

/**
 * The envelope every API answer shares: re above 0 means success, word is the server's message.
 */
public class BaseBean {
    private int re;
    private String word;

    public int getRe() {
        return re;
    }

    public void setRe(int re) {
        this.re = re;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
