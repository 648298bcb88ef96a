/*
 * Holds the user record as eight text fields, each with a getter and setter. The no-argument
 * constructor leaves every field null. The full constructor sets all eight in declaration order.
 */
package uz.pdp.loanme.models;

/**
 * The user node users/<id>. The password is its md5 hex, and valyuta stays "" until the user
 * picks a currency.
 */
public class User {
    private String phone_number;
    /**
     * Nothing here hashes. Callers must pass the 32-digit hex that Encrypt.md5 returns, not the
     * typed password.
     */
    private String password;
    private String first_name;
    private String last_name;
    private String photo_url;
    /**
     * The no-argument constructor leaves this null rather than "", so a check for "" must also
     * cope with null.
     */
    private String valyuta;
    private String created_at;
    private String updated_at;

    public User() {
    }

    /**
     * Eight String parameters in field order, so passing two in the wrong order still compiles.
     */
    public User(String phone_number, String password, String first_name, String last_name,
                String photo_url, String valyuta, String created_at, String updated_at) {
        this.phone_number = phone_number;
        this.password = password;
        this.first_name = first_name;
        this.last_name = last_name;
        this.photo_url = photo_url;
        this.valyuta = valyuta;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getValyuta() {
        return valyuta;
    }

    public void setValyuta(String valyuta) {
        this.valyuta = valyuta;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
