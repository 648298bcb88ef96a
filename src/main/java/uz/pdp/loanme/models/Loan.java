/*
 * Holds all fifteen fields of a single loan record as plain values, each with a getter and setter.
 * The no-argument constructor builds an empty object to be filled by setters. The full constructor
 * sets every field in declaration order.
 */
package uz.pdp.loanme.models;

import java.util.List;

/**
 * One loan, stored under users/<id>/loans/<key>. Type 1 is a taken loan and type 2 a given one.
 * The amount is whole-number text (callers parse it with Integer.parseInt), measure is the
 * three-letter currency code, dates are dd.MM.yyyy, and star is 0 or 1.
 */
public class Loan {
    /**
     * Read as 0 when no value has been set, which is neither of the two types.
     */
    private int type;
    private String person_name;
    private String phone_number;
    private String contactImg;
    private String measure;
    private String money_type;
    /**
     * Kept as text. A grouped or decimal string such as "1 000" or "1.5" would make
     * Integer.parseInt throw NumberFormatException in callers.
     */
    private String amount;
    private String given_date;
    private String return_date;
    private String description;
    /**
     * The constructor and the setter store the given list itself, not a copy, so later changes to
     * that list show here.
     */
    private List<String> document_url;
    /**
     * Stored as an int rather than a boolean, so nothing here stops values other than 0 and 1.
     */
    private int star;
    private String status;
    private String created_at;
    private String updated_at;

    /**
     * Leaves every String and the list null, and type and star at 0.
     */
    public Loan() {
    }

    /**
     * Arguments follow the field order. Many adjacent String parameters mean a swap, such as
     * given_date with return_date, still compiles.
     */
    public Loan(int type, String person_name, String phone_number, String contactImg, String measure,
                String money_type, String amount, String given_date, String return_date,
                String description, List<String> document_url, int star, String status,
                String created_at, String updated_at) {
        this.type = type;
        this.person_name = person_name;
        this.phone_number = phone_number;
        this.contactImg = contactImg;
        this.measure = measure;
        this.money_type = money_type;
        this.amount = amount;
        this.given_date = given_date;
        this.return_date = return_date;
        this.description = description;
        this.document_url = document_url;
        this.star = star;
        this.status = status;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    /**
     * No setter checks its value, so the type, amount, date and star rules hold only as far as
     * callers keep them.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getContactImg() {
        return contactImg;
    }

    public void setContactImg(String contactImg) {
        this.contactImg = contactImg;
    }

    public String getMeasure() {
        return measure;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGiven_date() {
        return given_date;
    }

    public void setGiven_date(String given_date) {
        this.given_date = given_date;
    }

    public String getReturn_date() {
        return return_date;
    }

    public void setReturn_date(String return_date) {
        this.return_date = return_date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getDocument_url() {
        return document_url;
    }

    public void setDocument_url(List<String> document_url) {
        this.document_url = document_url;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
