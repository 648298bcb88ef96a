/*
 * Declares the actions on a loan item: pay, send a message, call, choose an image, item click and
 * history. Each of these takes the LoanWithKey it acts on and the view involved, and addImage
 * takes the Uri of a chosen image.
 */
package uz.pdp.loanme.interfaces;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import uz.pdp.loanme.models.History;
import uz.pdp.loanme.models.LoanWithKey;

public interface LoanService {

    void payFunction(LoanWithKey data, View view);

    void sendMessageFunction(LoanWithKey data, View view);

    void chooseImageFunction(ImageView imageViewMain, LoanWithKey loanWithKey, View view);

    void callFunction(LoanWithKey data, View view);

    void itemClickFunction(LoanWithKey data, View view);

    void historyFunction(LoanWithKey data, View view, ArrayList<History> histories);

    void addImage(Uri saveUri);

}
