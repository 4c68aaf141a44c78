/*
 * PIN entry screen: digit presses append to pinDigits, and enter compares the digits with the
 * "password" string from loadString, opening LockerView and finishing on a match. After every
 * click the star display is redrawn from the list size. The star count read at the start of each
 * click picks one of two modes. Below four stars, digit, delete and enter presses are handled,
 * with a 500 ms vibration when a press took effect. At four stars, digits are ignored and only
 * enter, delete and forgot-password act. pinCount is kept equal to pinDigits.size() and serves as
 * the index for removal.
 */
package talrotec.photovediolocker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PinNumber extends MainActivity implements View.OnClickListener {
    private ImageView digit0Button, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button, digit6Button, digit7Button, digit8Button, digit9Button;
    private ImageView deleteButton, enterButton;
    private TextView forgotPasswordView, pinDisplay;
    /**
     * Always changed together with pinDigits, so after a decrement it is the index of the last
     * digit.
     */
    private int pinCount = 0;
    private ArrayList<String> pinDigits;
    private String currentDigit;
    private String enteredPin;
    private Vibrator vibrator;

    @Override
    public void onClick(View view) {
        //GETTING DISPLAY-VIEW COUNT
        int starCount = pinDisplay.getText().length();
        if (starCount < 4) {
            // vibrate only when the press was handled
            boolean vibrate = true;
            switch (view.getId()) {
                case R.id.imageView0:
                    currentDigit = "0";
                    // Example: with two digits entered, pinCount becomes 3 and the list grows to
                    // three, so the display shows "***".
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView1:
                    currentDigit = "1";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView2:
                    currentDigit = "2";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView3:
                    currentDigit = "3";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView4:
                    currentDigit = "4";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView5:
                    currentDigit = "5";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView6:
                    currentDigit = "6";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView7:
                    currentDigit = "7";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView8:
                    currentDigit = "8";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.imageView9:
                    currentDigit = "9";
                    this.pinCount = this.pinCount + 1;
                    pinDigits.add(currentDigit);
                    break;
                case R.id.image_delete_char:
                    // With no digits there is nothing to remove, so the press does not vibrate.
                    if (pinDigits.size() > 0) {
                        this.pinCount = this.pinCount - 1;
                        // pinCount is an int, so this calls remove(int) and drops the last digit:
                        // for [1, 2, 3] it goes from 3 to 2 and removes "3".
                        pinDigits.remove(this.pinCount);
                    } else {
                        vibrate = false;
                    }
                    break;
                case R.id.imageView_enter:
                    Intent intent;
                    // In this branch the star count is below four, so the starCount == 4 test is
                    // false and every enter press here shows the toast without vibrating.
                    enteredPin = pinDigits.toString();
                    if (starCount == 4 && loadString("password").equals(enteredPin)) {
                        intent = new Intent(this, LockerView.class);
                        startActivity(intent);
                        // finish takes the PIN screen off the back stack, so Back from the menu
                        // does not return to it.
                        finish();

                    } else {
                        showToast(getString(R.string.validps), "short");
                        vibrate = false;
                    }
                    break;
                case R.id.imageView_forgot_password:
                    // vibrate stays true, so opening the forgot-password screen also vibrates.
                    startActivity(new Intent(this, Forgot_Password.class));
                    break;
                default:
                    vibrate = false;
                    break;
            }
            if (vibrate) {
                vibrator.vibrate(500);
            }
        } else {
            // Four digits entered: digit presses fall to default and change nothing, and no press
            // in this branch vibrates.
            switch (view.getId()) {
                case R.id.imageView_enter:
                    Intent intent;
                    // Strips the list formatting: [1, 2, 3, 4] prints as "[1, 2, 3, 4]" and
                    // becomes "1234", the form compared with the stored password; a missing
                    // password loads as "" and never matches.
                    enteredPin = pinDigits.toString().replace(",", "").replace("[", "").replace("]", "").replace(" ", "").trim();
                    if (starCount == 4 && loadString("password").equals(enteredPin)) {
                        intent = new Intent(this, LockerView.class);
                        startActivity(intent);
                        finish();

                    } else {
                        showToast(getString(R.string.valid), "short");
                    }
                    break;
                case R.id.imageView_forgot_password:
                    startActivity(new Intent(this, Forgot_Password.class));
                    break;
                case R.id.image_delete_char:
                    if (pinDigits.size() > 0) {
                        this.pinCount = this.pinCount - 1;
                        pinDigits.remove(this.pinCount);
                    }
                    break;
                default:
                    break;
            }
        }
        // one star per entered digit
        switch (pinDigits.size()) {
            case 0:
                pinDisplay.setText("");
                break;
            case 1:
                pinDisplay.setText("*");
                break;
            case 2:
                pinDisplay.setText("**");
                break;
            case 3:
                pinDisplay.setText("***");
                break;
            case 4:
                pinDisplay.setText("****");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_number);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        digit0Button = (ImageView) findViewById(R.id.imageView0);
        digit1Button = (ImageView) findViewById(R.id.imageView1);
        digit2Button = (ImageView) findViewById(R.id.imageView2);
        digit3Button = (ImageView) findViewById(R.id.imageView3);
        digit4Button = (ImageView) findViewById(R.id.imageView4);
        digit5Button = (ImageView) findViewById(R.id.imageView5);
        digit6Button = (ImageView) findViewById(R.id.imageView6);
        digit7Button = (ImageView) findViewById(R.id.imageView7);
        digit8Button = (ImageView) findViewById(R.id.imageView8);
        digit9Button = (ImageView) findViewById(R.id.imageView9);
        forgotPasswordView = (TextView) findViewById(R.id.imageView_forgot_password);
        deleteButton = (ImageView) findViewById(R.id.image_delete_char);
        enterButton = (ImageView) findViewById(R.id.imageView_enter);
        pinDisplay = (TextView) findViewById(R.id.type_pin_code);
        digit0Button.setOnClickListener(this);
        digit1Button.setOnClickListener(this);
        digit2Button.setOnClickListener(this);
        digit3Button.setOnClickListener(this);
        digit4Button.setOnClickListener(this);
        digit5Button.setOnClickListener(this);
        digit6Button.setOnClickListener(this);
        digit7Button.setOnClickListener(this);
        digit8Button.setOnClickListener(this);
        digit9Button.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);

        // Starts empty on each creation, so a recreated screen asks for the whole PIN again.
        pinDigits = new ArrayList<String>();

    }

}
