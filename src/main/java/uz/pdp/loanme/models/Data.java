package uz.pdp.loanme.models;

import java.io.Serializable;

/**
 * One intro page: a drawable id, a title and a definition text.
 */
public class Data implements Serializable {
    private int imgUrl;
    private String title;
    private String definition;

    public Data(int imgUrl, String title, String definition) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.definition = definition;
    }

    public int getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDefinition() {
        return definition;
    }
}
