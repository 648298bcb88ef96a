package uz.pdp.loanme.models;

/**
 * One row of the local security table. pinCode and fingerPrint are stored as integers; a
 * fingerPrint of 1 means fingerprint sign-in is on.
 */
public class Security {
    private int id;
    private String fullname;
    private String phoneNumber;
    private int pinCode;
    private int fingerPrint;
    private String user_id;

    public Security() {
    }

    /**
     * Sets only the full name; the id stays 0 and the other fields stay empty.
     */
    public Security(String fullname) {
        this.fullname = fullname;
    }

    public Security(int id, String fullname, String phoneNumber, int pinCode, int fingerPrint, String user_id) {
        this.id = id;
        this.fullname = fullname;
        this.phoneNumber = phoneNumber;
        this.pinCode = pinCode;
        this.fingerPrint = fingerPrint;
        this.user_id = user_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getPinCode() {
        return pinCode;
    }

    public void setPinCode(int pinCode) {
        this.pinCode = pinCode;
    }

    public int getFingerPrint() {
        return fingerPrint;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
