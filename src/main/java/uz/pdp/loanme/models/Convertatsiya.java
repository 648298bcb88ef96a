/*
 * Holds a currency name and its value, both as strings, with a no-argument constructor and setters
 * so it can be filled field by field.
 */
package uz.pdp.loanme.models;

public class Convertatsiya {
    private String valyutaName;
    /**
     * Kept as text, so callers must parse it before doing arithmetic.
     */
    private String valyutaValue;

    public Convertatsiya(String valyutaName, String valyutaValue) {
        this.valyutaName = valyutaName;
        this.valyutaValue = valyutaValue;
    }

    public Convertatsiya() {
    }


    public String getValyutaName() {
        return valyutaName;
    }

    public void setValyutaName(String valyutaName) {
        this.valyutaName = valyutaName;
    }

    public String getValyutaValue() {
        return valyutaValue;
    }

    public void setValyutaValue(String valyutaValue) {
        this.valyutaValue = valyutaValue;
    }
}
