/*
 * Declares accessors for a loan amount, its money type and its gauge type, all as strings.
 */
package uz.pdp.loanme.interfaces;

public interface LoanTwoInterface {

    String takeLoanAmount();

    String takemoneyType();

    String takeTypeGauge();
}
