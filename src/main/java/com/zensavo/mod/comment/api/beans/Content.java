package com.zensavo.mod.comment.api.beans;

/**
 * One comment on a recipe: its text, the rating given with it, and its identifier.
 */
public class Content {

    private Identifier identifier;
    private String content;
    private Float rating;
    private String status;
    private String author;

    public Identifier getIdentifier() {
        return identifier;
    }

    public String getContent() {
        return content;
    }

    public Float getRating() {
        return rating;
    }

    public String getStatus() {
        return status;
    }

    public String getAuthor() {
        return author;
    }

    public static class Identifier {
        private String functionalId;

        public String getFunctionalId() {
            return functionalId;
        }
    }
}
