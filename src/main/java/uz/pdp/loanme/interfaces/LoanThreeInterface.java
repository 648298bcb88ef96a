/*
 * Declares accessors for a loan's given and return dates, description and status id.
 */
package uz.pdp.loanme.interfaces;

public interface LoanThreeInterface {

    String takeGivenDate();

    String takeReturnDate();

    String takeDescription();

    int statusId();
}
