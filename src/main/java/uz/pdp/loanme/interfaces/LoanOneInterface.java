/*
 * Declares accessors for a loan type code and a person's phone, name and image.
 */
package uz.pdp.loanme.interfaces;

public interface LoanOneInterface {
    int loanType();

    String takePhonenumber();

    String takePersonName();

    String takePersonImage();
}
