package uz.pdp.loanme.models;

/**
 * One shortcut tile: a drawable id and its title. The title also routes the tile's click.
 */
public class Loandata {
    private int image;
    private String title;

    public Loandata(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }
}
