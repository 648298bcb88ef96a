/*
 * Holds references to a loan form's widgets and, on any click, forwards all of them plus the
 * clicked view to LoanServiceImpl.enableEditing. One listener object can then be attached to a
 * view without the service keeping those widgets itself. The constructor must receive the widgets
 * in the order enableEditing expects, since onClick passes them on positionally.
 */
package uz.pdp.loanme.interfaces;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Has no state besides its final fields, so every click repeats the same call with the widgets
 * captured at construction, even if the form is later rebuilt.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final LoanServiceImpl loanServiceImpl;
    private final EditText loan_edit1;
    private final EditText edit1;
    private final Button btn2;
    private final Button btn3;
    private final AppCompatSpinner spinner5;
    private final ImageView image3;
    private final EditText edit2;
    private final EditText edit3;
    private final EditText edit4;
    private final EditText edit5;
    private final ImageView image1;
    private final ImageView image2;
    private final RecyclerView image_list;
    private final View dialog_loan;

    /**
     * Only stores the references; no argument is checked, so a null widget reaches enableEditing
     * unchanged.
     */
    public ItemClickListener(LoanServiceImpl loanServiceImpl, EditText loan_edit1, EditText edit1, Button btn2, Button btn3, AppCompatSpinner spinner5, ImageView image3, EditText edit2, EditText edit3, EditText edit4, EditText edit5, ImageView image1, ImageView image2, RecyclerView image_list, View dialog_loan) {
        this.loanServiceImpl = loanServiceImpl;
        this.loan_edit1 = loan_edit1;
        this.edit1 = edit1;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.spinner5 = spinner5;
        this.image3 = image3;
        this.edit2 = edit2;
        this.edit3 = edit3;
        this.edit4 = edit4;
        this.edit5 = edit5;
        this.image1 = image1;
        this.image2 = image2;
        this.image_list = image_list;
        this.dialog_loan = dialog_loan;
    }

    @Override
    public final void onClick(final View view) {
        // Passes the captured widgets to LoanServiceImpl.enableEditing. Both views go
        // along: first the one given to the constructor, then the view that was actually clicked.
        loanServiceImpl.enableEditing(loan_edit1, edit1, btn2, btn3, spinner5, image3, edit2, edit3, edit4, edit5, image1, image2, image_list, dialog_loan, view);
    }

}
