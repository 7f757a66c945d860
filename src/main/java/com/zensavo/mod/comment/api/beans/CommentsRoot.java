package com.zensavo.mod.comment.api.beans;

import java.util.List;

/**
 * A page of comments: its number (from 0) and whether it is the last.
 */
public class CommentsRoot {

    private List<Content> content;
    private int number;
    private boolean last;

    public List<Content> getContent() {
        return content;
    }

    public int getNumber() {
        return number;
    }

    public boolean isLast() {
        return last;
    }
}
