package com.jalrolin.view;

/** Type of fields AddReceiverActivity and EditPulishManActivity declare but never set or use. */
public class ListDialog {
}
