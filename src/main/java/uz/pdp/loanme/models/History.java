/*
 * Holds a single payment record with a no-argument constructor and a getter and setter for each
 * field. No value is checked or converted, so date, money and qoldiq are kept exactly as the text
 * callers pass, and paymentType reads 0 until it is set.
 */
package uz.pdp.loanme.models;

/**
 * One payment of a loan, stored under users/<id>/loans/<key>/history. Amounts are text, as the
 * loan's amount is.
 */
public class History {
    private String date;
    private String money;
    private String qoldiq;
    private int paymentType;

    public History() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getQoldiq() {
        return qoldiq;
    }

    public void setQoldiq(String qoldiq) {
        this.qoldiq = qoldiq;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
}
