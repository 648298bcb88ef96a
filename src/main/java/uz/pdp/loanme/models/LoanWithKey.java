/*
 * Pairs a loan with its key and orders such pairs by the day count CalculateDate yields for each
 * loan's given and return dates.
 */
package uz.pdp.loanme.models;

import android.support.annotation.NonNull;

import uz.pdp.loanme.utils.CalculateDate;

public class LoanWithKey implements Comparable<LoanWithKey> {
    private String key;

    private Loan loan;

    public LoanWithKey() {

    }

    public LoanWithKey(String key, Loan loan) {
        this.key = key;
        this.loan = loan;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Loan getLoan() {
        return loan;
    }

    public void setLoan(Loan loan) {
        this.loan = loan;
    }

    @Override
    public int compareTo(@NonNull LoanWithKey o) {
        CalculateDate date1 = new CalculateDate(o.getLoan().getGiven_date(),
                o.getLoan().getReturn_date());

        CalculateDate date2 = new CalculateDate(getLoan().getGiven_date(),
                getLoan().getReturn_date());

        // Subtracting the other loan's days from this one's gives ascending order by day count;
        // for example, 10 days against 4 yields 6, so this loan sorts after. Both pairs need a
        // non-null loan, or compareTo throws NullPointerException.
        return (int) (date2.getDays() - date1.getDays());
    }
}
