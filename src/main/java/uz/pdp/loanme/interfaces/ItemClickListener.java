package uz.pdp.loanme.interfaces;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Click handler that holds every widget the item click needs, so the click can reach them later.
 * All references are final and set once in the constructor.
 */
public final class ItemClickListener implements View.OnClickListener {
    private final LoanServiceImpl loanServiceImpl;
    private final EditText firstEditText;
    private final EditText secondEditText;
    private final Button firstButton;
    private final Button secondButton;
    private final AppCompatSpinner spinner;
    private final ImageView imageView;
    private final EditText thirdEditText;
    private final EditText fourthEditText;
    private final EditText fifthEditText;
    private final EditText sixthEditText;
    private final ImageView firstImageView;
    private final ImageView secondImageView;
    private final RecyclerView recyclerView;
    private final View view;

    public ItemClickListener(LoanServiceImpl loanServiceImpl, EditText firstEditText, EditText secondEditText, Button firstButton, Button secondButton, AppCompatSpinner spinner, ImageView imageView, EditText thirdEditText, EditText fourthEditText, EditText fifthEditText, EditText sixthEditText, ImageView firstImageView, ImageView secondImageView, RecyclerView recyclerView, View view) {
        this.loanServiceImpl = loanServiceImpl;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.spinner = spinner;
        this.imageView = imageView;
        this.thirdEditText = thirdEditText;
        this.fourthEditText = fourthEditText;
        this.fifthEditText = fifthEditText;
        this.sixthEditText = sixthEditText;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.recyclerView = recyclerView;
        this.view = view;
    }

    @Override
    public final void onClick(final View view) {
        // Passes the captured widgets to LoanServiceImpl.enableEditing. Both views go
        // along: first the one given to the constructor, then the view that was actually clicked.
        loanServiceImpl.enableEditing(firstEditText, secondEditText, firstButton, secondButton, spinner, imageView, thirdEditText, fourthEditText, fifthEditText, sixthEditText, firstImageView, secondImageView, recyclerView, this.view, view);
    }

}
