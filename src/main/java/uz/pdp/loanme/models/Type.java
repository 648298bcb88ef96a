package uz.pdp.loanme.models;

/**
 * An id and a title for spinners and pickers. Currency titles end with their three-letter code.
 */
public class Type {
    private int id;
    private String title;

    public Type(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
