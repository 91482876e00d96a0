package com.quatavex.DialogFragment;

/**
 * Shows the laundry minimum-amount message from the service detail screen with an OK button
 * that only closes the dialog.
 */
public class DialogLaundryAlert extends DialogAlert {

    public DialogLaundryAlert() {
    }

    public DialogLaundryAlert(String message) {
        super(message);
    }
}
